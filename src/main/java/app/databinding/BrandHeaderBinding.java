/*
 * Holds typed references to the four views of the brand_header layout (title, logo, list and
 * subtitle) and inflates that layout into a binding. Callers use the three-argument inflate, which
 * passes DataBindingUtil's default component to the deprecated overload. That overload inflates
 * R.layout.brand_header and casts the result, and a concrete subclass supplies the views through
 * the protected constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public abstract class BrandHeaderBinding extends ViewDataBinding {
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt title;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt subtitle;

    /**
     * Each view argument is stored in the final field of the same name. The base constructor
     * receives the local field count, which counts observed fields, not views.
     */
    protected BrandHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,com.zaldanix.lapy.ui.views.TextViewFontExt title
        ,android.widget.ImageView logo
        ,androidx.recyclerview.widget.RecyclerView list
        ,com.zaldanix.lapy.ui.views.TextViewFontExt subtitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.logo = logo;
        this.list = list;
        this.subtitle = subtitle;
    }

    @NonNull
    public static BrandHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static BrandHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (BrandHeaderBinding)inflateInternal(inflater, R.layout.brand_header, root, attachToRoot, bindingComponent);
    }
    
}
