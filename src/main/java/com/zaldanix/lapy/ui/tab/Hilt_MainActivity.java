/*
 * Base class for MainActivity that injects its dependencies once a context becomes available. The
 * constructors register a listener that calls inject. inject casts the component from g() to
 * MainActivityInjector and runs only once thanks to the injected flag. m() lazily creates the
 * component manager that g() reads.
 */
package com.zaldanix.lapy.ui.tab;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import d0.c_2;

public abstract class Hilt_MainActivity extends c_2 implements fz0.d_2 {
  public volatile wy0.a_2 componentManager;

  public final Object componentLock = new Object();

  public boolean injected = false;

  public Hilt_MainActivity() {
    // Registering in both constructors means injection is wired whichever constructor a subclass
    // uses.
    registerContextListener();
  }

  public Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  private void registerContextListener() {
      addOnContextAvailableListener(new w.d_2() {
          @Override
          public void a(Context context) {
              Hilt_MainActivity.this.inject();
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
    // The flag makes repeat listener calls do nothing.
    if (!injected) {
      injected = true;
      ((tabinjection.MainActivityInjector) g()).injectMainActivity((MainActivity) this);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is wrapped by Hilt's activity factory, so ViewModels are created
    // through it.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
