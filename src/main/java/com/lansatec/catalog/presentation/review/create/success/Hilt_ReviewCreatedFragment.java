/*
 * Gives the review-created fragment Hilt injection: attaching wraps the host context, builds one
 * fragment component and injects the ReviewCreatedFragment subclass through it. getContext and the
 * cloned layout inflater return wrappers bound to this fragment, so views resolve the same
 * component. Its default view-model factory is Hilt's, with the superclass factory as fallback.
 */
package com.lansatec.catalog.presentation.review.create.success;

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

import reviewcreated.ReviewCreatedFragment_GeneratedInjector;

public abstract class Hilt_ReviewCreatedFragment extends Fragment implements GeneratedComponentManagerHolder {

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Volatile so componentManager's unlocked first read sees a fully constructed manager or null.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Makes injection happen once across both onAttach overloads and any re-attach.
     */
    public boolean injected = false;

    public Hilt_ReviewCreatedFragment() {
    }

    public Hilt_ReviewCreatedFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The inner check under the lock means two threads racing past the outer check still
        // create only one manager.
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
        // Set only on the first call; neither the wrapper nor the disable flag follows a later
        // host change.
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

        // Saved before initializeComponentContext, so the condition tests the prior wrapper: null
        // on first attach, otherwise it must lead to this activity.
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
            // Set first, so a failing injection is never retried; the cast requires
            // ReviewCreatedFragment as the concrete class.
            injected = true;
            ((ReviewCreatedFragment_GeneratedInjector) generatedComponent()).injectReviewCreatedFragment((ReviewCreatedFragment) this);
        }
    }

    @Override
    public Context getContext() {
        // Without a host context, return null unless the get-context fix is disabled.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        // The wrapper from the first call is returned unchanged on every later call.
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Creates a new wrapper on each call so inflated views carry a context tied to this
        // fragment.
        return baseLayoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(baseLayoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
