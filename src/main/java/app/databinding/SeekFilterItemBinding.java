/*
 * Gives typed access to the container, range seek bar and title text of the seek_filter_item
 * layout. The inflate overloads chain down to one call that inflates that layout through
 * ViewDataBinding. The constructor stores the views, mapping the rangeSeekBar argument to
 * priceRange and txtPriceTitle to titleText.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.RangeSeekBar;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the seek_filter_item layout: a range filter (price or weight) with its title.
 */
public abstract class SeekFilterItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout priceContainer;

  @NonNull
  public final RangeSeekBar priceRange;

  @NonNull
  public final TextViewFontExt titleText;

  protected SeekFilterItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout priceContainer, RangeSeekBar rangeSeekBar, TextViewFontExt txtPriceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.priceContainer = priceContainer;
    this.priceRange = rangeSeekBar;
    this.titleText = txtPriceTitle;
  }

  @NonNull
  public static SeekFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root the inflated view is not attached, and its layout parameters from the XML
    // are not resolved against a parent. The caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeekFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeekFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeekFilterItemBinding>inflateInternal(
        inflater, R.layout.seek_filter_item, root, attachToRoot, component);
  }
}
