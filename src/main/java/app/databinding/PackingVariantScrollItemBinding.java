/*
 * Abstract data binding for the packing variant scroll item that holds final references to a card
 * view, an image view, a linear container and two text views. Static inflate methods create the
 * concrete binding for R.layout.packing_variant_scroll_item with an optional parent and attach
 * flag, which suits inflating many items into a scrolling container.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class PackingVariantScrollItemBinding extends ViewDataBinding {

  @NonNull public final CardView cardView;
  @NonNull public final AppCompatImageView imgColor;
  @NonNull public final LinearLayout packingVariantsContainer;
  @NonNull public final TextViewFontExt txtPackingVariant;
  @NonNull public final TextViewFontExt txtShildik;
  /**
   * Stores the views that the subclass resolved; every field is final and set only here.
   */
  protected PackingVariantScrollItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CardView cardView, AppCompatImageView imgColor,
      LinearLayout packingVariantsContainer, TextViewFontExt txtPackingVariant,
      TextViewFontExt txtShildik) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.imgColor = imgColor;
    this.packingVariantsContainer = packingVariantsContainer;
    this.txtPackingVariant = txtPackingVariant;
    this.txtShildik = txtShildik;
  }

  @NonNull
  public static PackingVariantScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which stays null unless one was registered through
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PackingVariantScrollItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passing the container with attachToRoot false gives the item correct layout parameters and
    // leaves the caller to add it; passing true adds it at once.
    return ViewDataBinding.<PackingVariantScrollItemBinding>inflateInternal(inflater, R.layout.packing_variant_scroll_item, root, attachToRoot, component);
  }
}
