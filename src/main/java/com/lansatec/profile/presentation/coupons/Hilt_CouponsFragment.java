/*
 * Base class that puts the coupons fragment under Hilt while keeping the analytics behaviour of
 * BaseAnalyticFragment. The single constructor passes the screen name, layout and screen type to
 * that parent. On attach, initializeContext wraps the host context once, and inject supplies
 * CouponsFragment's dependencies through CouponsComponent a single time. The component is reached
 * through a lazily created FragmentComponentManager, and the overridden context, inflater and view
 * model factory all route through Hilt.
 */
package com.lansatec.profile.presentation.coupons;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import analyticsscreen.ScreenType;

import couponsdi.CouponsComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

public abstract class Hilt_CouponsFragment extends BaseAnalyticFragment implements GeneratedComponentManagerHolder {
    public ContextWrapper contextWrapper;
    /**
     * Taken from the FragmentGetContextFix flag when the wrapper is built, and decides whether
     * getContext may return the wrapper while detached.
     */
    public boolean isHiltContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Shared by both onAttach overloads so that dependencies are injected only once per instance.
     */
    public boolean injected = false;

    /**
     * The only constructor, so every subclass must supply all three values, which go unchanged to
     * BaseAnalyticFragment.
     */
    public Hilt_CouponsFragment(int screenName, int contentLayoutId, ScreenType screenType) {
        super(screenName, contentLayoutId, screenType);
    }

    private void initializeContext() {
        // Runs its body only while no wrapper exists, so repeated attaches keep the first one.
        if (this.contextWrapper == null) {
            this.contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            this.isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!this.injected) {
            // Assigned before the cast and the call, so a failure there leaves injection
            // permanently skipped.
            this.injected = true;
            ((CouponsComponent) generatedComponent()).injectCoupons((CouponsFragment) this);
        }
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A second attach to a different activity breaks this check and throws
        // IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstance) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstance);
        // Each call clones the inflater with a new wrapper bound to this fragment, so inflated
        // views resolve Hilt bindings through it.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read avoids synchronising once the manager exists.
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
        // While unattached and before the flag is set, the method returns null; otherwise it
        // builds the wrapper if needed and returns it.
        if (super.getContext() == null && !this.isHiltContext) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
