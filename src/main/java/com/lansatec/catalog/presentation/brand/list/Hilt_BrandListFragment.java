/*
 * Sets up Hilt injection for BrandListFragment, built on BaseAnalyticFragment. During attach the
 * host context is wrapped once, and the fragment is then injected through a component manager that
 * componentManager() creates lazily under componentLock. getContext and onGetLayoutInflater give
 * out the wrapper instead of the raw host context, and view models come from Hilt's fragment
 * factory. Injection depends on attach running first, because attach sets the wrapper and the flag
 * that controls getContext.
 */
package com.lansatec.catalog.presentation.brand.list;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import brandlistdi.BrandListFragmentInjector;

import flags.FragmentGetContextFix;

import hilt.GeneratedComponentManagerHolder;
import hilt.Preconditions;

import managers.FragmentComponentManager;
import managers.ViewComponentManager;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import screens.ScreenType;

public abstract class Hilt_BrandListFragment extends BaseAnalyticFragment implements GeneratedComponentManagerHolder {
    /**
     * Only initComponentContext assigns this, and only while null, so a reattached fragment still
     * holds the wrapper around its first host context.
     */
    public ContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * Being volatile, this can be read outside the lock in componentManager() and still show a
     * fully initialized manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards against injecting twice when both onAttach overloads run or the fragment is attached
     * again.
     */
    public boolean injected = false;

    /**
     * The sole constructor; a subclass has to supply the layout, name and screen type required by
     * BaseAnalyticFragment.
     */
    public Hilt_BrandListFragment(int layoutId, int nameId, ScreenType screenType) {
        super(layoutId, nameId, screenType);
    }

    private void initComponentContext() {
        if (this.componentContext == null) {
            // Reads super.getContext() instead of getContext(), which is overridden to call this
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
        // The outer check avoids taking the lock once the manager is set; the inner check ensures
        // that racing threads create only one.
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
        // Satisfied when no wrapper exists yet, or when the activity found from the existing
        // wrapper is the activity now attaching; any other activity would leave the wrapper
        // pointing at an earlier host.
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
            // Because the flag is set first, an injection that throws is not repeated on a later
            // attach; the casts need a BrandListFragmentInjector component and a BrandListFragment
            // instance.
            this.injected = true;
            ((BrandListFragmentInjector) generatedComponent()).injectBrandListFragment((BrandListFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Not attached yet: stays null unless the flag read at attach allows the wrapper
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        // Creates the wrapper on first use if the host context is present but onAttach has not yet
        // called initComponentContext, for instance during super.onAttach.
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
        // Every call builds a new wrapper around the inflater, independent of componentContext, so
        // inflated views get a context bound to this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
