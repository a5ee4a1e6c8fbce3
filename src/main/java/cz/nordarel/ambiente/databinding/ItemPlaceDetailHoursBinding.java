/*
 * Binds the opening hours page. Unlike the holder rows, it extends ViewDataBinding directly and
 * keeps its views in its own public final fields. mapBindings fills slots 1 to 3 from the ids in
 * viewIds, and the private constructor casts each slot into its field. Apart from construction,
 * only dirtyFlags changes: invalidateAll, hasPendingBindings and executeBindings read or write it
 * under the lock on this.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the item_place_detail_hours layout (opening hours page), whose root is a LinearLayout. It
 * has no variables, so a rebind only clears the pending flag.
 */
public class ItemPlaceDetailHoursBinding extends ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slot 0 is the root, so the ids take slots 1 to 3, and 4 slots are requested below.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(cz.lataupe.ambiente.R.id.opening_hours_title, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.opening_hours_value, 2);
        // opening_hours_container is stored in the field hoursContainer, so the field name does
        // not follow the id.
        viewIds.put(cz.lataupe.ambiente.R.id.opening_hours_container, 3);
    }
    
    /**
     * Holds the view found for opening_hours_container, slot 3.
     */
    @NonNull
    public final android.widget.LinearLayout hoursContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView openingHoursTitle;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView openingHoursValue;
    @NonNull
    private final android.widget.LinearLayout rootView;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public ItemPlaceDetailHoursBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids, the highest being slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    
    private ItemPlaceDetailHoursBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slots 1 and 2 must both be AppCompatTextView; being the same type, they would not fail
        // if swapped, only show the title and value in each other's place.
        this.openingHoursTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.openingHoursValue = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        // Slot 3 must be a LinearLayout in the layout, or ClassCastException is thrown.
        this.hoursContainer = (android.widget.LinearLayout) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the new binding dirty and asks for its first rebind once every field is set.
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
                // The initial -1 also counts as pending, since any nonzero value does.
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id is reported as set and the value is dropped; there are no variables here.
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Resets the flags under the lock, so hasPendingBindings turns false. No view changes
        // here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // After this reset, hasPendingBindings returns false until invalidateAll runs again.
            this.dirtyFlags = 0;
        }
    }
}
