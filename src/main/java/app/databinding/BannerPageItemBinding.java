/*
 * Holds typed references to the image view and progress bar of the banner_pageitem layout and
 * inflates that layout. The three-argument inflate adds DataBindingUtil's default component and
 * forwards to the four-argument form. That form has ViewDataBinding.inflateInternal build the view
 * tree and casts the result to this abstract type.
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

public abstract class BannerPageItemBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView imageView;
    @NonNull
    public final android.widget.ProgressBar progressBar;

    /**
     * Subclasses pass both views by position after the component, root and local field count,
     * which go unchanged to ViewDataBinding.
     */
    protected BannerPageItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView imageView
        , android.widget.ProgressBar progressBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.progressBar = progressBar;
    }
    @NonNull
    public static BannerPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // getDefaultComponent may return null when no default component has been set, and that
        // value is passed on as is.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static BannerPageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding built for banner_pageitem is not a
        // BannerPageItemBinding.
        return (BannerPageItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.banner_pageitem, root, attachToRoot, bindingComponent);
    }
}
