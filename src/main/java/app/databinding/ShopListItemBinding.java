/*
 * Abstract typed handle over the shop_listitem layout. Unlike the other bindings here, its root
 * ConstraintLayout is a public field that the subclass supplies like any other view. The
 * constructor stores fourteen views. The inflate overloads end in inflateInternal with that
 * layout, and the shorter one adds DataBindingUtil's default component.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ShopListItemBinding extends androidx.databinding.ViewDataBinding {
    /**
     * Holds the binding's root view; the subclass fills it from mapping slot 0.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt daysToStore;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgMetro;
    @NonNull
    public final android.widget.LinearLayout metroContainer;
    @NonNull
    public final android.widget.LinearLayout pvzContainer;
    @NonNull
    public final android.widget.LinearLayout routeCalculate;
    @NonNull
    public final android.widget.LinearLayout servicesContainer;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt address;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt distance;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt metroText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt payment;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt status;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt title;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt worktime;
    /**
     * Seven parameters are renamed when stored: txtAddressName to address, txtDistance to
     * distance, txtMetro to metroText, txtPayment to payment, txtStatus to status, txtTitle to
     * title and txtWorktime to worktime. The other seven keep their names.
     */
    protected ShopListItemBinding(Object bindingComponent, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootLayout, com.zaldanix.lapy.ui.views.TextViewFontExt daysToStore, androidx.appcompat.widget.AppCompatImageView imgMetro, android.widget.LinearLayout metroContainer, android.widget.LinearLayout pvzContainer, android.widget.LinearLayout routeCalculate, android.widget.LinearLayout servicesContainer, com.zaldanix.lapy.ui.views.TextViewFontExt txtAddressName, com.zaldanix.lapy.ui.views.TextViewFontExt txtDistance, com.zaldanix.lapy.ui.views.TextViewFontExt txtMetro, com.zaldanix.lapy.ui.views.TextViewFontExt txtPayment, com.zaldanix.lapy.ui.views.TextViewFontExt txtStatus, com.zaldanix.lapy.ui.views.TextViewFontExt txtTitle, com.zaldanix.lapy.ui.views.TextViewFontExt txtWorktime) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.daysToStore = daysToStore;
        this.imgMetro = imgMetro;
        this.metroContainer = metroContainer;
        this.pvzContainer = pvzContainer;
        this.routeCalculate = routeCalculate;
        this.servicesContainer = servicesContainer;
        this.address = txtAddressName;
        this.distance = txtDistance;
        this.metroText = txtMetro;
        this.payment = txtPayment;
        this.status = txtStatus;
        this.title = txtTitle;
        this.worktime = txtWorktime;
    }
    @NonNull
    public static ShopListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component. A non-null root with attachToRoot false only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ShopListItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast restates inflateInternal's generic return type.
        return (ShopListItemBinding)androidx.databinding.ViewDataBinding.<ShopListItemBinding>inflateInternal(inflater, com.zaldanix.lapy.R.layout.shop_listitem, root, attachToRoot, bindingComponent);
    }
}
