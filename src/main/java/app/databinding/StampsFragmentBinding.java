/*
 * Abstract data-binding base for the stamps_frg layout. It exposes twelve stamp images, sixteen
 * text labels, the root LinearLayout, a ScrollView and a footer LinearLayout as final fields. A
 * concrete subclass passes the views to the protected constructor, which copies each into its
 * like-named field. inflate goes through inflateWithComponent to ViewDataBinding.inflateInternal,
 * which inflates R.layout.stamps_frg and builds that subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class StampsFragmentBinding extends ViewDataBinding {

  /**
   * Every field here is final and assigned only in the constructor, so a binding keeps the same
   * view references for its whole life.
   */
  @NonNull
  public final LinearLayout rootLayout;
  /**
   * imgStamps1 to imgStamps12 are numbered fields, but their constructor parameters do not arrive
   * in numeric order.
   */
  @NonNull
  public final AppCompatImageView imgStamps1;
  @NonNull
  public final AppCompatImageView imgStamps2;
  @NonNull
  public final AppCompatImageView imgStamps3;
  @NonNull
  public final AppCompatImageView imgStamps4;
  @NonNull
  public final AppCompatImageView imgStamps5;
  @NonNull
  public final AppCompatImageView imgStamps6;
  @NonNull
  public final AppCompatImageView imgStamps7;
  @NonNull
  public final AppCompatImageView imgStamps8;
  @NonNull
  public final AppCompatImageView imgStamps9;
  @NonNull
  public final AppCompatImageView imgStamps10;
  @NonNull
  public final AppCompatImageView imgStamps11;
  @NonNull
  public final AppCompatImageView imgStamps12;
  @NonNull
  public final ScrollView scrollContainer;
  @NonNull
  public final TextViewFontExt textLabel1;
  @NonNull
  public final TextViewFontExt textLabel2;
  @NonNull
  public final LinearLayout footerContainer;
  @NonNull
  public final TextViewFontExt textLabel3;
  @NonNull
  public final TextViewFontExt textLabel4;
  @NonNull
  public final TextViewFontExt textLabel5;
  @NonNull
  public final TextViewFontExt textLabel6;
  @NonNull
  public final TextViewFontExt textLabel7;
  @NonNull
  public final TextViewFontExt textLabel8;
  @NonNull
  public final TextViewFontExt textLabel9;
  @NonNull
  public final TextViewFontExt textLabel10;
  @NonNull
  public final TextViewFontExt textLabel11;
  @NonNull
  public final TextViewFontExt textLabel12;
  @NonNull
  public final TextViewFontExt textLabel13;
  @NonNull
  public final TextViewFontExt textLabel14;
  @NonNull
  public final TextViewFontExt textLabel15;
  @NonNull
  public final TextViewFontExt textLabel16;

  /**
   * Parameter order differs from field order. The images come as imgStamps1, imgStamps10,
   * imgStamps11 and imgStamps12, then imgStamps2 to imgStamps9, and textLabel2 follows another
   * label parameter. A subclass must pass its views in exactly this sequence; following numeric
   * order would put, for example, the second image into imgStamps10.
   */
  protected StampsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, AppCompatImageView imgStamps1,
      AppCompatImageView imgStamps10, AppCompatImageView imgStamps11, AppCompatImageView imgStamps12,
      AppCompatImageView imgStamps2, AppCompatImageView imgStamps3, AppCompatImageView imgStamps4,
      AppCompatImageView imgStamps5, AppCompatImageView imgStamps6, AppCompatImageView imgStamps7,
      AppCompatImageView imgStamps8, AppCompatImageView imgStamps9, ScrollView scrollContainer,
      TextViewFontExt textLabel1, TextViewFontExt extraLabel1, TextViewFontExt textLabel2,
      LinearLayout footerContainer, TextViewFontExt textLabel3, TextViewFontExt textLabel4,
      TextViewFontExt textLabel5, TextViewFontExt textLabel6, TextViewFontExt textLabel7,
      TextViewFontExt textLabel8, TextViewFontExt textLabel9, TextViewFontExt textLabel10,
      TextViewFontExt textLabel11, TextViewFontExt textLabel12, TextViewFontExt textLabel13,
      TextViewFontExt textLabel14, TextViewFontExt textLabel15, TextViewFontExt textLabel16,
      TextViewFontExt extraLabel2, View extraView) {
    // The local field count passes straight to ViewDataBinding, which sizes its tracking of
    // observed fields from it.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    // Assignments go by name, so each imgStampsN field gets the parameter of the same number
    // wherever it sits in the list.
    this.imgStamps1 = imgStamps1;
    this.imgStamps2 = imgStamps2;
    this.imgStamps3 = imgStamps3;
    this.imgStamps4 = imgStamps4;
    this.imgStamps5 = imgStamps5;
    this.imgStamps6 = imgStamps6;
    this.imgStamps7 = imgStamps7;
    this.imgStamps8 = imgStamps8;
    this.imgStamps9 = imgStamps9;
    this.imgStamps10 = imgStamps10;
    this.imgStamps11 = imgStamps11;
    this.imgStamps12 = imgStamps12;
    this.scrollContainer = scrollContainer;
    // The labels are also matched by number, so textLabel1 to textLabel16 get the parameters with
    // the same numbers regardless of position.
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.footerContainer = footerContainer;
    this.textLabel3 = textLabel3;
    this.textLabel4 = textLabel4;
    this.textLabel5 = textLabel5;
    this.textLabel6 = textLabel6;
    this.textLabel7 = textLabel7;
    this.textLabel8 = textLabel8;
    this.textLabel9 = textLabel9;
    this.textLabel10 = textLabel10;
    this.textLabel11 = textLabel11;
    this.textLabel12 = textLabel12;
    this.textLabel13 = textLabel13;
    this.textLabel14 = textLabel14;
    this.textLabel15 = textLabel15;
    this.textLabel16 = textLabel16;
  }

  @NonNull
  public static StampsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was installed with
    // DataBindingUtil.setDefaultComponent.
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StampsFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params, and a null root supplies neither.
    return ViewDataBinding.inflateInternal(inflater, R.layout.stamps_frg, root, attachToRoot,
        component);
  }
}
