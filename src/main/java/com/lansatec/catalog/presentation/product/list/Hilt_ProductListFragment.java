/*
 * Gives the product list fragment Hilt injection: attaching wraps the host context, builds one
 * fragment component on demand and injects the ProductListFragment subclass through it. getContext
 * and onGetLayoutInflater hand out wrappers tied to this fragment so callers and inflated views
 * reach the same component. View models come through Hilt's factory, with the superclass factory
 * as fallback.
 */
package com.lansatec.catalog.presentation.product.list;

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

import fz0.f_2;

import productlist.ProductListFragment_GeneratedInjector;

public abstract class Hilt_ProductListFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so the unlocked first read in componentManager sees either null or a fully built
     * manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Lets both onAttach overloads, and any re-attach, run injection only once.
     */
    public boolean injected = false;

    public Hilt_ProductListFragment() {
    }

    public Hilt_ProductListFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: if two threads both see null, only the first into the lock
        // creates the manager, and the second finds it set on the inner check.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void initializeComponentContext() {
        // Only the first call builds the wrapper; the disable flag is read from that same host
        // context and never refreshed.
        if (componentContext == null) {
            componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read before initializeComponentContext, so the condition below tests a wrapper from an
        // earlier attach; it holds on first attach (null) or when that wrapper leads to this same
        // activity.
        ContextWrapper wrapper = componentContext;

        f_2.d(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        initializeComponentContext();
        injectIfNecessary();
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        injectIfNecessary();
    }

    public void injectIfNecessary() {
        if (!injected) {
            // Set before the call, so later calls skip injection even if this one throws; the cast
            // requires the concrete class to be ProductListFragment.
            injected = true;
            ((ProductListFragment_GeneratedInjector) generatedComponent()).injectProductListFragment((ProductListFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Without a host context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // Once built, the same wrapper is returned from then on, even after detach when the fix is
        // disabled.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call wraps the base inflater anew, so inflated views get a context tied to this
        // fragment.
        return baseLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
