/*
 * Gives typed access to the list, settings, tabs and title views of the notifications_frg layout
 * and inflates that layout into a binding. The three-argument inflate passes DataBindingUtil's
 * default component to the deprecated overload, which inflates the layout and casts the binding it
 * returns.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public abstract class NotificationsFragmentBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.FrameLayout settings;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabs;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt title;

    /**
     * View arguments arrive in the order list, settings, tabs, title, and each is stored in one
     * final field. A subclass must pass them in exactly that order.
     */
    protected NotificationsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,androidx.recyclerview.widget.RecyclerView list
        ,android.widget.FrameLayout settings
        ,com.google.android.material.tabs.TabLayout tabs
        ,com.zaldanix.lapy.ui.views.TextViewFontExt title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.settings = settings;
        this.tabs = tabs;
        this.title = title;
    }

    /**
     * With a null root, the layout is inflated unattached and gets no parent layout parameters,
     * whatever attachToRoot says.
     */
    @NonNull
    public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    @NonNull
    public static NotificationsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (NotificationsFragmentBinding)inflateInternal(inflater, R.layout.notifications_frg, root, attachToRoot, bindingComponent);
    }
    
}
