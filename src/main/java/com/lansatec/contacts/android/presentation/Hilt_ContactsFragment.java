/*
 * Injects ContactsFragment on attach while extending BaseAnalyticFragment, passing the screen name
 * resource, layout resource and screen type straight to it. Each attach wraps the host context
 * once in a FragmentContextWrapper and then runs ContactsFragmentInjector against this instance a
 * single time. The component manager is created lazily behind componentLock and backs both
 * generatedComponent and inject. The state fields are declared at the end of the class but behave
 * as in the other fragments: the wrapper and flags are set on the first attach.
 */
package com.lansatec.contacts.android.presentation;

import annotations.CallSuper;
import annotations.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import components.Checks;
import components.ComponentManagerHolder;

import contactsinjection.ContactsFragmentInjector;

import flags.GetContextFix;

import managers.ContextWrappers;
import managers.FragmentComponentManager;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import screens.ScreenType;

public abstract class Hilt_ContactsFragment extends BaseAnalyticFragment implements ComponentManagerHolder {
    /**
     * The only constructor requires all three arguments, so subclasses must supply a screen name,
     * a layout and a screen type.
     */
    public Hilt_ContactsFragment(int screenNameRes, int layoutRes, ScreenType screenType) {
        super(screenNameRes, layoutRes, screenType);
    }

    /**
     * Called only from componentManager(), under the lock, the first time a manager is needed.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Both attach overloads reach this method, and the flag limits the injector to one
            // run; the cast needs a ContactsFragment instance.
            injected = true;
            ((ContactsFragmentInjector) generatedComponent()).injectContactsFragment((ContactsFragment) this);
        }
    }

    @Override // components.ComponentManagerHolder
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // Once detached, the wrapper is only returned when the context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            // Before the first attach the flag is still false, so null is returned and no wrapper
            // is created too early.
            return null;
        }
        initContextWrapper();
        return componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // initContextWrapper relies on the host context that super.onAttach has just stored.
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // A retained fragment moved to another activity fails this check; the first attach passes
        // because no wrapper exists yet.
        Checks.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a fresh fragment-bound wrapper on each call; the cached
        // componentContext is not used.
        return inflater.cloneInContext(new ContextWrappers.FragmentContextWrapper(inflater, this));
    }

    @Override // components.ComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        // The lock-free read relies on the volatile field; the inner check keeps two racing
        // threads from both assigning a manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Only the first call records the wrapper and the flag; later attaches keep the original
     * values.
     */
    private void initContextWrapper() {
        if (componentContext == null) {
            componentContext = new ContextWrappers.FragmentContextWrapper(super.getContext(), this);
            disableGetContextFix = GetContextFix.isDisabled(super.getContext());
        }
    }

    public boolean injected = false;
    /**
     * Taken from the first wrapped context; when true, getContext keeps returning the wrapper
     * after detach.
     */
    public boolean disableGetContextFix;
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();
}
