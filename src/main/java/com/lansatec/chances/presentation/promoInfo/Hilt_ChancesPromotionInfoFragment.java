/*
 * Injects ChancesPromotionInfoFragment when it attaches to its host. The attach callbacks first
 * build a FragmentContextWrapper around the host context and then ask the component manager's
 * component, cast to ChancesPromotionInfoFragmentInjector, to inject this instance. The manager is
 * created on demand under a lock and is reused for every later generatedComponent call. Views
 * inflated by this fragment and callers of getContext both receive wrappers that point back to
 * this fragment.
 */
package com.lansatec.chances.presentation.promoInfo;

import annotations.CallSuper;
import annotations.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import components.Checks;
import components.ComponentManagerHolder;

import flags.GetContextFix;

import managers.ContextWrappers;
import managers.FragmentComponentManager;

import promoinfoinjection.ChancesPromotionInfoFragmentInjector;

public abstract class Hilt_ChancesPromotionInfoFragment extends Fragment implements ComponentManagerHolder {

    /**
     * Built once from the host context; onAttach(Activity) compares its activity with the next
     * host.
     */
    public ContextWrapper componentContext;

    public boolean disableGetContextFix;

    /**
     * Declared volatile so that the unlocked null check in componentManager() sees a fully built
     * manager that another thread published.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public Hilt_ChancesPromotionInfoFragment() {
    }

    public Hilt_ChancesPromotionInfoFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * If the host context is null on this first call, the wrapper wraps null; getContext prevents
     * this before attach by returning early.
     */
    private void initContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = new ContextWrappers.FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    /**
     * componentManager() calls this at most once; because it is public and not final, a subclass
     * can supply another manager.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ChancesPromotionInfoFragmentInjector) generatedComponent()).injectChancesPromotionInfoFragment((ChancesPromotionInfoFragment) this);
        }
    }

    @Override // components.ComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Once detached, the wrapper is only returned when the context fix is disabled.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        // The context is still attached, or the flag was true at wrap time, so the cached wrapper
        // is returned, built here on first use.
        initContextWrapper();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The framework's default factory is passed to Hilt's DefaultViewModelFactories, which
        // returns the factory this fragment's view models use.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach comes first so that super.getContext() is set before the wrapper reads
        // it.
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A retained fragment reattached to a different activity fails this check with the given
        // message.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(inflater, this));
    }

    @Override // components.ComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // Fast path without locking once the manager exists; only the first callers contend for
        // componentLock.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }
}
