/*
 * Finds the 34 id-bearing views of the stamps screen under a ConstraintLayout root and passes them
 * to StampsFragmentBinding; there are no variables and no observed fields. The public constructor
 * builds a 35-slot view array with mapBindings from the id table, and the private one casts the
 * slots into the parent's positional parameters. invalidateAll sets one dirty bit and requests a
 * rebind, hasPendingBindings reports that bit, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zaldanix.lapy.R;

public class StampsBinding extends StampsFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 0 is the root, so the ids take slots 1 to 34 and mapBindings is asked for 35. A new
        // id would need slot 35 and a count of 36.
        sViewsWithIds.put(R.id.scroll, 1);
        sViewsWithIds.put(R.id.txtStampsAmount, 2);
        sViewsWithIds.put(R.id.txtDiscount, 3);
        sViewsWithIds.put(R.id.textNext, 4);
        // For stamp N, imgStampsN sits in slot 2N+3 and txtStampsN in slot 2N+4. For example, N=1
        // gives slots 5 and 6, and N=12 gives slots 27 and 28.
        sViewsWithIds.put(R.id.imgStamps1, 5);
        sViewsWithIds.put(R.id.txtStamps1, 6);
        sViewsWithIds.put(R.id.imgStamps2, 7);
        sViewsWithIds.put(R.id.txtStamps2, 8);
        sViewsWithIds.put(R.id.imgStamps3, 9);
        sViewsWithIds.put(R.id.txtStamps3, 10);
        sViewsWithIds.put(R.id.imgStamps4, 11);
        sViewsWithIds.put(R.id.txtStamps4, 12);
        sViewsWithIds.put(R.id.imgStamps5, 13);
        sViewsWithIds.put(R.id.txtStamps5, 14);
        sViewsWithIds.put(R.id.imgStamps6, 15);
        sViewsWithIds.put(R.id.txtStamps6, 16);
        sViewsWithIds.put(R.id.imgStamps7, 17);
        sViewsWithIds.put(R.id.txtStamps7, 18);
        sViewsWithIds.put(R.id.imgStamps8, 19);
        sViewsWithIds.put(R.id.txtStamps8, 20);
        sViewsWithIds.put(R.id.imgStamps9, 21);
        sViewsWithIds.put(R.id.txtStamps9, 22);
        sViewsWithIds.put(R.id.imgStamps10, 23);
        sViewsWithIds.put(R.id.txtStamps10, 24);
        sViewsWithIds.put(R.id.imgStamps11, 25);
        sViewsWithIds.put(R.id.txtStamps11, 26);
        sViewsWithIds.put(R.id.imgStamps12, 27);
        sViewsWithIds.put(R.id.txtStamps12, 28);
        // These six ids follow the twelve stamp pairs, in slots 29 to 34.
        sViewsWithIds.put(R.id.categoriesContainer, 29);
        sViewsWithIds.put(R.id.txtTitle, 30);
        sViewsWithIds.put(R.id.txtDescription, 31);
        sViewsWithIds.put(R.id.txtDetails, 32);
        sViewsWithIds.put(R.id.title, 33);
        sViewsWithIds.put(R.id.view, 34);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;

    public StampsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private StampsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the text order of the ids, not the slot order. imgStamps10 to
        // imgStamps12 (slots 23, 25 and 27) come right after imgStamps1 (slot 5) and before
        // imgStamps2 (slot 7), and the txtStamps views work the same way. Twelve
        // AppCompatImageViews and many TextViewFontExts share a type, so a misordered argument
        // still compiles but binds the wrong view.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.ScrollView) bindings[1]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[4]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[33]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[31]
            , (android.widget.LinearLayout) bindings[32]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[24]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[26]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[28]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[12]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[14]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[16]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[18]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[20]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[22]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[30]
            , (android.view.View) bindings[34]
            );
        // Slot 0 is the root ConstraintLayout, kept in this class rather than passed to the
        // parent.
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        // The root's tag is cleared above, and setRootTag then records this binding on the root
        // view.
        setRootTag(root);
        // The field initializer ran after the super call, so this replaces all ones with bit 0 and
        // schedules the first rebind.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so every id is accepted without being stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound here, so clearing the flag under the lock is the whole rebind.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
