/*
 * Gives typed access to nineteen views of the bonus_card_frg layout: thirteen TextViewFontExt
 * fields, four LinearLayout containers, a TabLayout and a SeldeNexView. The constructor only
 * stores the views a subclass passes in. The inflate methods load that layout through
 * ViewDataBinding and return the resulting binding. Every field is final, so a reference read once
 * stays valid for the life of the binding.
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

import com.google.android.material.tabs.TabLayout;
import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.SeldeNexView;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Binding for the bonus_card_frg layout: the summary tab (card, bonus figures, stamps) and the
 * conditions tab.
 */
public abstract class SeldeNexFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextViewFontExt addressText;

  @NonNull
  public final TextViewFontExt balanceText;

  @NonNull
  public final TextViewFontExt bonusCountText;

  @NonNull
  public final TextViewFontExt cardNumberText;

  @NonNull
  public final TextViewFontExt cityText;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final TextViewFontExt daysText;

  @NonNull
  public final TextViewFontExt descriptionText;

  @NonNull
  public final TextViewFontExt expiryText;

  @NonNull
  public final TextViewFontExt metroText;

  @NonNull
  public final TextViewFontExt paymentText;

  @NonNull
  public final TextViewFontExt phoneText;

  @NonNull
  public final SeldeNexView seldeNex;

  @NonNull
  public final LinearLayout seldeNexContainer;

  @NonNull
  public final LinearLayout stampsContainer;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextViewFontExt titleText;

  @NonNull
  public final TextViewFontExt workTimeText;

  /**
   * The nineteen views arrive in alphabetical order of their parameter names, from addressText to
   * workTimeText. A subclass must pass them in exactly this order: most share the type
   * TextViewFontExt, so a misordered call would still compile but fill the wrong fields.
   */
  protected SeldeNexFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt addressText, TextViewFontExt balanceText, TextViewFontExt bonusCountText,
      TextViewFontExt cardNumberText, TextViewFontExt cityText, LinearLayout contentContainer,
      TextViewFontExt daysText, TextViewFontExt descriptionText, TextViewFontExt expiryText,
      TextViewFontExt metroText, TextViewFontExt paymentText, TextViewFontExt phoneText,
      SeldeNexView seldeNex, LinearLayout seldeNexContainer, LinearLayout stampsContainer,
      LinearLayout tabContainer, TabLayout tabLayout, TextViewFontExt titleText,
      TextViewFontExt workTimeText) {
    // _localFieldCount tells ViewDataBinding how many observable fields to track;
    // SeldeNexFragmentBinding2 passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.addressText = addressText;
    this.balanceText = balanceText;
    this.bonusCountText = bonusCountText;
    this.cardNumberText = cardNumberText;
    this.cityText = cityText;
    this.contentContainer = contentContainer;
    this.daysText = daysText;
    this.descriptionText = descriptionText;
    this.expiryText = expiryText;
    this.metroText = metroText;
    this.paymentText = paymentText;
    this.phoneText = phoneText;
    this.seldeNex = seldeNex;
    this.seldeNexContainer = seldeNexContainer;
    this.stampsContainer = stampsContainer;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.workTimeText = workTimeText;
  }

  @NonNull
  public static SeldeNexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Relies on the component registered with DataBindingUtil.setDefaultComponent, or null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeldeNexFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.bonus_card_frg; if attachToRoot is true and root is not null, the new
    // views are added to root before the binding is returned.
    return ViewDataBinding.<SeldeNexFragmentBinding>inflateInternal(
        inflater, R.layout.bonus_card_frg, root, attachToRoot, component);
  }
}
