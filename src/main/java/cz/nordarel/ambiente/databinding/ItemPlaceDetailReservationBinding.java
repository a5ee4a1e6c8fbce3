/*
 * Binds a venue reservation page. It extends ViewDataBinding directly and exposes the date, time,
 * persons count, status icon, status text and edit button as public final fields. mapBindings
 * places those views under the LinearLayout root into slots 1 to 6, and the private constructor
 * casts each slot into its field, in slot order. Later rebinds change only dirtyFlags, which
 * invalidateAll, hasPendingBindings and executeBindings share under the lock on this.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the item_place_detail_reservation layout (venue reservation page), whose root is a
 * LinearLayout. It has no variables, so a rebind only clears the pending flag.
 */
public class ItemPlaceDetailReservationBinding extends ViewDataBinding {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slot 0 is the root, so the ids take slots 1 to 6, and 7 slots are requested below.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // These ids repeat those of HolderReservationBinding without place_name, so every slot
        // here is one lower: date is 1 here but 2 there. Slots apply only within this class.
        viewIds.put(cz.lataupe.ambiente.R.id.date, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.time, 2);
        viewIds.put(cz.lataupe.ambiente.R.id.persons_count, 3);
        viewIds.put(cz.lataupe.ambiente.R.id.status_image, 4);
        viewIds.put(cz.lataupe.ambiente.R.id.status_text, 5);
        viewIds.put(cz.lataupe.ambiente.R.id.edit_button, 6);
    }
    
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView date;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton editButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView personsCount;
    /**
     * Receives the view with id status_image, slot 4; the field name differs from the id.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView statusIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView time;
    @NonNull
    private final android.widget.LinearLayout rootView;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public ItemPlaceDetailReservationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the root slot plus the six ids; bindings[6] is the highest read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    
    private ItemPlaceDetailReservationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Slots 1, 2, 3 and 5 are all AppCompatTextView, so a mix-up among them casts fine but
        // puts text in the wrong view.
        this.date = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.time = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.personsCount = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.statusIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.statusText = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        // Slot 6 must be an AppCompatButton in the layout; another widget type throws
        // ClassCastException here.
        this.editButton = (androidx.appcompat.widget.AppCompatButton) bindings[6];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, so the rebind request comes only after every field is assigned.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Requested outside the lock, which guards only the flag write.
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                // -1 and 0x1 both count as pending, as any nonzero value does.
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // true is returned for every id, though nothing is stored.
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed with a local field count of 0, so there is no change to handle.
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
