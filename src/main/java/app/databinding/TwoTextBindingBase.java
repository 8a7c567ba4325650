/*
 * Abstract ViewDataBinding base for a layout made of a container and two styled text views. Its
 * constructor passes the binding component, root and local field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class TwoTextBindingBase extends ViewDataBinding {
  protected TwoTextBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextViewFontExt firstView, TextViewFontExt secondView) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
