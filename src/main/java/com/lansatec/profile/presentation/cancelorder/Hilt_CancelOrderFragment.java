/*
 * Base class that links the cancel order fragment to Hilt. Attaching builds a context wrapper
 * around the host and injects this object, cast to CancelOrderFragment, through
 * CancelOrderComponent at most once. The component is obtained from a lazily created
 * FragmentComponentManager shared by every caller of generatedComponent. Context, layout inflater
 * and view model factory requests are answered with Hilt-aware versions.
 */
package com.lansatec.profile.presentation.cancelorder;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import cancelorderdi.CancelOrderComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_CancelOrderFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Built once from the base context by createContextWrapper and reused for every later
     * getContext call.
     */
    public ContextWrapper contextWrapper;
    public boolean isHiltContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards inject, since onAttach(Context) and onAttach(Activity) can both run for one attach.
     */
    public boolean injected = false;

    public Hilt_CancelOrderFragment() {
    }

    public Hilt_CancelOrderFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void createContextWrapper() {
        if (this.contextWrapper == null) {
            // super.getContext is used because this class's own getContext returns this wrapper.
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // Flipped before injecting, so an injection that throws is not retried.
            this.injected = true;
            ((CancelOrderComponent) generatedComponent()).injectCancelOrder((CancelOrderFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails when a wrapper from an earlier attach points at a different activity than the one
        // now attaching.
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
        // Each call wraps the inflater in a new FragmentContextWrapper, so views inflated here can
        // look up this fragment's component.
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
                // The second null check inside the lock stops two threads from each creating a
                // manager.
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
        // Returns null only while unattached and isHiltContext is false, which is its value before
        // the first wrapper is made.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        createContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so that Hilt-annotated view models are built from the
        // component and others fall back to the default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
