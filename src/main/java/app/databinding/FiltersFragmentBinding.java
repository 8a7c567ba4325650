/*
 * Holds typed references to four views of the filters_frg layout: the apply and clear buttons, the
 * filter container and its ScrollView. It also supplies the static inflate entry points. inflate
 * forwards to inflateWithComponent with the default component. That method calls
 * ViewDataBinding.inflateInternal on R.layout.filters_frg and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class FiltersFragmentBinding extends ViewDataBinding {
  // views

  @NonNull
  public final TextViewFontExt applyButton;

  @NonNull
  public final TextViewFontExt clearButton;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final ScrollView scroll;

  /**
   * The subclass passes every view in already cast. The ScrollView argument is stored under the
   * field name scroll.
   */
  protected FiltersFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt applyButton, ConstraintLayout buttonsLayout, TextViewFontExt clearButton,
      LinearLayout filterContainer, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.clearButton = clearButton;
    this.filterContainer = filterContainer;
    this.scroll = scrollView;
  }

  @NonNull
  public static FiltersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FiltersFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated tree is left detached for the caller
    // to add.
    return (FiltersFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.filters_frg, root, attachToRoot, component);
  }
}
