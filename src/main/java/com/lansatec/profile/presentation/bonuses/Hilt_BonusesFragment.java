/*
 * Adds dependency injection to a BaseAnalyticFragment subclass that is injected as
 * BonusesFragment. On attach it wraps the parent context in a FragmentContextWrapper, lazily
 * builds a FragmentComponentManager, and injects once through BonusesFragmentInjector. getContext
 * and cloned layout inflaters hand out wrappers tied to this fragment. Every super call goes to
 * BaseAnalyticFragment rather than directly to Fragment, so its attach logic runs before the
 * wrapper is built.
 */
package com.lansatec.profile.presentation.bonuses;

import analyticsscreens.ScreenType;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import annotations.CallSuper;
import annotations.MainThread;

import componentmanagers.ComponentContexts;
import componentmanagers.FragmentComponentManager;

import contextfix.GetContextFix;

import injection.ComponentManagerHolder;
import injection.Preconditions;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

public abstract class Hilt_BonusesFragment extends BaseAnalyticFragment implements ComponentManagerHolder {
    /**
     * Holds the single wrapper built on first attach; getContext returns it from then on.
     */
    public ContextWrapper componentContext;
    public boolean parentContextInstalled;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Passes the three values to BaseAnalyticFragment unchanged; this class keeps none of them.
     */
    public Hilt_BonusesFragment(int screenNameRes, int screenTypeRes, ScreenType analyticScreenType) {
        super(screenNameRes, screenTypeRes, analyticScreenType);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContexts.FragmentContextWrapper(super.getContext(), this);
            // The flag is read from the parent context at the moment the wrapper is first built,
            // and never refreshed.
            parentContextInstalled = GetContextFix.isDisabled(super.getContext());
        }
    }

    /**
     * Called only under the lock in componentManager, so at most once per instance.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public void inject() {
        if (!injected) {
            // Marked before injecting, so the second onAttach overload or a nested call skips
            // injection.
            injected = true;
            ((bonusesinjection.BonusesFragmentInjector) generatedComponent()).injectBonusesFragment((BonusesFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach, no context is exposed unless the get-context fix is disabled.
        if (super.getContext() == null && !parentContextInstalled) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new ComponentContexts.FragmentContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking on the volatile field: the unlocked check is the fast path, and
        // the locked one prevents a second manager.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Passes when this is the first attach or the same activity attaches again; a different
        // activity makes checkState throw.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
