/*
 * Sets up Hilt injection for BrandDetailsFragment across the fragment lifecycle. Either onAttach
 * overload first wraps the host context once, then injects the fragment via the component from
 * componentManager(), which is created lazily under componentLock. getContext and
 * onGetLayoutInflater expose that wrapper rather than the bare host context, and the view-model
 * factory goes through Hilt. Attach has to happen first, since it sets both the wrapper and the
 * flag that lets getContext return it.
 */
package com.lansatec.catalog.presentation.brand.details;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import branddetailsdi.BrandDetailsFragmentInjector;

import flags.FragmentGetContextFix;

import hilt.GeneratedComponentManagerHolder;
import hilt.Preconditions;

import managers.FragmentComponentManager;
import managers.ViewComponentManager;

public abstract class Hilt_BrandDetailsFragment extends Fragment implements GeneratedComponentManagerHolder {
    /**
     * Set only while null by initComponentContext, so a fragment that is reattached keeps the
     * wrapper made around its first host context.
     */
    public ContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * volatile lets componentManager() read this without the lock and still see a completely built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Makes inject() run its body once per instance, although two onAttach overloads and repeat
     * attaches all call it.
     */
    public boolean injected = false;

    public Hilt_BrandDetailsFragment() {
    }

    /**
     * Passes the layout id to Fragment, which can then inflate the view from it without an
     * onCreateView override.
     */
    public Hilt_BrandDetailsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initComponentContext() {
        if (this.componentContext == null) {
            // super.getContext() is used because this class's getContext() calls back into this
            // method and would recurse.
            Context parent = super.getContext();
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(parent, this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check avoids synchronizing once a manager exists; the locked re-check keeps
        // two threads from each creating one.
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
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Holds on the first attach, with no wrapper yet, or on a reattach whose activity matches
        // the one found from the kept wrapper.
        Preconditions.d(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        inject();
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        inject();
    }

    public void inject() {
        if (!this.injected) {
            // Setting the flag before the call means a failed injection is not retried on a later
            // attach; the casts assume a BrandDetailsFragmentInjector component and a
            // BrandDetailsFragment instance.
            this.injected = true;
            ((BrandDetailsFragmentInjector) generatedComponent()).injectBrandDetailsFragment((BrandDetailsFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Not attached yet: stays null unless the flag read at attach allows the wrapper
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        // If the host context exists but onAttach has not yet reached initComponentContext, such
        // as a call made within super.onAttach, the wrapper is created here.
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Wraps the inflater in a new wrapper on every call instead of reusing componentContext,
        // so views inflated for this fragment see a context tied to it.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
