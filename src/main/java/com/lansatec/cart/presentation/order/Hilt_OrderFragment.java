/*
 * Sets up Hilt injection for OrderFragment on top of BaseAnalyticFragment. Attaching wraps the
 * host context once, then injects the fragment through a component manager that is created lazily
 * under componentLock. getContext and onGetLayoutInflater return that wrapper instead of the raw
 * host context, and view models are created through Hilt's fragment factory. Injection relies on
 * attach having run, since that is where the wrapper and the getContext flag are set.
 */
package com.lansatec.cart.presentation.order;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import flags.FragmentGetContextFix;

import hilt.GeneratedComponentManagerHolder;
import hilt.Preconditions;

import managers.FragmentComponentManager;
import managers.ViewComponentManager;

import orderdi.OrderFragmentInjector;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import screens.ScreenType;

public abstract class Hilt_OrderFragment extends BaseAnalyticFragment implements GeneratedComponentManagerHolder {
    /**
     * initComponentContext sets this only while it is null, so after detach and reattach it still
     * wraps the first host context.
     */
    public ContextWrapper componentContext;
    public boolean contextInjected;
    /**
     * volatile makes the unlocked null check in componentManager() see a fully constructed manager
     * once another thread has published it.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Both onAttach overloads call inject(), and a fragment may be attached repeatedly; this flag
     * limits injection to one time.
     */
    public boolean injected = false;

    /**
     * This is the only constructor; subclasses must supply the layout, name and screen type that
     * BaseAnalyticFragment takes.
     */
    public Hilt_OrderFragment(int layoutId, int nameId, ScreenType screenType) {
        super(layoutId, nameId, screenType);
    }

    private void initComponentContext() {
        if (this.componentContext == null) {
            // Calls super.getContext() on purpose: the overridden getContext() calls this method,
            // so using it here would loop.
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
        // Double-checked locking: the outer test skips synchronization after creation, and the
        // inner test prevents a second manager when two threads race.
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
        // Passes when no wrapper has been built yet, or when the activity found from the existing
        // wrapper is the one now attaching; a different activity means the kept wrapper would
        // refer to an old host.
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
            // Marked before injecting, so a throwing injection is not attempted again on a later
            // attach; the casts require the component to be an OrderFragmentInjector and this to
            // be an OrderFragment.
            this.injected = true;
            ((OrderFragmentInjector) generatedComponent()).injectOrderFragment((OrderFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Not attached yet: stays null unless the flag read at attach allows the wrapper
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        // Creates the wrapper lazily if the host context is already set but onAttach has not yet
        // called initComponentContext, as when code inside super.onAttach asks for the context.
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
        // A fresh wrapper around the inflater is made on every call, separate from
        // componentContext, so inflated views get a context bound to this fragment.
        return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }
}
