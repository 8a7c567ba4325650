package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the bonus_card_view layout shown by SeldeNexView. Fields are named for their role
 * in the card: the bonus balance (txtBonusLabel, groupBonus), the bonus count condition
 * (txtCondition, groupCond), the stamps (txtStamps, txtAmount, groupStamps), the card number and
 * barcode (txtBonusValue, imgLogo inside seldeNex), the state text (txtTitle) and the link to the
 * stamps (txtSubtitle). The dog image and the two static titles are not exposed.
 */
public abstract class SeldeNexViewBinding extends ViewDataBinding {
  @NonNull
  public final TextViewFontExt txtTitle;

  @NonNull
  public final CardView seldeNex;

  @NonNull
  public final TextViewFontExt txtBonusLabel;

  @NonNull
  public final TextViewFontExt txtBonusValue;

  @NonNull
  public final Group groupBonus;

  @NonNull
  public final TextViewFontExt txtSubtitle;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final TextViewFontExt txtAmount;

  @NonNull
  public final Group groupStamps;

  @NonNull
  public final TextViewFontExt txtStamps;

  @NonNull
  public final Group groupCond;

  @NonNull
  public final TextViewFontExt txtCondition;

  protected SeldeNexViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt activate, CardView barcodeContainer, TextViewFontExt bonusCount,
      TextViewFontExt bonusCountTitle, TextViewFontExt bonusNumber, Group bonuses,
      TextViewFontExt btnExtras, AppCompatImageView dog, AppCompatImageView imgBonusBar,
      TextViewFontExt stampCount, Group stamps, TextViewFontExt stampsAmountTitle, Group temporary,
      TextViewFontExt temporaryBonus, TextViewFontExt temporaryBonusTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.txtTitle = activate;
    this.seldeNex = barcodeContainer;
    this.txtBonusLabel = bonusCount;
    this.txtBonusValue = bonusNumber;
    this.groupBonus = bonuses;
    this.txtSubtitle = btnExtras;
    this.imgLogo = imgBonusBar;
    this.txtAmount = stampCount;
    this.groupStamps = stamps;
    this.txtStamps = stampsAmountTitle;
    this.groupCond = temporary;
    this.txtCondition = temporaryBonus;
  }

  @NonNull
  public static SeldeNexViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeldeNexViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeldeNexViewBinding>inflateInternal(
        inflater, R.layout.bonus_card_view, root, attachToRoot, component);
  }
}
