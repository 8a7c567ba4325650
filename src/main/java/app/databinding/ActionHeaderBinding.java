/*
 * Abstract binding for the action_header layout. It holds one reference to each of its five views:
 * a date, head and title text view, an image and a web view. Static inflate methods create the
 * layout and its binding in one call, and a concrete subclass fills the fields from the views it
 * maps out of the inflated layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class ActionHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextViewFontExt dateView;

  @NonNull
  public final TextViewFontExt headView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextViewFontExt titleView;

  @NonNull
  public final WebView webView;

  /**
   * Stores each view exactly as passed. The subclass decides which mapped slot goes into which
   * parameter.
   */
  protected ActionHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt dateView, TextViewFontExt headView, ImageView imageView,
      TextViewFontExt titleView, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dateView = dateView;
    this.headView = headView;
    this.imageView = imageView;
    this.titleView = titleView;
    this.webView = webView;
  }

  @NonNull
  public static ActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.action_header and returns the binding created for it. The
    // new view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActionHeaderBinding>inflateInternal(inflater, R.layout.action_header,
                  root, attachToRoot, component);
  }
}
