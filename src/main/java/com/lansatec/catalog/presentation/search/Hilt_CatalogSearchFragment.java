/*
 * Hilt base for the catalog search fragment. Context lookups and inflation go through wrappers
 * tied to this fragment, and the component manager is made on first use. The fragment's fields are
 * filled once, after its host context is wrapped in onAttach.
 */
package com.lansatec.catalog.presentation.search;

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

import wy0.g_2;
import wy0.l_2;

public abstract class Hilt_CatalogSearchFragment extends Fragment implements d_2 {
    public ContextWrapper componentContext;
    /**
     * Volatile so that a manager published by one thread is seen fully built by other threads
     * reading it outside the lock in m().
     */
    public volatile g_2 componentManager;
    public final Object componentManagerLock = new Object();
    public boolean contextFixRequired;
    public boolean injected;

    public Hilt_CatalogSearchFragment() {
        injected = false;
    }

    public Hilt_CatalogSearchFragment(int i) {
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
            // The flag is flipped first, so even if injection fails partway, a later attach will
            // not try again.
            injected = true;
            ((CatalogSearchFragment_GeneratedInjector) g()).injectCatalogSearchFragment((CatalogSearchFragment) this);
        }
    }

    @Override
    public final Object g() {
        return m().g();
    }

    @Override
    public Context getContext() {
        // Only a missing host context with contextFixRequired false yields null; every other case
        // goes through initContext and returns the wrapper.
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
        // Guards against one instance being attached to two different activities: once a wrapper
        // exists, g_2.d of it has to be this activity for the check to hold.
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
        return new g_2(this);
    }
}
