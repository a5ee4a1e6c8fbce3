/*
 * Holds references to a picker-with-list layout rooted in a BaseView: a horizontal picker, a
 * nested BaseView, a swipe-refresh layout and a list. The constructor finds them by id with
 * mapBindings into a 5-slot array and passes them to PickerListBindingBase. With no variables or
 * observed fields, the dirty flags only mark a pending rebind until executeBindings clears them.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class PickerListBinding extends PickerListBindingBase {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(cz.lataupe.ambiente.R.id.horizontal_picker, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.list_base_view, 2);
        viewIds.put(cz.lataupe.ambiente.R.id.swipe_refresh, 3);
        viewIds.put(cz.lataupe.ambiente.R.id.recycler, 4);
    }
    
    @NonNull
    private final cz.nordarel.ambiente.view.BaseView rootView;
    
    private long dirtyFlags = -1;
    
    public PickerListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root at 0 and the four ids at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
    }
    
    private PickerListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 and 4 are both cast to AmbiRecycler. Swapping them would put the horizontal
        // picker into the recycler field without any error.
        super(bindingComponent, root, 0, (cz.nordarel.ambiente.view.AmbiRecycler) bindings[1], (cz.nordarel.ambiente.view.BaseView) bindings[2], (cz.nordarel.ambiente.view.AmbiRecycler) bindings[4], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]);
        // Slot 0 is the outer root BaseView, a different view from list_base_view in slot 2.
        this.rootView = (cz.nordarel.ambiente.view.BaseView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
