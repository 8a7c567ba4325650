/*
 * Injection base that a gallery fragment extends. Attaching creates a wrapper context bound to the
 * fragment, then casts the component from a lazily built FragmentComponentManager to
 * GalleryFragment_GeneratedInjector and injects this instance. getContext, onGetLayoutInflater and
 * getDefaultViewModelProviderFactory are overridden so callers receive fragment-bound objects. The
 * wrapper, the manager and injection are each created or run only once per instance.
 */
package com.lansatec.catalog.presentation.gallery;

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

import gallerydi.GalleryFragment_GeneratedInjector;

import contextfix.GetContextFix;

import componentmanager.FragmentComponentManager;
import componentmanager.ViewComponentManager;

public abstract class Hilt_GalleryFragment extends Fragment implements ComponentManagerHolder {
	/**
	 * Set on the first initContext call and reused afterwards, so getContext always returns this
	 * same instance once it exists.
	 */
	public ContextWrapper wrappedContext;
	/**
	 * Taken from GetContextFix at wrapper creation; when true, getContext returns the wrapper even
	 * with no framework context present.
	 */
	public boolean contextFromHost;
	/**
	 * volatile so the fast, unlocked null check in getComponentManager never observes a partly
	 * built manager.
	 */
	public volatile FragmentComponentManager componentManager;
	public final Object componentLock = new Object();
	/**
	 * True from the start of the first inject call onward, so a failed injection is not attempted
	 * again.
	 */
	public boolean injected = false;

	public Hilt_GalleryFragment() {}

	private void initContext() {
		if (wrappedContext == null) {
			Context host = super.getContext();
			wrappedContext = new ViewComponentManager.FragmentContextWrapper(host, this);
			// Evaluated once, alongside building the wrapper, and never refreshed by later
			// attaches.
			contextFromHost = GetContextFix.isDisabled(super.getContext());
		}
	}

	public void inject() {
		if (!injected) {
			injected = true;
			GalleryFragment_GeneratedInjector injector =
					((GalleryFragment_GeneratedInjector) generatedComponent());
			// ClassCastException results if this instance is not a GalleryFragment at runtime.
			GalleryFragment fragment = (GalleryFragment) this;
			injector.injectGalleryFragment(fragment);
		}
	}

	@Override
	public final Object generatedComponent() {
		return getComponentManager().generatedComponent();
	}

	@Override
	public final FragmentComponentManager getComponentManager() {
		// Double-checked locking: the outer test avoids locking on every call, and the inner test
		// stops a duplicate manager under contention.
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
	 * Not final, so a subclass may return a different manager; the lock makes it run at most once.
	 */
	public FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	@Override
	public Context getContext() {
		// Null is returned only when the framework context is null and contextFromHost is false.
		// For example, after a detach with the flag true, callers still get the old wrapper.
		if (super.getContext() == null && !contextFromHost) {
			return null;
		}
		initContext();
		return wrappedContext;
	}

	@Override
	public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		// Builds the returned factory around the superclass default factory instead of discarding
		// it.
		return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
				this, super.getDefaultViewModelProviderFactory());
	}

	public Hilt_GalleryFragment(int contentLayoutId) {
		super(contentLayoutId);
	}

	@CallSuper
	@MainThread
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Read before initContext so it shows whether an earlier attach already built a wrapper. A
		// wrapper belonging to a different activity fails checkState with the message below.
		ContextWrapper saved = wrappedContext;
		Checks.checkState(saved == null || FragmentComponentManager.findActivity(saved) == activity,
				"onAttach called multiple times with different Context! " +
						"Hilt Fragments should not be retained.");
		initContext();
		// Both calls are idempotent through their guards, so overlapping onAttach overloads do not
		// set up or inject twice.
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
		// Wrapping the inflater gives views inflated for this fragment a context bound to the
		// fragment; a new wrapper is made on each call.
		return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
	}
}
