/*
 * Abstract base whose constructor receives seven views from a subclass and stores the frame
 * container in a public final field. It passes the component, root and field count up to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class WebContentBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout frameContainer;
    protected WebContentBinding(Object bindingComponent, View root, int localFieldCount, android.widget.LinearLayout content, android.widget.FrameLayout frameContainer, android.widget.LinearLayout header, androidx.appcompat.widget.AppCompatImageView imgLogo, com.zaldanix.lapy.ui.views.TextViewFontExt txtDetailes, com.zaldanix.lapy.ui.views.TextViewFontExt txtTitleDetails, android.webkit.WebView wv) {
        super(bindingComponent, root, localFieldCount);
        this.frameContainer = frameContainer;
    }
}
