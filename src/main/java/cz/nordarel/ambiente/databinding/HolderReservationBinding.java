/*
 * Binds a reservation row. mapBindings places seven views under the LinearLayout root into slots 1
 * to 7 by id: place name, date, time, persons count, status image, status text and edit button.
 * The private constructor casts them and passes them to ReservationRowBinding. Rebinding changes
 * no view, only dirtyFlags, which invalidateAll, hasPendingBindings and executeBindings share
 * under the lock on this.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the holder_reservation layout (reservation row), whose root is a LinearLayout. It has no
 * variables, so a rebind only clears the pending flag.
 */
public class HolderReservationBinding extends ReservationRowBinding {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slot 0 is the root, so the ids take slots 1 to 7, and 8 slots are requested below.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(cz.lataupe.ambiente.R.id.place_name, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.date, 2);
        viewIds.put(cz.lataupe.ambiente.R.id.time, 3);
        viewIds.put(cz.lataupe.ambiente.R.id.persons_count, 4);
        viewIds.put(cz.lataupe.ambiente.R.id.status_image, 5);
        viewIds.put(cz.lataupe.ambiente.R.id.status_text, 6);
        // edit_button takes slot 7, the highest, which sets the count of 8 passed to mapBindings
        // below.
        viewIds.put(cz.lataupe.ambiente.R.id.edit_button, 7);
    }
    
    @NonNull
    private final android.widget.LinearLayout rootView;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public HolderReservationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // bindings[7] is read below, so this count must be at least 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIds));
    }
    
    private HolderReservationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match that view's type in the layout, or ClassCastException is thrown.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatButton) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
        // Slot 0 always holds the root, never one of the mapped ids.
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Only the flag write is locked; the rebind request follows outside it.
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
        // Reports success for any variable, although this layout declares none to store.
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
            // Clearing to 0 here is what makes hasPendingBindings return false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
