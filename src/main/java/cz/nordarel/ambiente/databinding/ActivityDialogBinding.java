package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the dialog activity layout, whose root is a FrameLayout. It has no variables, so a rebind
 * only clears the pending flag.
 */
public class ActivityDialogBinding extends ThreeImageButtonBinding {
    
    /**
     * The dialog layout has no include tags to bind, so mapBindings is given null for them.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slot 0 is the root, so these ids take slots 1 to 6, and 7 slots are requested below.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(cz.lataupe.ambiente.R.id.blurred_background, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.close_button, 2);
        viewIds.put(cz.lataupe.ambiente.R.id.state_image, 3);
        // The title and text ids come from the io.liveui.lib resource class, not from the app's
        // own R. Renaming them in the app layout alone would leave these slots empty.
        viewIds.put(io.liveui.lib.R.id.title, 4);
        viewIds.put(io.liveui.lib.R.id.text, 5);
        viewIds.put(cz.lataupe.ambiente.R.id.success_button, 6);
    }
    
    /**
     * The root as cast from slot 0; the cast fails if the layout root is not a FrameLayout.
     */
    @NonNull
    private final android.widget.FrameLayout rootView;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public ActivityDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 must stay one more than the highest slot in viewIds, or mapBindings has no place for
        // the success button in slot 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    
    private ActivityDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order: 1, 2, 3, 6, 5, 4. Text (slot 5) comes
        // before title (slot 4). Each cast must match that view's type in the layout.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[3], (androidx.appcompat.widget.AppCompatButton) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        // Clears the root's tag once mapBindings has read it; setRootTag then records this binding
        // on the root.
        this.rootView.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit, so the first scheduled rebind runs executeBindings once.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Called outside the lock, so the monitor is not held while the rebind is scheduled.
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Always returns true, whatever the id. No variable is stored.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The superclass got 0 observed fields, so no field change can ask for a rebind.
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
