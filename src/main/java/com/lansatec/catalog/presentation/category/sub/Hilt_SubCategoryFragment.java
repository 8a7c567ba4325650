/*
 * Base class that a fragment extends to receive Hilt injection. On attach it wraps the host
 * context, lazily builds a single FragmentComponentManager, and passes the fragment to the
 * SubCategoryFragment_GeneratedInjector taken from that manager's component. getContext,
 * onGetLayoutInflater and the ViewModel factory each hand out a version bound to this fragment.
 * Per-instance flags keep context set-up and injection to one run each.
 */
package com.lansatec.catalog.presentation.category.sub;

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

import subcategorydi.SubCategoryFragment_GeneratedInjector;

public abstract class Hilt_SubCategoryFragment extends Fragment implements ComponentManagerHolder {
	/**
	 * Built once by initContext and kept from then on, so every later getContext call returns this
	 * same wrapper.
	 */
	public ContextWrapper wrappedContext;
	/**
	 * Read from GetContextFix when the wrapper is first built; when true, getContext keeps
	 * returning the cached wrapper after the framework context has gone null.
	 */
	public boolean contextFromHost;
	/**
	 * volatile so a thread that passes the unlocked null check in getComponentManager sees a fully
	 * built manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * Set before the injector runs, so inject does its work at most once per instance, even if
	 * injection throws.
	 */
	public boolean injected = false;

	public Hilt_SubCategoryFragment() {}

	private void initContext() {
		if (wrappedContext == null) {
			Context host = super.getContext();
			wrappedContext = new ViewComponentManager.FragmentContextWrapper(host, this);
			// Computed only on the first call; because the null check guards it, this flag keeps
			// its first value for the life of the instance.
			contextFromHost = GetContextFix.isDisabled(super.getContext());
		}
	}

	public void inject() {
		if (!injected) {
			injected = true;
			SubCategoryFragment_GeneratedInjector injector =
					((SubCategoryFragment_GeneratedInjector) generatedComponent());
			// Throws ClassCastException unless the concrete object is a SubCategoryFragment.
			SubCategoryFragment fragment = (SubCategoryFragment) this;
			injector.injectSubCategoryFragment(fragment);
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public final FragmentComponentManager getComponentManager() {
		// Double-checked locking: the unlocked read skips the lock once the manager exists, and
		// the second check stops two racing threads from each creating one.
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
	 * Unlike the two final methods above, this can be overridden to supply another manager; the
	 * lock means it runs at most once.
	 */
	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public Context getContext() {
		// Example: before attach, super gives null and contextFromHost is false, so this returns
		// null. After a detach with contextFromHost true, it returns the cached wrapper instead.
		if (super.getContext() == null && !contextFromHost) {
			return null;
		}
		initContext();
		return wrappedContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}

	public Hilt_SubCategoryFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	@CallSuper
	@MainThread
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read before initContext so the check compares against the wrapper from any earlier
		// attach. On the first attach it is null and passes; attaching to a different activity
		// later fails checkState.
		ContextWrapper saved = wrappedContext;
		Checks.checkState(saved == null || FragmentComponentManager.findActivity(saved) == activity,
				"onAttach called multiple times with different Context! " +
						"Hilt Fragments should not be retained.");
		initContext();
		// Both calls are guarded, so if the Context overload also runs for the same attach, the
		// repeat does nothing.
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
		// Wraps each inflater anew so that views inflated for this fragment see a context tied to
		// the fragment, not only the host.
		return inflater.cloneInContext(
				new ViewComponentManager.FragmentContextWrapper(inflater, this));
	}
}
