/*
 * Hilt base for the review details screen. It wraps the host context and the layout inflater
 * around this fragment, creates its component manager once on demand, and injects fields on
 * attach. Both onAttach overloads run initContext before inject, so the wrapper exists before the
 * injector is obtained through g() and m().
 */
package com.lansatec.catalog.presentation.review.details;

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

import reviewdetails.ReviewDetailsFragment_GeneratedInjector;

import ry0.a_2;

import wy0.g_2;
import wy0.l_2;

public abstract class Hilt_ReviewDetailsFragment extends Fragment implements d_2 {
    public ContextWrapper componentContext;
    public volatile g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean contextFixRequired;
    public boolean injected;

    public Hilt_ReviewDetailsFragment() {
        injected = false;
    }

    public Hilt_ReviewDetailsFragment(int i) {
        super(i);
        injected = false;
    }

    private void initContext() {
        if (componentContext == null) {
            componentContext = new l_2.a_2(super.getContext(), this);
            contextFixRequired = a_2.a(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            // The flag is raised before the injector call, so a repeated attach skips injection.
            // The casts throw ClassCastException unless g() yields a
            // ReviewDetailsFragment_GeneratedInjector and this is a ReviewDetailsFragment.
            injected = true;
            ((ReviewDetailsFragment_GeneratedInjector) g()).injectReviewDetailsFragment((ReviewDetailsFragment) this);
        }
    }

    @Override
    public final Object g() {
        return m().g();
    }

    @Override
    public Context getContext() {
        // Returns null only while there is no host context and contextFixRequired is false;
        // otherwise the wrapper is built once and then reused.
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
        // True on the first attach, or when g_2.d on the existing wrapper returns this same
        // Activity object.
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
        return onGetLayoutInflater.cloneInContext(new l_2.a_2(onGetLayoutInflater, this));
    }

    @Override
    public final g_2 m() {
        // The volatile read skips the lock once the field is set; the second check inside the lock
        // stops two threads from each creating a manager.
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
