/*
 * Base class for the gifts-discount dialog that hooks it into Dagger Hilt. Attaching creates a
 * FragmentContext wrapper around the host context. The lazily built FragmentComponentProvider then
 * supplies a component, cast to GiftsDiscountDialogFragmentInjector, which injects the concrete
 * GiftsDiscountDialogFragment. Either attach overload can trigger this, but injection runs once
 * per instance. The wrapped context is what getContext and onGetLayoutInflater hand out, and
 * DefaultViewModelFactories supplies the default ViewModel factory.
 */
package com.lansatec.cart.presentation.cart.gifts.discount;

import annotations.MainThreadOnly;
import annotations.MustCallSuper;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.b_2;

import components.Checks;
import components.ComponentManagerHolder;

import contexts.ContextChecks;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import discountinjection.GiftsDiscountDialogFragmentInjector;

import managers.ComponentContexts;
import managers.FragmentComponentProvider;

abstract public class Hilt_GiftsDiscountDialogFragment extends b_2 implements ComponentManagerHolder {
    public ContextWrapper componentContext;
    public boolean hasParentContext;

    /**
     * Volatile so the lock-free null check in componentManager observes a fully initialized
     * provider.
     */
    public volatile FragmentComponentProvider componentManager;

    public final Object componentManagerLock = new Object();
    /**
     * One flag for both attach paths, so injection runs at most once per instance.
     */
    public boolean injected = false;

    public Hilt_GiftsDiscountDialogFragment() {
        super();
    }

    public Hilt_GiftsDiscountDialogFragment(int layoutId) {
        super(layoutId, 0);
    }

    /**
     * The null check makes this idempotent. The first context seen decides both the wrapper and
     * hasParentContext.
     */
    private void initializeComponentContext() {
        if (componentContext == null) {
            componentContext = new ComponentContexts.FragmentContext(super.getContext(), this);
            hasParentContext = ContextChecks.hasParentContext(super.getContext());
        }
    }

    public FragmentComponentProvider createComponentManager() {
        return new FragmentComponentProvider(this);
    }

    @Override
    public final FragmentComponentProvider componentManager() {
        // Locking happens only while the provider is null. Re-checking under the lock prevents two
        // threads from each storing their own provider.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().getComponent();
    }

    @Override
    @MustCallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    @MustCallSuper
    @MainThreadOnly
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Passes on first attach, when no wrapper exists yet. After that, a different activity
        // than the one behind the stored wrapper makes checkState fail.
        Checks.checkState(
            contextWrapper == null || FragmentComponentProvider.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! " +
                    "Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }

    @Override
    public Context getContext() {
        // Null is returned only for a missing host context with no recorded parent context.
        // Otherwise it returns the lazily built wrapper.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A new FragmentContext per call ties views inflated for the dialog to this fragment.
        return inflater.cloneInContext(
            new ComponentContexts.FragmentContext(inflater, this));
    }

    public void inject() {
        if (!injected) {
            // The flag is flipped before injection, so re-entrant calls return early. The cast
            // requires this to be a GiftsDiscountDialogFragment, or it throws ClassCastException.
            injected = true;
            ((GiftsDiscountDialogFragmentInjector) generatedComponent())
                    .injectGiftsDiscountDialogFragment((GiftsDiscountDialogFragment) this);
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory becomes the delegate inside DefaultViewModelFactories.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
