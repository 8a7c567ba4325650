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

/**
 * Base binding for R.layout.stamps_frg. It has twelve icon views, sixteen text labels, a scroll
 * container and a footer container.
 */
public abstract class StampsFragmentBinding extends ViewDataBinding {

  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final AppCompatImageView imageIcon1;
  @NonNull
  public final AppCompatImageView imageIcon2;
  @NonNull
  public final AppCompatImageView imageIcon3;
  @NonNull
  public final AppCompatImageView imageIcon4;
  @NonNull
  public final AppCompatImageView imageIcon5;
  @NonNull
  public final AppCompatImageView imageIcon6;
  @NonNull
  public final AppCompatImageView imageIcon7;
  @NonNull
  public final AppCompatImageView imageIcon8;
  @NonNull
  public final AppCompatImageView imageIcon9;
  @NonNull
  public final AppCompatImageView imageIcon10;
  @NonNull
  public final AppCompatImageView imageIcon11;
  @NonNull
  public final AppCompatImageView imageIcon12;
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
   * Takes 34 views after the field count, but only 31 are stored. extraLabel1, extraLabel2 and
   * extraView are accepted and dropped. The order is positional: extraLabel1 sits between
   * textLabel1 and textLabel2, and extraLabel2 and extraView come last. A subclass that shifts any
   * argument puts the wrong view into every field after it, with no compile error when the types
   * match.
   */
  protected StampsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, AppCompatImageView imageIcon1,
      AppCompatImageView imageIcon2, AppCompatImageView imageIcon3, AppCompatImageView imageIcon4,
      AppCompatImageView imageIcon5, AppCompatImageView imageIcon6, AppCompatImageView imageIcon7,
      AppCompatImageView imageIcon8, AppCompatImageView imageIcon9, AppCompatImageView imageIcon10,
      AppCompatImageView imageIcon11, AppCompatImageView imageIcon12, ScrollView scrollContainer,
      TextViewFontExt textLabel1, TextViewFontExt extraLabel1, TextViewFontExt textLabel2,
      LinearLayout footerContainer, TextViewFontExt textLabel3, TextViewFontExt textLabel4,
      TextViewFontExt textLabel5, TextViewFontExt textLabel6, TextViewFontExt textLabel7,
      TextViewFontExt textLabel8, TextViewFontExt textLabel9, TextViewFontExt textLabel10,
      TextViewFontExt textLabel11, TextViewFontExt textLabel12, TextViewFontExt textLabel13,
      TextViewFontExt textLabel14, TextViewFontExt textLabel15, TextViewFontExt textLabel16,
      TextViewFontExt extraLabel2, View extraView) {
    // The fields are final and @NonNull, so each stored argument must be a non-null view of the
    // declared type.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.imageIcon1 = imageIcon1;
    this.imageIcon2 = imageIcon2;
    this.imageIcon3 = imageIcon3;
    this.imageIcon4 = imageIcon4;
    this.imageIcon5 = imageIcon5;
    this.imageIcon6 = imageIcon6;
    this.imageIcon7 = imageIcon7;
    this.imageIcon8 = imageIcon8;
    this.imageIcon9 = imageIcon9;
    this.imageIcon10 = imageIcon10;
    this.imageIcon11 = imageIcon11;
    this.imageIcon12 = imageIcon12;
    this.scrollContainer = scrollContainer;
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

  /**
   * Delegates to inflateWithComponent with the default binding component. root may be null when
   * attachToRoot is false.
   */
  @NonNull
  public static StampsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StampsFragmentBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation fails if stamps_frg's root is not bound to a subclass of this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.stamps_frg, root, attachToRoot,
        component);
  }
}
