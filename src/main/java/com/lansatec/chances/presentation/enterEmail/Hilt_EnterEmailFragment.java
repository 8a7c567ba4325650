/*
 * Hilt base for the email entry fragment. It keeps per-instance state for a wrapped context, a
 * lazily created component manager and an injected flag. Attaching wraps the host context and then
 * asks the manager, through g(), for the injector that fills the fragment's fields. Layout
 * inflation is also rerouted through a wrapper built from this fragment.
 */
package com.lansatec.chances.presentation.enterEmail;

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

import enteremail.EnterEmailFragment_GeneratedInjector;

public abstract class Hilt_EnterEmailFragment extends Fragment implements d_2 {
    public ContextWrapper componentContext;
    public volatile g_2 componentManager;
    /**
     * Used only as the monitor for creating componentManager; it is final so every thread locks
     * the same object.
     */
    public final Object componentManagerLock = new Object();
    public boolean contextFixRequired;
    public boolean injected;

    public Hilt_EnterEmailFragment() {
        injected = false;
    }

    public Hilt_EnterEmailFragment(int i) {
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
            // Because the flag is set before the injector runs, injection happens once per
            // instance. The casts fail with ClassCastException if this is not an
            // EnterEmailFragment.
            injected = true;
            ((EnterEmailFragment_GeneratedInjector) g()).injectEnterEmailFragment((EnterEmailFragment) this);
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
        // This overload also wraps the context and injects, so injection does not depend on which
        // onAttach is called; inject ignores a second call.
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
        // The first check skips locking after setup; the second, inside the lock, keeps a racing
        // thread from replacing a manager that has already been made.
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
