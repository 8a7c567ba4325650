/*
 * Abstract data binding for the main activity layout that keeps a final reference to the toolbar
 * view and provides static inflate methods for R.layout.main_activity.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.Actionbar;
import com.zaldanix.lapy.ui.views.NavBar;

public abstract class MainActivityBinding extends ViewDataBinding {

  @NonNull public final Actionbar toolbar;
  /**
   * Receives the views resolved by the subclass and stores the toolbar in its final field.
   */
  protected MainActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View actionDivider, FrameLayout contentFrame, NavBar footerbar,
      ConstraintLayout lockProgress, ProgressBar mainProgress, Actionbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component, which is null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must place the returned root, for
    // example through setContentView.
    return ViewDataBinding.<MainActivityBinding>inflateInternal(inflater, R.layout.main_activity, null, false, component);
  }
}
