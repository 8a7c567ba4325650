/*
 * Base class that hooks the customer help fragment into Hilt. Attaching wraps the base context
 * once and then injects this object, cast to CustomerHelpFragment, through CustomerHelpComponent
 * exactly once. The component manager is created lazily under a lock and shared by
 * generatedComponent. Context, inflater and view model factory lookups are overridden so they go
 * through Hilt.
 */
package com.lansatec.profile.presentation.customerhelp;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import customerhelpdi.CustomerHelpComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_CustomerHelpFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Lazily built, single wrapper around the base context that getContext hands out.
     */
    public ContextWrapper contextWrapper;
    public boolean isHiltContext;
    /**
     * Volatile because componentManager reads it outside the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Prevents double injection when both onAttach overloads run for the same attach.
     */
    public boolean injected = false;

    public Hilt_CustomerHelpFragment() {
    }

    public Hilt_CustomerHelpFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void createContextWrapper() {
        // Later calls do nothing, which keeps the first wrapper even if the base context changes.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // Marked before injecting, so an exception from the component does not lead to a
            // second attempt.
            this.injected = true;
            ((CustomerHelpComponent) generatedComponent()).injectCustomerHelp((CustomerHelpFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Guards against reattaching to a new activity, such as after recreation, by throwing
        // IllegalStateException.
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
        // Each call produces a new wrapper around the inflater, so views inflated here see this
        // fragment's component.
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
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    /**
     * Public and non-final, so a subclass may replace how the manager is built; componentManager
     * calls it at most once.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public Context getContext() {
        // Until a wrapper exists isHiltContext is false, so a fragment that was never attached
        // gets null.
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
