/*
 * Adds Hilt injection to the create-review fragment, which extends BaseAnalyticFragment rather
 * than Fragment. On attach it wraps the host context, creates the fragment component once and
 * injects the CreateReviewFragment subclass. Wrapped contexts from getContext and
 * onGetLayoutInflater let views reach the same component. View models come from Hilt's factory,
 * which falls back to the superclass factory.
 */
package com.lansatec.catalog.presentation.review.create;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import createreview.CreateReviewFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import fz0.f_2;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import analytics.ScreenType;

public abstract class Hilt_CreateReviewFragment extends BaseAnalyticFragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so the outer null check in componentManager is valid without holding the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Ensures injection runs once even though both onAttach overloads call injectIfNecessary.
     */
    public boolean injected = false;

    /**
     * All three arguments go unchanged to BaseAnalyticFragment; there is no no-argument
     * constructor, so subclasses must pass them.
     */
    public Hilt_CreateReviewFragment(int contentLayoutId, int args, ScreenType args2) {
        super(contentLayoutId, args, args2);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: threads that both find null serialize on the lock, and only the
        // first creates the manager.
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
        // Only the first call sets the wrapper, and the disable flag, from the then-current host
        // context.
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

        // Read before the wrapper is built, so the condition passes on first attach and, on a
        // re-attach, only for the same activity.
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
            // Flipped before injecting, so a thrown injection is not attempted again; the cast
            // requires CreateReviewFragment as the concrete class.
            injected = true;
            ((CreateReviewFragment_GeneratedInjector) generatedComponent()).injectCreateReviewFragment((CreateReviewFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Without a host context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // After the guard, the wrapper stored on first use is returned every time.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Wraps the base inflater in a new wrapper per call, so inflated views get this fragment's
        // context.
        return baseLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
