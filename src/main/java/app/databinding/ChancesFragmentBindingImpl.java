/*
 * Concrete binding for the chances screen layout that resolves its views into a twelve-slot array
 * and then runs an empty binding pass. The public constructor maps the tree, the private one casts
 * each slot into the base constructor's order, and a single dirty flag under the instance lock
 * records whether a pass is pending until executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zaldanix.lapy.R;

public class ChancesFragmentBindingImpl extends ChancesFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Ids take slots 1 through 11 because slot 0 holds the root, which gives the twelve slots
        // passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.introContainer, 1);
        sViewsWithIds.put(R.id.rules, 2);
        sViewsWithIds.put(R.id.play, 3);
        sViewsWithIds.put(R.id.balanceContainer, 4);
        sViewsWithIds.put(R.id.you, 5);
        sViewsWithIds.put(R.id.txtChance, 6);
        sViewsWithIds.put(R.id.chance, 7);
        sViewsWithIds.put(R.id.chancesUpdate, 8);
        sViewsWithIds.put(R.id.update, 9);
        sViewsWithIds.put(R.id.winners, 10);
        sViewsWithIds.put(R.id.rules2, 11);
    }

    public ChancesFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChancesFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parameter order, so indexes jump: balanceContainer reads
        // bindings[4], introContainer reads bindings[1], and the last argument reads bindings[5],
        // the slot for R.id.you. A wrong index fails the cast or wires the wrong view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[7]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[6]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[9]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[10]
            , (com.zaldanix.lapy.ui.views.TextViewFontExt) bindings[5]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Removes the marker tag that located the root, then setRootTag stores this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because the layout declares no variables; the lock keeps
                // the write visible to hasPendingBindings on other threads.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts at -1, so a pass counts as pending even before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing; any id and value give true.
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
            // Only resets the flag; no view is changed.
            mDirtyFlags = 0;
        }
    }
}
