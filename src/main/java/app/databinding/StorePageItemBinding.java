/*
 * Holds public final references to a store item's title, icon, four LinearLayout blocks and six
 * price, discount, rating, detail and count texts, and inflates the store_pageitem layout. The
 * constructor stores the twelve views a subclass passes by position. The three-argument inflate
 * supplies DataBindingUtil's default component, and the four-argument one builds the views with
 * inflateInternal and casts the result to this abstract type.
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

public abstract class StorePageItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt titleText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    @NonNull
    public final android.widget.LinearLayout priceBlock;
    @NonNull
    public final android.widget.LinearLayout discountBlock;
    @NonNull
    public final android.widget.LinearLayout ratingBlock;
    @NonNull
    public final android.widget.LinearLayout detailsBlock;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt priceText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt oldPriceText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt discountText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt ratingText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt detailText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt countText;

    /**
     * Seven of the twelve view parameters are TextViewFontExt and four are LinearLayout. Swapping
     * two of the same type, such as priceText and oldPriceText, still compiles but shows each
     * value in the other's view.
     */
    protected StorePageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.zaldanix.lapy.ui.views.TextViewFontExt titleText
        , androidx.appcompat.widget.AppCompatImageView iconImage
        , android.widget.LinearLayout priceBlock
        , android.widget.LinearLayout discountBlock
        , android.widget.LinearLayout ratingBlock
        , android.widget.LinearLayout detailsBlock
        , com.zaldanix.lapy.ui.views.TextViewFontExt priceText
        , com.zaldanix.lapy.ui.views.TextViewFontExt oldPriceText
        , com.zaldanix.lapy.ui.views.TextViewFontExt discountText
        , com.zaldanix.lapy.ui.views.TextViewFontExt ratingText
        , com.zaldanix.lapy.ui.views.TextViewFontExt detailText
        , com.zaldanix.lapy.ui.views.TextViewFontExt countText
        ) {
        // The super call must come first, and every field is final, so each one gets its single
        // assignment below.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.priceBlock = priceBlock;
        this.discountBlock = discountBlock;
        this.ratingBlock = ratingBlock;
        this.detailsBlock = detailsBlock;
        // @NonNull only documents the contract; a subclass passing null would leave the field
        // null.
        this.priceText = priceText;
        this.oldPriceText = oldPriceText;
        this.discountText = discountText;
        this.ratingText = ratingText;
        this.detailText = detailText;
        this.countText = countText;
    }
    @NonNull
    public static StorePageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent may return null when no default has been set, and that is passed on.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static StorePageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding built for store_pageitem is not a
        // StorePageItemBinding.
        return (StorePageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.store_pageitem, root, attachToRoot, bindingComponent);
    }
}
