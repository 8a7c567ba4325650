/*
 * Abstract base for the gift item binding. It forwards the binding component, root view and local
 * field count to ViewDataBinding and exposes no view fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class GiftItemBinding extends ViewDataBinding {
  protected GiftItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextViewFontExt btnGiftCount, AppCompatImageView imgGift, TextViewFontExt txtGiftName) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
