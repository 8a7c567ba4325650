/*
 * Supplies Hilt injection for the product shops fragment by wrapping the host context when the
 * fragment attaches. It then creates a single fragment component and injects the
 * ProductShopsFragment subclass. getContext and onGetLayoutInflater return wrappers bound to this
 * fragment, letting views reach that component. The default view-model factory is Hilt's, with the
 * superclass factory behind it.
 */
package com.lansatec.catalog.presentation.product.shops;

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

import productshops.ProductShopsFragment_GeneratedInjector;

public abstract class Hilt_ProductShopsFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so componentManager can check it without the lock and still see a complete object.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Keeps injection to one run across both onAttach overloads and repeated attaches.
     */
    public boolean injected = false;

    public Hilt_ProductShopsFragment() {
    }

    public Hilt_ProductShopsFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Checked again inside the lock so that, when two threads race past the outer check, only
        // one manager is ever created.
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
        // Builds the wrapper once from the current host; later host changes do not replace it or
        // re-read the flag.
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

        // Captured before the wrapper is built, so a first attach passes as null and a re-attach
        // passes only if the old wrapper's activity is this activity.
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
            // Flipped first, so a failed injection is not retried; the cast assumes the concrete
            // class is ProductShopsFragment.
            injected = true;
            ((ProductShopsFragment_GeneratedInjector) generatedComponent()).injectProductShopsFragment((ProductShopsFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Without a host context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // From here the stored wrapper is reused, so callers get the same object on every call
        // after the first.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper per call, built on the base inflater, so inflated views can find this
        // fragment's component.
        return baseLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
