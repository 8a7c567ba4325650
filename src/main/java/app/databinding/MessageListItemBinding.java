/*
 * Gives typed access to the date, delete, indicator and message views of the message_listitem
 * layout. The constructor fills these fields when a subclass is built from an inflated view. Both
 * inflate overloads go through ViewDataBinding.inflateInternal, with either the default binding
 * component or one the caller supplies.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public abstract class MessageListItemBinding extends ViewDataBinding {
    @NonNull
    public final TextViewFontExt date;
    @NonNull
    public final TextView delete;
    @NonNull
    public final ImageView indicator;
    @NonNull
    public final TextViewFontExt message;

    // The arrow view is passed in but not kept as a field
    protected MessageListItemBinding(Object bindingComponent, View root, int localFieldCount, ImageView arrow, TextViewFontExt date, TextView delete, ImageView indicator, TextViewFontExt message) {
        super(bindingComponent, root, localFieldCount);
        // Fields are filled by parameter name, so subclasses must pass views in this signature's
        // order, with arrow before date.
        this.date = date;
        this.delete = delete;
        this.indicator = indicator;
        this.message = message;
    }

    @NonNull
    public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast is valid only because R.layout.message_listitem maps to a subclass of this
        // type.
        return (MessageListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.message_listitem, parent, attachToParent, bindingComponent);
    }
}
