/*
 * Binds a layout rooted in a LinearLayout to the four child views that BrandHeaderBinding holds:
 * two styled text views, an image and a RecyclerView. The public constructor has mapBindings fill
 * a five-slot array from the inflated tree using sViewsWithIds. The private constructor then
 * passes slots 1 to 4 to the superclass and keeps slot 0 as the root. The layout has no variables,
 * so the dirty-flag methods only record whether the single empty binding pass has run.
 */
package app.databinding;

import android.view.View;

import com.facebook.R;

public class BrandDetailsBindingImpl extends BrandHeaderBinding {

    @androidx.annotation.Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each entry maps a view id to its slot in the array that mapBindings fills. Slot 0 is
        // reserved for the root, so the ids start at 1.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.imgBrand, 2);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.description, 3);
        sViewsWithIds.put(com.zaldanix.lapy.R.id.rv, 4);
    }

    /**
     * Starts with every bit set, so the binding counts as dirty until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    // views
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootLayout;

    public BrandDetailsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The count of 5 is the root plus the four ids registered in the static block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private BrandDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 0x1 and requests a rebind, so hasPendingBindings returns true
        // until executeBindings runs once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
