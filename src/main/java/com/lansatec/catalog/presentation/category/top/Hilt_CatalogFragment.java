/*
 * Injection base for a fragment built on BaseAnalyticFragment, which forwards the two layout ids
 * and the ScreenType to that parent. On attach it creates a fragment-bound context wrapper, lazily
 * builds one FragmentComponentManager, and injects the fragment through the
 * CatalogFragment_GeneratedInjector cast from that manager's component. The context, the layout
 * inflater and the default ViewModel factory are all replaced with versions bound to this
 * fragment. Flags make repeated attach calls harmless.
 */
package com.lansatec.catalog.presentation.category.top;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import catalogdi.CatalogFragment_GeneratedInjector;

import componentholder.Checks;
import componentholder.ComponentManagerHolder;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import contextfix.GetContextFix;

import screen.ScreenType;

import componentmanager.FragmentComponentManager;
import componentmanager.ViewComponentManager;

public abstract class Hilt_CatalogFragment extends BaseAnalyticFragment implements ComponentManagerHolder {
	/**
	 * Created on first use by initContext and never replaced, so getContext returns the same
	 * object for the life of the fragment.
	 */
	public ContextWrapper wrappedContext;
	/**
	 * Set from GetContextFix together with the wrapper; when true, getContext returns the wrapper
	 * even once the framework context is null.
	 */
	public boolean contextFromHost;
	/**
	 * volatile makes the unlocked read in getComponentManager see a manager that was completely
	 * constructed by another thread.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Flipped to true before the injector call, so even an injection that throws is never retried
	 * on this instance.
	 */
	public boolean injected = false;

	public Hilt_CatalogFragment(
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
			// Guarded by the null check above, so this value is fixed at the first call and not
			// recomputed on later attaches.
			contextFromHost = GetContextFix.isDisabled(super.getContext());
		}
	}

	public void inject() {
		if (!injected) {
			injected = true;
			CatalogFragment_GeneratedInjector injector =
					((CatalogFragment_GeneratedInjector) generatedComponent());
			// Fails with ClassCastException if the runtime class is not a CatalogFragment.
			CatalogFragment fragment = (CatalogFragment) this;
			injector.injectCatalogFragment(fragment);
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public final FragmentComponentManager getComponentManager() {
		// Double-checked locking on componentLock; without the inner check, two threads racing
		// past the outer check would each create a manager.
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
	 * Left overridable so a subclass can return a different manager; getComponentManager calls it
	 * at most once.
	 */
	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public Context getContext() {
		// Returns null only when the framework has no context and contextFromHost is false;
		// otherwise it hands out the cached wrapper, building it on first use.
		if (super.getContext() == null && !contextFromHost) {
			return null;
		}
		initContext();
		return wrappedContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The framework's default factory is passed in, so the returned factory is built on top of
		// it rather than replacing it outright.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}

	@CallSuper
	@MainThread
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Captured before initContext. It is null on the first attach, so the check passes; a
		// later attach whose wrapper resolves to another activity fails checkState.
		ContextWrapper saved = wrappedContext;
		Checks.checkState(saved == null || FragmentComponentManager.findActivity(saved) == activity,
				"onAttach called multiple times with different Context! " +
						"Hilt Fragments should not be retained.");
		initContext();
		// initContext and inject are each guarded, so running them again from the other onAttach
		// overload changes nothing.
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
		// A fresh wrapper per call makes views inflated from this fragment's layouts resolve
		// against a fragment-bound context.
		return inflater.cloneInContext(
				new ViewComponentManager.FragmentContextWrapper(inflater, this));
	}
}
