/*
 * Exposes the name and phone text views of the winner_item layout and the static methods that
 * inflate it. inflate supplies the default binding component to inflateWithComponent. That method
 * calls ViewDataBinding.inflateInternal on R.layout.winner_item and casts the resulting binding to
 * this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class WinnerItemBinding extends ViewDataBinding {
  // views

  @NonNull
  public final TextViewFontExt nameView;

  @NonNull
  public final TextViewFontExt phoneView;

  /**
   * The views arrive already located and cast by the concrete subclass. _localFieldCount is
   * forwarded to ViewDataBinding.
   */
  protected WinnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView prizeView, TextViewFontExt nameView, TextViewFontExt phoneView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameView = nameView;
    this.phoneView = phoneView;
  }

  @NonNull
  public static WinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WinnerItemBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass through unchanged. The cast requires the binding made for
    // winner_item to extend this class.
    return (WinnerItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.winner_item, root, attachToRoot, component);
  }
}
