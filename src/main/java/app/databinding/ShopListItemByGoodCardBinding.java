/*
 * Abstract data binding for a shop list row that holds final references to fourteen views: ten
 * custom text views, an image view and three linear containers. Static inflate methods create the
 * concrete binding for R.layout.shop_listiten_by_good_card with an optional parent and attach
 * flag. Callers read the fields to fill a row, and the subclass supplies the resolved views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class ShopListItemByGoodCardBinding extends ViewDataBinding {

  @NonNull public final TextViewFontExt daysToStore;
  @NonNull public final AppCompatImageView imgMetro;
  @NonNull public final LinearLayout metroContainer;
  @NonNull public final LinearLayout pvzContainer;
  @NonNull public final LinearLayout routeCalculate;
  @NonNull public final TextViewFontExt txtAddressName;
  @NonNull public final TextViewFontExt txtDistance;
  @NonNull public final TextViewFontExt txtMetro;
  @NonNull public final TextViewFontExt txtPayment;
  @NonNull public final TextViewFontExt txtPickupDate;
  @NonNull public final TextViewFontExt txtProductQty;
  @NonNull public final TextViewFontExt txtStatus;
  @NonNull public final TextViewFontExt txtTitle;
  @NonNull public final TextViewFontExt txtWorktime;
  /**
   * Parameters are in alphabetical order by field name, not in layout order; the subclass must
   * pass its slots in this same order.
   */
  protected ShopListItemByGoodCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextViewFontExt daysToStore, AppCompatImageView imgMetro,
      LinearLayout metroContainer, LinearLayout pvzContainer, LinearLayout routeCalculate,
      TextViewFontExt txtAddressName, TextViewFontExt txtDistance, TextViewFontExt txtMetro,
      TextViewFontExt txtPayment, TextViewFontExt txtPickupDate, TextViewFontExt txtProductQty,
      TextViewFontExt txtStatus, TextViewFontExt txtTitle, TextViewFontExt txtWorktime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daysToStore = daysToStore;
    this.imgMetro = imgMetro;
    this.metroContainer = metroContainer;
    this.pvzContainer = pvzContainer;
    this.routeCalculate = routeCalculate;
    this.txtAddressName = txtAddressName;
    this.txtDistance = txtDistance;
    this.txtMetro = txtMetro;
    this.txtPayment = txtPayment;
    this.txtPickupDate = txtPickupDate;
    this.txtProductQty = txtProductQty;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
    this.txtWorktime = txtWorktime;
  }

  @NonNull
  public static ShopListItemByGoodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ShopListItemByGoodCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A parent with attachToRoot false gives the row layout parameters from that parent while
    // leaving the caller to add it; true adds it at once.
    return ViewDataBinding.<ShopListItemByGoodCardBinding>inflateInternal(inflater, R.layout.shop_listiten_by_good_card, root, attachToRoot, component);
  }
}
