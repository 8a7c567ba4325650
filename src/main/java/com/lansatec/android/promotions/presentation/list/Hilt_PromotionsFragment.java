/*
 * Base class for PromotionsFragment that adds dependency injection on top of BaseAnalyticFragment.
 * The constructor passes the screen name resource, screen type and analytics type straight to the
 * superclass. On attach, a wy0.l_2.a_2 wrapper is built once. The object from g() is then cast to
 * PromotionsComponent and injects the fragment, at most once per instance. getContext() and the
 * layout inflater both hand out that wrapper, while componentManager is created lazily and guarded
 * by componentLock.
 */
package com.lansatec.android.promotions.presentation.list;

import a0.i_2;
import a0.l0_2;

import analytics.ScreenType;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import fz0.d_2;

import promotionlist.PromotionsComponent;

import ru.pelvano.analytics.presentation.BaseAnalyticFragment;

import wy0.g_2;

public abstract class Hilt_PromotionsFragment extends BaseAnalyticFragment
    implements d_2 {

    /**
     * Whether this fragment has already been injected.
     */
    public boolean viewComponentManagerInjected = false;

    public Hilt_PromotionsFragment(int screenNameRes, int screenType, ScreenType screenAnalyticsType) {
        super(screenNameRes, screenType, screenAnalyticsType);
    }

  /**
   * Injects this fragment once.
   */
  public void inject() {
    // Because the flag is set before the call, re-entering attach never injects a second time.
    if (!viewComponentManagerInjected) {
      viewComponentManagerInjected = true;
      ((PromotionsComponent) g()).inject(((PromotionsFragment) this));
    }
  }

  @Override
  public final Object g() {
    return m().g();
  }

  /**
   * The context wrapper returned by getContext().
   */
  public ContextWrapper viewComponentContext;

  /**
   * Computed from the base context; when set, getContext() returns the wrapper even without a base context.
   */
  public boolean isContextReady;

  @Override
  public Context getContext() {
    // Returns null only while no base context exists and isContextReady is false; in any other
    // case it builds the wrapper on demand.
    if (super.getContext() == null && !isContextReady) {
      return null; // null context is pre-initialization
    }
    initializeComponentContext();
    return viewComponentContext;
  }

  @i_2
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  @l0_2
  @i_2
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = viewComponentContext;
    // The first attach passes because viewComponentContext is still null. After that, g_2.d of the
    // stored wrapper must be the same activity instance, or f_2.d receives false with the message
    // below.
    fz0.f_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! "
            + "Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the inflater's settings but swaps its context for the wrapper, so inflated
    // views resolve through this fragment.
    return inflater.cloneInContext(new wy0.l_2.a_2(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  private void initializeComponentContext() {
    if (viewComponentContext == null) {
      viewComponentContext = new wy0.l_2.a_2(super.getContext(), this);
      // Evaluated once, together with the first wrapper; later calls return early because
      // viewComponentContext is no longer null.
      isContextReady = ry0.a_2.a(super.getContext());
    }
  }

  @Override
  public final g_2 m() {
    // The outer unsynchronized check lets calls after creation skip the lock. The inner check
    // stops a second g_2 from being made when two threads race.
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
   * Creates the component manager.
   *
   * <p>This method can be overridden to customize the creation of the component manager.
   */
  public g_2 createComponentManager() {
    // An override is invoked at most once per instance, since m() caches what it returns.
    return new g_2(this);
  }

  // Created lazily in m() under componentLock.
  public volatile g_2 componentManager;

  // Lock guarding the lazy creation of componentManager.
  public final Object componentLock = new Object();

}
