/*
 * Holds typed references to the rr_item layout's views and inflates that layout into a binding.
 * The views are btnToCart, the imgFav, imgGood and imgTag images, the redPrice, txtOldPrice and
 * txtPrice texts, txtGoodName and txtTag. The three-argument inflate supplies DataBindingUtil's
 * default component to the deprecated overload, which inflates R.layout.rr_item and casts the
 * result. A subclass passes the views in through the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public abstract class RrItemBinding extends ViewDataBinding {
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt btnToCart;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgFav;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgGood;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imgTag;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt redPrice;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtGoodName;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtOldPrice;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtPrice;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt txtTag;

    /**
     * Arguments are positional, and most are TextViewFontExt or AppCompatImageView. An order
     * mistake in a subclass therefore still compiles. Each stored argument goes to the field of
     * the same name.
     */
    protected RrItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,com.zaldanix.lapy.ui.views.TextViewFontExt btnToCart
        ,androidx.constraintlayout.widget.ConstraintLayout imagesContainer
        ,androidx.appcompat.widget.AppCompatImageView imgFav
        ,androidx.appcompat.widget.AppCompatImageView imgGood
        ,androidx.appcompat.widget.AppCompatImageView imgTag
        ,com.zaldanix.lapy.ui.views.TextViewFontExt redPrice
        ,com.zaldanix.lapy.ui.views.TextViewFontExt txtGoodName
        ,com.zaldanix.lapy.ui.views.TextViewFontExt txtOldPrice
        ,com.zaldanix.lapy.ui.views.TextViewFontExt txtPrice
        ,com.zaldanix.lapy.ui.views.TextViewFontExt txtTag
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnToCart = btnToCart;
        this.imgFav = imgFav;
        this.imgGood = imgGood;
        this.imgTag = imgTag;
        this.redPrice = redPrice;
        this.txtGoodName = txtGoodName;
        this.txtOldPrice = txtOldPrice;
        this.txtPrice = txtPrice;
        this.txtTag = txtTag;
    }

    /**
     * root only supplies layout parameters and, when attachToRoot is true, becomes the parent of
     * the inflated tree.
     */
    @NonNull
    public static RrItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    /**
     * This overload is marked deprecated. The three-argument form is the one that supplies the
     * default component.
     */
    @Deprecated
    @NonNull
    public static RrItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RrItemBinding)inflateInternal(inflater, R.layout.rr_item, root, attachToRoot, bindingComponent);
    }
    
}
