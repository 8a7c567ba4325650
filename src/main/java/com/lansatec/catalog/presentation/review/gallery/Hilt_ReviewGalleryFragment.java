/*
 * Hilt base class for the review gallery fragment. On attach it builds a context wrapper from the
 * host context and this fragment, then asks the lazily created component manager, via g(), for the
 * injector and fills this fragment's fields. The inflater is cloned onto a similar wrapper so
 * inflated views see it.
 */
package com.lansatec.catalog.presentation.review.gallery;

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

import reviewgallery.ReviewGalleryFragment_GeneratedInjector;

import wy0.g_2;
import wy0.l_2;

import ry0.a_2;

public abstract class Hilt_ReviewGalleryFragment extends Fragment implements d_2 {
    public ContextWrapper componentContext;
    public volatile g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean contextFixRequired;
    /**
     * Stays true after the first inject call, so later attaches leave the fields as they are.
     */
    public boolean injected;

    public Hilt_ReviewGalleryFragment() {
        injected = false;
    }

    public Hilt_ReviewGalleryFragment(int i) {
        super(i);
        injected = false;
    }

    private void initContext() {
        if (componentContext == null) {
            // The wrapper is created only on the first call; later calls keep it and the
            // contextFixRequired value computed alongside it.
            componentContext = new l_2.a_2(super.getContext(), this);
            contextFixRequired = a_2.a(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ReviewGalleryFragment_GeneratedInjector) g()).injectReviewGalleryFragment((ReviewGalleryFragment) this);
        }
    }

    @Override
    public final Object g() {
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
        // Hilt's DefaultViewModelFactories receives the superclass default factory as its delegate
        // instead of discarding it.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    @i_2
    @l0_2
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // False only when a wrapper already exists and g_2.d of it is not the activity now
        // attaching, as when one fragment instance outlives its first activity.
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
        // Invoked only by m(), inside the lock and only while componentManager is null, so it runs
        // once per instance.
        return new g_2(this);
    }
}
