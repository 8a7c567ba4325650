/*
 * Fragment base class that supplies Hilt injection to a subclass. The first attach builds a
 * fragment-bound context wrapper and then injects the fragment through a
 * CutPriceFragment_GeneratedInjector. That injector comes from a FragmentComponentManager created
 * lazily under a lock. getContext, the layout inflater and the default ViewModel factory are
 * overridden to return fragment-bound versions. Boolean flags ensure set-up and injection each
 * happen once per instance.
 */
package com.lansatec.catalog.presentation.cutprice;

import annotation.CallSuper;
import annotation.MainThread;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import componentholder.Checks;
import componentholder.ComponentManagerHolder;

import contextfix.GetContextFix;

import componentmanager.FragmentComponentManager;
import componentmanager.ViewComponentManager;

import cutpricedi.CutPriceFragment_GeneratedInjector;

public abstract class Hilt_CutPriceFragment extends Fragment implements ComponentManagerHolder {
	/**
	 * Cached wrapper returned by getContext; once set by initContext it stays, even across detach.
	 */
	public ContextWrapper wrappedContext;
	/**
	 * When GetContextFix reports true for the host context, getContext skips its null return and
	 * keeps handing out the cached wrapper.
	 */
	public boolean contextFromHost;
	/**
	 * volatile is needed for the double-checked read in getComponentManager to see a fully
	 * constructed manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Marked before injecting, so the injector is invoked at most once per instance, including
	 * when it throws.
	 */
	public boolean injected = false;

	public Hilt_CutPriceFragment() {}

	private void initContext() {
		if (wrappedContext == null) {
			Context host = super.getContext();
			wrappedContext = new ViewComponentManager.FragmentContextWrapper(host, this);
			// Only reached while wrappedContext is null, so the flag reflects the context seen at
			// the first initialisation.
			contextFromHost = GetContextFix.isDisabled(super.getContext());
		}
	}

	public void inject() {
		if (!injected) {
			injected = true;
			CutPriceFragment_GeneratedInjector injector =
					((CutPriceFragment_GeneratedInjector) generatedComponent());
			// Requires the concrete class to be CutPriceFragment; anything else throws
			// ClassCastException here.
			CutPriceFragment fragment = (CutPriceFragment) this;
			injector.injectCutPriceFragment(fragment);
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public final FragmentComponentManager getComponentManager() {
		// Lazy creation with double-checked locking; the inner test prevents two threads that both
		// saw null from building two managers.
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
	 * Overridable factory hook; the lock in getComponentManager ensures it runs at most once per
	 * instance.
	 */
	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public Context getContext() {
		// Example: before attach, super returns null and contextFromHost is false, so this returns
		// null. With contextFromHost true, the wrapper is built or reused instead.
		if (super.getContext() == null && !contextFromHost) {
			return null;
		}
		initContext();
		return wrappedContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// The default factory from the superclass is passed in, so the returned factory is built
		// around it.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}

	public Hilt_CutPriceFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	@CallSuper
	@MainThread
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Holds any wrapper from an earlier attach. Null passes the check, while a wrapper whose
		// activity differs from the one now attaching makes checkState fail.
		ContextWrapper saved = wrappedContext;
		Checks.checkState(saved == null || FragmentComponentManager.findActivity(saved) == activity,
				"onAttach called multiple times with different Context! " +
						"Hilt Fragments should not be retained.");
		initContext();
		// Guards inside initContext and inject make a second run, for example from the Context
		// overload, a no-op.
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
		// Each call clones the inflater with its own fragment-bound wrapper, so inflated views get
		// a context tied to this fragment.
		return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
	}
}
