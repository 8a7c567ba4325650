/*
 * Inflates the new_feature_image layout and exposes its featureImage view as a public final field.
 * The three-argument inflate supplies DataBindingUtil's default component, and the four-argument
 * one has inflateInternal build the views and casts the result to this abstract type.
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

public abstract class NewFeatureImageBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.ImageView featureImage;

    /**
     * Subclasses pass views by position after the component, root and local field count, which go
     * unchanged to ViewDataBinding.
     */
    protected NewFeatureImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView featureImage
        , android.widget.ProgressBar progressBar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.featureImage = featureImage;
    }
    @NonNull
    public static NewFeatureImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set, and it is passed on as is.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static NewFeatureImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding built for new_feature_image is not
        // this type.
        return (NewFeatureImageBinding)ViewDataBinding.inflateInternal(inflater, R.layout.new_feature_image, root, attachToRoot, bindingComponent);
    }
}
