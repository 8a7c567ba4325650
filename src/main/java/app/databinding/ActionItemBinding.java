/*
 * Holds typed references to views of the action_item layout and inflates that layout through the
 * data binding runtime. The shorter inflate passes DataBindingUtil's default component to the
 * longer one, which hands the layout id to ViewDataBinding.inflateInternal. A subclass then fills
 * the final view fields through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

/**
 * Databinding generated class.
 */
public abstract class ActionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextViewFontExt actionSubtitle;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final TextViewFontExt actionTitle;

  /**
   * Arguments are matched by position, so a subclass must pass the views in exactly this order.
   * The view passed as actionDate is exposed as actionSubtitle.
   */
  protected ActionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView actionBack, TextViewFontExt actionDate, ImageView actionIcon,
      TextViewFontExt actionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionSubtitle = actionDate;
    this.actionIcon = actionIcon;
    this.actionTitle = actionTitle;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActionItemBinding>inflateInternal(inflater, R.layout.action_item, root, attachToRoot, component);
  }
}
