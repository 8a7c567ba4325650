/*
 * Abstract typed handle over the order_list_item layout: a subclass finds ten views and passes
 * them to the constructor, which stores them in public final fields. The two inflate overloads
 * both end in inflateInternal with that layout; the shorter one supplies DataBindingUtil's default
 * binding component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class OrderListItemBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt cancelOrderButton;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt date;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt orderNumber;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt payOnline;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt repeatOrderButton;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt status;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt sum;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt sumTitle;
    /**
     * Parameter names differ from some fields: cancelOrder fills cancelOrderButton and repeatOrder
     * fills repeatOrderButton. Nine of the ten views are TextViewFontExt, so swapped arguments
     * would compile and put the wrong view in a field.
     */
    protected OrderListItemBinding(Object bindingComponent, View root, int localFieldCount, android.widget.ImageView arrow, com.zaldanix.lapy.ui.views.TextViewFontExt cancelOrder, com.zaldanix.lapy.ui.views.TextViewFontExt date, com.zaldanix.lapy.ui.views.TextViewFontExt number, com.zaldanix.lapy.ui.views.TextViewFontExt orderNumber, com.zaldanix.lapy.ui.views.TextViewFontExt payOnline, com.zaldanix.lapy.ui.views.TextViewFontExt repeatOrder, com.zaldanix.lapy.ui.views.TextViewFontExt status, com.zaldanix.lapy.ui.views.TextViewFontExt sum, com.zaldanix.lapy.ui.views.TextViewFontExt sumTitle) {
        super(bindingComponent, root, localFieldCount);
        this.cancelOrderButton = cancelOrder;
        this.date = date;
        this.orderNumber = orderNumber;
        this.payOnline = payOnline;
        this.repeatOrderButton = repeatOrder;
        this.status = status;
        this.sum = sum;
        this.sumTitle = sumTitle;
    }
    @NonNull
    public static OrderListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component. A non-null parent with attachToRoot false
        // gives the root proper layout params without attaching it.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static OrderListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast restates inflateInternal's generic return type.
        return (OrderListItemBinding)androidx.databinding.ViewDataBinding.<OrderListItemBinding>inflateInternal(inflater, com.zaldanix.lapy.R.layout.order_list_item, root, attachToRoot, bindingComponent);
    }
}
