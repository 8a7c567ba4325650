/*
 * Base class that makes the city editing fragment injectable by Hilt. Each attach creates the
 * context wrapper once, then injects this object, cast to EditCityFragment, through
 * EditCityComponent a single time. The component manager is built lazily with double-checked
 * locking and backs generatedComponent. Context, layout inflater and view model factory are
 * replaced with Hilt-aware versions.
 */
package com.lansatec.profile.presentation.edit.city;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import editcitydi.EditCityComponent;

public abstract class Hilt_EditCityFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Reused across attaches, because createContextWrapper only fills it while it is null.
     */
    public ContextWrapper contextWrapper;
    /**
     * Copies the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * after detach.
     */
    public boolean isHiltContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Ensures inject runs once even though both attach callbacks call it.
     */
    public boolean injected = false;

    public Hilt_EditCityFragment() {
    }

    public Hilt_EditCityFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void createContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // Set first, so a failing injection is not retried on a later attach.
            this.injected = true;
            ((EditCityComponent) generatedComponent()).injectEditCity((EditCityFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // If a wrapper already exists, its activity must be the one now attaching, or an
        // IllegalStateException is thrown.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        createContextWrapper();
        inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        createContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstance) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstance);
        // The cloned inflater carries a new wrapper bound to this fragment, so inflated views can
        // find its component.
        return result.cloneInContext(new ViewComponentManager.FragmentContextWrapper(result, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Rechecked inside the lock so that only one thread creates the manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Returns null only when detached and the flag is false; otherwise it returns the cached
        // wrapper, creating it first if needed.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        createContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt-annotated view models are built from the
        // component, while other view models use the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
