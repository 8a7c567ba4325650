/*
 * Hilt injection base for a product-details fragment built on BaseAnalyticFragment, to which the
 * constructor passes both layout ids and the ScreenType. On attach it builds a fragment-bound
 * context wrapper and injects the fragment through ProductDetailsFragment_GeneratedInjector. That
 * injector is obtained from a FragmentComponentManager created lazily with double-checked locking.
 * Context, layout inflater and default ViewModel factory are overridden with fragment-bound
 * versions. One-shot flags make repeated attach calls harmless.
 */
package com.lansatec.catalog.presentation.product.details;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import componentholder.Checks;
import componentholder.ComponentManagerHolder;

import productdetailsdi.ProductDetailsFragment_GeneratedInjector;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import contextfix.GetContextFix;

import screen.ScreenType;

import componentmanager.FragmentComponentManager;
import componentmanager.ViewComponentManager;

public abstract class Hilt_ProductDetailsFragment extends BaseAnalyticFragment implements ComponentManagerHolder {
	/**
	 * Wrapper made once by initContext and then returned by every getContext call that does not
	 * take the null path.
	 */
	public ContextWrapper wrappedContext;
	/**
	 * Fixed by GetContextFix at first initialisation; when true, getContext keeps returning the
	 * cached wrapper after the framework context is gone.
	 */
	public boolean contextFromHost;
	/**
	 * volatile ensures another thread reading this outside the lock sees a completely initialised
	 * manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Set ahead of the injector call, so this instance is injected at most once, and an exception
	 * does not lead to a retry.
	 */
	public boolean injected = false;

	public Hilt_ProductDetailsFragment(
			int customLayoutId,
			int layoutId,
			ScreenType screenType
	) {
		super(customLayoutId, layoutId, screenType);
	}

	private void initContext() {
		if (wrappedContext == null) {
			Context host = super.getContext();
			wrappedContext = new ViewComponentManager.FragmentContextWrapper(host, this);
			// Runs only while the wrapper is missing, so this flag keeps the value computed for
			// the first context.
			contextFromHost = GetContextFix.isDisabled(super.getContext());
		}
	}

	public void inject() {
		if (!injected) {
			injected = true;
			ProductDetailsFragment_GeneratedInjector injector =
					((ProductDetailsFragment_GeneratedInjector) generatedComponent());
			// Throws ClassCastException unless the object really is a ProductDetailsFragment.
			ProductDetailsFragment fragment = (ProductDetailsFragment) this;
			injector.injectProductDetailsFragment(fragment);
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public final FragmentComponentManager getComponentManager() {
		// Double-checked locking: the second null test inside the lock stops two threads that
		// raced past the first from creating two managers.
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
	 * Overridable hook for supplying a different manager; getComponentManager invokes it at most
	 * once.
	 */
	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public Context getContext() {
		// Example: with no framework context and contextFromHost false, this yields null. With the
		// flag true, it builds or reuses the wrapper and returns that.
		if (super.getContext() == null && !contextFromHost) {
			return null;
		}
		initContext();
		return wrappedContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Passes the superclass default factory in, so the returned factory is layered on it
		// rather than replacing it.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}

	@CallSuper
	@MainThread
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Captured before initContext can create a wrapper. Null on the first attach passes the
		// check; if it later resolves to a different activity, checkState fails.
		ContextWrapper saved = wrappedContext;
		Checks.checkState(saved == null || FragmentComponentManager.findActivity(saved) == activity,
				"onAttach called multiple times with different Context! " +
						"Hilt Fragments should not be retained.");
		initContext();
		// Each call returns immediately after its first run, so the Context overload repeating
		// them does nothing further.
		inject();
	}

	@CallSuper
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		initContext();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
		// Each call clones the inflater with a new fragment-bound wrapper, so layouts inflated
		// here receive the fragment's context.
		return inflater.cloneInContext(
				new ViewComponentManager.FragmentContextWrapper(inflater, this));
	}
}
