/*
 * Concrete binding for message_listitem: it registers five view ids, lets mapBindings collect the
 * matching views, and passes them to MessageListItemBinding in constructor order. It declares no
 * variables and watches no fields, so binding is a dirty-flag cycle: invalidateAll marks it
 * pending and requests a rebind, and executeBindings clears the flag without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zaldanix.lapy.R;
import com.zaldanix.lapy.ui.views.TextViewFontExt;

public class MessageListItemBindingImpl extends MessageListItemBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;
    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // Each index is the slot the private constructor reads: 1 is date, 2 indicator, 3 message,
        // 4 arrow and 5 delete.
        sViewsWithIds.put(R.id.date, 1);
        sViewsWithIds.put(R.id.indicator, 2);
        // This id comes from another library's R class rather than the app's. mapBindings only
        // needs the integer to equal the id set on the view in the layout.
        sViewsWithIds.put(com.facebook.R.id.message, 3);
        sViewsWithIds.put(R.id.arrow, 4);
        sViewsWithIds.put(R.id.delete, 5);
    }

    public MessageListItemBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 6 slots: the root at index 0 plus the five ids above.
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 6, sIncludes, sViewsWithIds));
    }

    private MessageListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The argument order follows the superclass signature, not the index order. For example,
        // bindings[4] goes first because arrow is the superclass's first view parameter.
        super(dataBindingComponent, view, 0, (ImageView) bindings[4], (TextViewFontExt) bindings[1], (TextView) bindings[5], (ImageView) bindings[2], (TextViewFontExt) bindings[3]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(view);
        // Sets the dirty flag and schedules a bind, so the first executeBindings runs after
        // construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; the field starts at -1, so the binding reports
            // pending bindings even before invalidateAll runs.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
