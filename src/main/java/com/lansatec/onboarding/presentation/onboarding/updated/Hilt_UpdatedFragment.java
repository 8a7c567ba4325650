/*
 * Gives a Fragment that is injected as UpdatedFragment its dependencies. The first attach builds a
 * FragmentContextWrapper around the host context and injects through the UpdatedFragmentInjector
 * returned by a lazily created FragmentComponentManager. The wrapper, the injected flag and the
 * manager are kept per instance and reused for its whole life. getContext, the layout inflater and
 * the ViewModel factory all route through this class.
 */
package com.lansatec.onboarding.presentation.onboarding.updated;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import annotations.CallSuper;
import annotations.MainThread;

import componentmanagers.ComponentContexts;
import componentmanagers.FragmentComponentManager;

import contextfix.GetContextFix;

import injection.ComponentManagerHolder;
import injection.Preconditions;

import updatedinjection.UpdatedFragmentInjector;

public abstract class Hilt_UpdatedFragment extends Fragment implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    /**
     * Copied from GetContextFix.isDisabled once the wrapper is built; if true, getContext skips
     * its null check and returns the old wrapper.
     */
    public boolean parentContextInstalled;
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    public Hilt_UpdatedFragment() {
        super();
    }

    public Hilt_UpdatedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initializeComponentContext() {
        // Guards against replacing the wrapper, so it always wraps the context seen on the first
        // attach.
        if (componentContext == null) {
            componentContext = new ComponentContexts.FragmentContextWrapper(super.getContext(), this);
            parentContextInstalled = GetContextFix.isDisabled(super.getContext());
        }
    }

    public void inject() {
        if (!injected) {
            // Flag first, then the injector call, so injection happens at most once per instance.
            injected = true;
            ((UpdatedFragmentInjector) generatedComponent()).injectUpdatedFragment((UpdatedFragment) this);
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
        // Runs after super.onAttach so that super.getContext() is set when the wrapper is built.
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
        // The lock-free read handles the common case; the second check inside the lock makes
        // createComponentManager run at most once.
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

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = componentContext;
        // Allows a first attach or a repeat with the same activity; a different activity fails the
        // check with the message below.
        Preconditions.checkState(wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
