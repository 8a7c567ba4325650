/*
 * Hilt injection base for the review list fragment. The host context and layout inflater are
 * wrapped together with this fragment, a single component manager is created lazily under a lock,
 * and fields are injected once when the fragment attaches. Order matters in onAttach: the
 * superclass attach runs first, then the wrapper is built, then injection.
 */
package com.lansatec.catalog.presentation.review.list;

import a0.i_2;
import a0.l0_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import fz0.d_2;
import fz0.f_2;

import ry0.a_2;

import reviewlist.ReviewListFragment_GeneratedInjector;

import wy0.g_2;
import wy0.l_2;

public abstract class Hilt_ReviewListFragment extends Fragment implements d_2 {
    public ContextWrapper componentContext;
    public volatile g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean contextFixRequired;
    public boolean injected;

    public Hilt_ReviewListFragment() {
        injected = false;
    }

    public Hilt_ReviewListFragment(int i) {
        // Passes the layout resource id on to Fragment(int); injection state starts out the same
        // as in the no-argument constructor.
        super(i);
        injected = false;
    }

    private void initContext() {
        if (componentContext == null) {
            componentContext = new l_2.a_2(super.getContext(), this);
            // Computed from the raw host context at the same moment the wrapper is made;
            // getContext reads it to decide whether a missing host context still yields the
            // wrapper.
            contextFixRequired = a_2.a(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ReviewListFragment_GeneratedInjector) g()).injectReviewListFragment((ReviewListFragment) this);
        }
    }

    @Override
    public final Object g() {
        // Delegates to the manager from m(), so the first call here also creates that manager.
        return m().g();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFixRequired) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @i_2
    @l0_2
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean resolving = componentContext == null || g_2.d(componentContext) == activity;
        f_2.d(resolving, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    @i_2
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // cloneInContext gives an inflater whose context is the new wrapper built from the
        // original inflater and this fragment, leaving the superclass inflater unchanged.
        return onGetLayoutInflater.cloneInContext(new l_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final g_2 m() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public g_2 createComponentManager() {
        return new g_2(this);
    }
}
