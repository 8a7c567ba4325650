/*
 * Abstract binding base whose constructor forwards the component, the root view and the observed
 * field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class RelativeTextBinding extends ViewDataBinding {

  protected RelativeTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout root, TextViewFontExt text) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
