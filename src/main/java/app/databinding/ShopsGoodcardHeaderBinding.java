/*
 * Binding for the shops_goodcard_header layout that keeps no view fields, so callers reach its
 * views only through the root returned by ViewDataBinding.getRoot. Its inflate overloads inflate
 * that layout through inflateInternal with either the default or a supplied binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class ShopsGoodcardHeaderBinding extends ViewDataBinding {
    // The header text view is passed in but not kept as a field
    protected ShopsGoodcardHeaderBinding(Object bindingComponent, View root, int localFieldCount, TextViewFontExt headerText) {
        // localFieldCount goes to ViewDataBinding unchanged.
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ShopsGoodcardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The default DataBindingComponent is null unless the app sets one through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ShopsGoodcardHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast is valid only because R.layout.shops_goodcard_header maps to a subclass of this
        // type.
        return (ShopsGoodcardHeaderBinding) ViewDataBinding.inflateInternal(inflater, R.layout.shops_goodcard_header, parent, attachToParent, bindingComponent);
    }
}
