/*
 * Gives typed access to twenty-two views of the cart_listitem layout: a ConstraintLayout, two
 * FrameLayout buttons, three AppCompatImageViews, five LinearLayouts, a RelativeLayout and ten
 * TextViewFontExt fields. Each field is final and is set once, from the constructor argument of
 * the same name. Callers obtain an instance through inflate, which inflates that layout via
 * ViewDataBinding and returns the concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the cart_listitem layout: one cart row with its image, name, quantity, prices,
 * bonus, status and the favourite/delete buttons.
 */
public abstract class ViewSetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bonusContainer;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout deleteCartItem;

  @NonNull
  public final FrameLayout favoriteProduct;

  @NonNull
  public final LinearLayout imgContainer;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgFavoriteProduct;

  @NonNull
  public final AppCompatImageView imgGood;

  @NonNull
  public final LinearLayout price1Container;

  @NonNull
  public final LinearLayout price2Container;

  @NonNull
  public final LinearLayout stampsContainer;

  @NonNull
  public final RelativeLayout statusContainer;

  @NonNull
  public final TextViewFontExt txtBonusCount;

  @NonNull
  public final TextViewFontExt txtGoodName;

  @NonNull
  public final TextViewFontExt txtNewPrice1;

  @NonNull
  public final TextViewFontExt txtNewPrice2;

  /**
   * There are three old-price text views (txtOldPrice, txtOldPrice1, txtOldPrice2) alongside
   * txtPrice, txtNewPrice1 and txtNewPrice2. This class holds no logic, so which of them a row
   * shows is decided by the code that fills the binding.
   */
  @NonNull
  public final TextViewFontExt txtOldPrice;

  @NonNull
  public final TextViewFontExt txtOldPrice1;

  @NonNull
  public final TextViewFontExt txtOldPrice2;

  @NonNull
  public final TextViewFontExt txtPrice;

  @NonNull
  public final TextViewFontExt txtQty;

  @NonNull
  public final TextViewFontExt txtStatus;

  /**
   * The twenty-two views arrive in alphabetical order of parameter name. Ten of them are
   * TextViewFontExt, so a subclass passing them out of order would compile but fill the wrong text
   * fields.
   */
  protected ViewSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bonusContainer, ConstraintLayout container, FrameLayout deleteCartItem,
      FrameLayout favoriteProduct, LinearLayout imgContainer, AppCompatImageView imgDelete,
      AppCompatImageView imgFavoriteProduct, AppCompatImageView imgGood,
      LinearLayout price1Container, LinearLayout price2Container, LinearLayout stampsContainer,
      RelativeLayout statusContainer, TextViewFontExt txtBonusCount, TextViewFontExt txtGoodName,
      TextViewFontExt txtNewPrice1, TextViewFontExt txtNewPrice2, TextViewFontExt txtOldPrice,
      TextViewFontExt txtOldPrice1, TextViewFontExt txtOldPrice2, TextViewFontExt txtPrice,
      TextViewFontExt txtQty, TextViewFontExt txtStatus) {
    // _localFieldCount is handed to ViewDataBinding unchanged; it sets how many observable fields
    // the binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bonusContainer = bonusContainer;
    this.container = container;
    this.deleteCartItem = deleteCartItem;
    this.favoriteProduct = favoriteProduct;
    this.imgContainer = imgContainer;
    this.imgDelete = imgDelete;
    this.imgFavoriteProduct = imgFavoriteProduct;
    this.imgGood = imgGood;
    this.price1Container = price1Container;
    this.price2Container = price2Container;
    this.stampsContainer = stampsContainer;
    this.statusContainer = statusContainer;
    this.txtBonusCount = txtBonusCount;
    this.txtGoodName = txtGoodName;
    this.txtNewPrice1 = txtNewPrice1;
    this.txtNewPrice2 = txtNewPrice2;
    this.txtOldPrice = txtOldPrice;
    this.txtOldPrice1 = txtOldPrice1;
    this.txtOldPrice2 = txtOldPrice2;
    this.txtPrice = txtPrice;
    this.txtQty = txtQty;
    this.txtStatus = txtStatus;
  }

  @NonNull
  public static ViewSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered through DataBindingUtil.setDefaultComponent, or null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is not null, the row is added to root before the binding
    // is returned.
    return ViewDataBinding.<ViewSetBinding>inflateInternal(
        inflater, R.layout.cart_listitem, root, attachToRoot, component);
  }
}
