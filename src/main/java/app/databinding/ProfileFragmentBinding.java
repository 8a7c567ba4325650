/*
 * Holds public final references to the rows, icons, texts, menu list and RecyclerView of the
 * profile_frg layout and inflates that layout. A subclass hands in the views by position, and the
 * constructor copies the ones this class keeps into fields after ViewDataBinding has been
 * constructed. The three-argument inflate supplies DataBindingUtil's default component. The
 * four-argument one builds the view tree with inflateInternal and casts the result to this
 * abstract type, so callers get a ready binding whose fields point into the inflated tree.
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

public abstract class ProfileFragmentBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.RelativeLayout profileHeader;
    @NonNull
    public final android.widget.RelativeLayout ordersRow;
    @NonNull
    public final android.widget.RelativeLayout wishlistRow;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt nameText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView avatarImage;
    @NonNull
    public final android.widget.RelativeLayout settingsRow;
    @NonNull
    public final android.widget.RelativeLayout notificationsRow;
    @NonNull
    public final android.widget.RelativeLayout helpRow;
    @NonNull
    public final android.widget.RelativeLayout aboutRow;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView editIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView bellIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView giftIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView chevronIcon;
    @NonNull
    public final android.widget.RelativeLayout logoutRow;
    @NonNull
    public final android.widget.RelativeLayout deleteRow;
    @NonNull
    public final android.widget.LinearLayout menuList;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.RelativeLayout footerRow;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt emailText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt phoneText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt cityText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt addressText;
    @NonNull
    public final com.zaldanix.lapy.ui.views.TextViewFontExt countText;
    @NonNull
    public final android.widget.RelativeLayout bottomRow;

    protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout profileHeader
        , android.widget.RelativeLayout ordersRow
        , android.widget.RelativeLayout wishlistRow
        , com.zaldanix.lapy.ui.views.TextViewFontExt nameText
        , androidx.appcompat.widget.AppCompatImageView avatarImage
        , androidx.appcompat.widget.AppCompatImageView bellIcon2
        , android.widget.RelativeLayout settingsRow
        , android.widget.RelativeLayout notificationsRow
        , android.widget.RelativeLayout helpRow
        , android.widget.RelativeLayout aboutRow
        , androidx.appcompat.widget.AppCompatImageView editIcon
        , androidx.appcompat.widget.AppCompatImageView bellIcon
        , androidx.appcompat.widget.AppCompatImageView giftIcon
        , androidx.appcompat.widget.AppCompatImageView chevronIcon
        , android.widget.LinearLayout profile
        , android.widget.RelativeLayout logoutRow
        , android.widget.RelativeLayout deleteRow
        , androidx.appcompat.widget.AppCompatImageView oldImgIcon
        , android.widget.LinearLayout menuList
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.RelativeLayout footerRow
        , com.zaldanix.lapy.ui.views.TextViewFontExt emailText
        , com.zaldanix.lapy.ui.views.TextViewFontExt phoneText
        , com.zaldanix.lapy.ui.views.TextViewFontExt cityText
        , com.zaldanix.lapy.ui.views.TextViewFontExt addressText
        , com.zaldanix.lapy.ui.views.TextViewFontExt categoriesText
        , com.zaldanix.lapy.ui.views.TextViewFontExt myGoodsText
        , com.zaldanix.lapy.ui.views.TextViewFontExt countText
        , android.widget.RelativeLayout bottomRow
        ) {
        // Java needs the super call first, and because every field is final, each one is set
        // exactly once below.
        super(_bindingComponent, _root, _localFieldCount);
        this.profileHeader = profileHeader;
        this.ordersRow = ordersRow;
        this.wishlistRow = wishlistRow;
        this.nameText = nameText;
        this.avatarImage = avatarImage;
        this.settingsRow = settingsRow;
        this.notificationsRow = notificationsRow;
        this.helpRow = helpRow;
        this.aboutRow = aboutRow;
        this.editIcon = editIcon;
        // editIcon is the eleventh view parameter and bellIcon the twelfth, both
        // AppCompatImageView, so a subclass passing them swapped would compile and each field
        // would show the other icon.
        this.bellIcon = bellIcon;
        this.giftIcon = giftIcon;
        this.chevronIcon = chevronIcon;
        this.logoutRow = logoutRow;
        this.deleteRow = deleteRow;
        // menuList and recyclerView come from positions 19 and 20 of the view parameters.
        this.menuList = menuList;
        this.recyclerView = recyclerView;
        this.footerRow = footerRow;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.cityText = cityText;
        this.addressText = addressText;
        this.countText = countText;
        this.bottomRow = bottomRow;
    }
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns null if no default has been set, and that
        // null is forwarded.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding built for profile_frg is of another
        // type.
        return (ProfileFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.profile_frg, root, attachToRoot, bindingComponent);
    }
}
