/*
 * Gives callers typed access to the tutorial indicator inside an inflated layout. The public
 * constructor maps the view tree into two slots, root at 0 and page_indicator at 1. The private
 * constructor casts slot 1 to PageIndicatorView for TutorialPageIndicatorBinding and keeps slot 0
 * as the FrameLayout root. invalidateAll, hasPendingBindings and executeBindings share one
 * dirtyFlags value guarded by the object lock.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the layout_indicator_view layout (tutorial page indicator), whose root is a FrameLayout. It
 * has no variables, so a rebind only clears the pending flag.
 */
public class LayoutIndicatorViewBinding extends TutorialPageIndicatorBinding {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slot 0 is the root, so the ids take slots 1 to 1, and 2 slots are requested below.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The 1 here is the index the private constructor reads as bindings[1]; change both
        // together.
        viewIds.put(cz.lataupe.ambiente.R.id.page_indicator, 1);
    }
    
    @NonNull
    private final android.widget.FrameLayout rootView;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public LayoutIndicatorViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The requested length 2 must exceed the largest slot in viewIds, or reading bindings[1]
        // goes out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }
    
    private LayoutIndicatorViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match that view's type in the layout, or ClassCastException is thrown.
        super(bindingComponent, root, 0, (com.rd.PageIndicatorView) bindings[1]);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Called after all fields are set, so a rebind is never requested on a half-built object.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the only bit this binding uses; requestRebind below runs after the lock is
            // released.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed up is 0, so nothing is observed and there is never a change
        // to react to.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Resets the flags under the lock, so hasPendingBindings turns false. No view changes
        // here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
