/*
 * Abstract data-binding base that keeps two TextViewFontExt views, labelFirst and labelSecond, in
 * final fields set by a subclass through the protected constructor; it has no inflate helpers, so
 * instances come only from subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class TwoTextBinding extends ViewDataBinding {

  @NonNull
  public final TextViewFontExt labelFirst;
  @NonNull
  public final TextViewFontExt labelSecond;

  /**
   * labelFirst and labelSecond are the last two parameters.
   */
  protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView img, TextViewFontExt txtValue, TextViewFontExt txtTitle, ImageView contImgProduct,
      TextViewFontExt labelFirst, TextViewFontExt labelSecond) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
  }
}
