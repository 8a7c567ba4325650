/*
 * Abstract base for a binding with one mapped title view; its constructor passes the component,
 * root and field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

public abstract class TitleOnlyBinding extends androidx.databinding.ViewDataBinding {
    protected TitleOnlyBinding(Object bindingComponent, View root, int localFieldCount, com.zaldanix.lapy.ui.views.TextViewFontExt txtTitle) {
        super(bindingComponent, root, localFieldCount);
    }
}
