/*
 * Abstract binding for the shop_card_fragment layout. It stores non-null references to the card's
 * containers, text views and icon, which a subclass fills by position through the protected
 * constructor, and it inflates the layout through the data binding runtime. The shorter inflate
 * supplies DataBindingUtil's default component, and both overloads end in
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Databinding generated class.
 */
public abstract class ShopCardFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextViewFontExt cardButtonText;

  @NonNull
  public final RelativeLayout cardRoot;

  @NonNull
  public final TextViewFontExt cardTitle;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final AppCompatImageView cardIcon;

  @NonNull
  public final FrameLayout cardImageContainer;

  @NonNull
  public final LinearLayout cardDetails;

  @NonNull
  public final LinearLayout cardActions;

  @NonNull
  public final RelativeLayout cardHeader;

  @NonNull
  public final LinearLayout cardFooter;

  @NonNull
  public final TextViewFontExt cardLabel;

  @NonNull
  public final TextViewFontExt cardSubtitle;

  /**
   * cardCode, cardStatus and cardDate are plain TextView, while the other text fields are
   * TextViewFontExt; the subclass cast for each must match its type.
   */
  @NonNull
  public final TextView cardCode;

  @NonNull
  public final TextViewFontExt cardPrice;

  @NonNull
  public final TextView cardStatus;

  @NonNull
  public final TextView cardDate;

  @NonNull
  public final TextViewFontExt cardNote;

  @NonNull
  public final TextViewFontExt btnPrimary;

  /**
   * Views arrive in parameter order, not field order. A subclass passes them by position, so the
   * 23 views after _localFieldCount must stay in this sequence, with btnPrimary last.
   */
  protected ShopCardFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt cardButtonText, RelativeLayout cardRoot, TextViewFontExt cardTitle,
      LinearLayout cardContent, AppCompatImageView cardIcon, FrameLayout cardImage,
      FrameLayout cardImageContainer, LinearLayout cardDetails, LinearLayout cardQrContainer,
      LinearLayout cardActions, RelativeLayout cardHeader, TextViewFontExt cardQr,
      ScrollView cardQrPlaceholder, LinearLayout cardFooter, TextViewFontExt cardPoints,
      TextViewFontExt cardLabel, TextViewFontExt cardSubtitle, TextView cardCode,
      TextViewFontExt cardPrice, TextView cardStatus, TextView cardDate, TextViewFontExt cardNote,
      TextViewFontExt btnPrimary) {
    // Assignment order does not matter here: each final field is set exactly once, from the
    // parameter of the same name.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPrimary = btnPrimary;
    this.cardButtonText = cardButtonText;
    this.cardRoot = cardRoot;
    this.cardTitle = cardTitle;
    this.cardContent = cardContent;
    this.cardIcon = cardIcon;
    this.cardImageContainer = cardImageContainer;
    this.cardDetails = cardDetails;
    this.cardActions = cardActions;
    this.cardHeader = cardHeader;
    this.cardFooter = cardFooter;
    this.cardLabel = cardLabel;
    this.cardSubtitle = cardSubtitle;
    this.cardCode = cardCode;
    this.cardPrice = cardPrice;
    this.cardStatus = cardStatus;
    this.cardDate = cardDate;
    this.cardNote = cardNote;
  }

  /**
   * Uses DataBindingUtil's default component. With attachToRoot false, the returned binding's root
   * is not added to root, which then only supplies layout parameters.
   */
  @NonNull
  public static ShopCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates shop_card_fragment with an explicit component object and casts the result to this
   * type. It is marked deprecated, so the three-argument overload is the one to call.
   */
  @Deprecated
  @NonNull
  public static ShopCardFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ShopCardFragmentBinding>inflateInternal(inflater, R.layout.shop_card_fragment, root, attachToRoot, component);
  }
}
