/*
 * Base class that connects the bonuses operations fragment to Hilt. On each attach it wraps the
 * host context once, then injects this object through BonusesOperationsComponent, cast to
 * BonusesOperationsFragment, at most once. The component comes from a FragmentComponentManager
 * that is built lazily and shared through generatedComponent. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory then hand out a context, an inflater and a view model factory
 * that know about Hilt.
 */
package com.lansatec.profile.presentation.bonuses.operation;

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

abstract class Hilt_BonusesOperationsFragment extends Fragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    public boolean isHiltContext;
    /**
     * Volatile so that the double-checked creation in componentManager hands other threads a fully
     * built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Lets both onAttach overloads, which can run for the same attach, inject only once.
     */
    public boolean injected = false;

    public Hilt_BonusesOperationsFragment() {
    }

    public Hilt_BonusesOperationsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void createContextWrapper() {
        // Only the first call builds the wrapper, and later attaches reuse it.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // Set before the call, so an injection that throws is not repeated on a later attach.
            this.injected = true;
            ((BonusesOperationsComponent) generatedComponent()).injectBonusesOperations((BonusesOperationsFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws IllegalStateException when the existing wrapper belongs to another activity, as
        // when a fragment outlives its activity and is attached to a new one.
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
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstance);
        // Every call clones the inflater around a fresh wrapper, so inflated views can reach this
        // fragment's component.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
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
        // isHiltContext stays false until a wrapper exists, so an unattached fragment gets null.
        // After detach, the cached wrapper is returned only when the flag set isHiltContext to
        // true.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        createContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
