/*
 * Binds a single-view row whose AppCompatTextView root is all that mapBindings places in its
 * one-slot array. Construction reads that slot, moves the root's tag over to this binding and
 * calls invalidateAll. After that the only state is dirtyFlags: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it. Each of the three holds the lock on
 * this while touching the flags.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the holder_notification_settings layout (notification settings row), whose root is a
 * AppCompatTextView. It has no variables, so a rebind only clears the pending flag.
 */
public class HolderNotificationSettingsBinding extends NotificationSettingsBinding {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Only the root is bound, so 1 slot is requested below.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;
    
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView rootView;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public HolderNotificationSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the size of the array mapBindings returns; the root alone fills slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, viewIds));
    }
    
    private HolderNotificationSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 tells the superclass that no observable field will be
        // registered.
        super(bindingComponent, root, 0);
        this.rootView = (androidx.appcompat.widget.AppCompatTextView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x1 is the single flag this binding uses, so calling invalidateAll while it is
            // already set changes nothing but another rebind request.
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
        // No variable is stored, yet true is returned for any id.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable was registered, so this is never reached with a change to apply.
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
