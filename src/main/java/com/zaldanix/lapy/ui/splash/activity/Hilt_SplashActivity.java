/*
 * Base class for SplashActivity that injects its dependencies once a context is available. Each
 * constructor registers a listener that calls inject. inject casts the component from g() to
 * SplashActivityInjector and uses the injected flag to run only once. m() creates the component
 * manager lazily, and g() reads from it.
 */
package com.zaldanix.lapy.ui.splash.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import d0.c_2;

public abstract class Hilt_SplashActivity extends c_2 implements fz0.d_2 {
  public volatile wy0.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_SplashActivity() {
    // Both constructors register the listener, so injection is wired whichever constructor a
    // subclass calls.
    registerContextListener();
  }

  public Hilt_SplashActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  public final void registerContextListener() {
      addOnContextAvailableListener(new w.d_2() {
          @Override
          public void a(Context context) {
              Hilt_SplashActivity.this.inject();
          }
      });
  }

  @Override
  public final wy0.a_2 m() {
    // Double-checked locking so the component manager is created only once.
    if (componentManager == null) {
      synchronized(componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  public wy0.a_2 createComponentManager(){
    return new wy0.a_2(this);
  }

  @Override
  public final Object g() {
    return m().g();
  }

  public void inject() {
    // The flag stops a second listener call from injecting again.
    if (!injected) {
      injected = true;
      ((splashinjection.SplashActivityInjector) g()).injectSplashActivity((SplashActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is handed to Hilt's activity factory, so ViewModel creation goes
    // through it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
