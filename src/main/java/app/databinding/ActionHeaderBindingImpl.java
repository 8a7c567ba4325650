/*
 * Concrete binding for the action header layout. A static table maps the five view ids to slots 1
 * to 5 of the array that mapBindings fills from the inflated root, with slot 0 holding the root
 * ConstraintLayout. The constructor casts each slot to its view type, hands it to the abstract
 * parent, and then marks the binding dirty. The class holds no variables, so a rebind only clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.ui.views.TextViewFontExt;
import com.facebook.R;

public class ActionHeaderBindingImpl extends ActionHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Slot numbers are indexes into the bindings array. Slot 0 is reserved for the root view,
        // which is why mapBindings is asked for an array of size 6.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.image, 1);
        viewIds.put(R.id.title, 2);
        viewIds.put(com.zaldanix.lapy.R.id.date, 3);
        viewIds.put(com.zaldanix.lapy.R.id.head, 4);
        viewIds.put(com.zaldanix.lapy.R.id.webView, 5);
    }

    /**
     * Starts with every bit set, so the binding counts as pending before invalidateAll runs. Reads
     * and writes happen under this object's lock.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout mboundView0;

    public ActionHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    private ActionHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order, not slot order: date is slot 3, head 4,
        // image 1, title 2 and the web view 5.
        super(bindingComponent, root, 0
                , (TextViewFontExt) bindings[3]
                , (TextViewFontExt) bindings[4]
                , (ImageView) bindings[1]
                , (TextViewFontExt) bindings[2]
                , (WebView) bindings[5]
        );
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Clears the tag on the root layout that mapBindings read while locating views. setRootTag
        // then stores this binding on the root view so it can be looked up from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a rebind is pending; 1 is the single flag this binding
            // uses.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There is nothing to bind, so executing only resets the flag to 0, after which
     * hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
