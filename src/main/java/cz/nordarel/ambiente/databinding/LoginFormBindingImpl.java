/*
 * Finds the login form views in an inflated layout and hands them to LoginFormBinding. The public
 * constructor has mapBindings fill a ten-slot array using viewIds. The private constructor then
 * casts each slot to its view type, in the superclass's parameter order rather than slot order. A
 * single dirtyFlags value, guarded by the object lock, records whether a rebind is pending between
 * invalidateAll and executeBindings.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binds the login form layout. It has no variables, so a rebind only clears the pending flag.
 */
public class LoginFormBindingImpl extends LoginFormBinding {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slot 0 is the root, so these ids take slots 1 to 9, and 10 slots are requested below.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Each number is the array index the private constructor later reads; for example email_il
        // at 3 becomes the first superclass argument.
        viewIds.put(cz.lataupe.ambiente.R.id.scroll_view, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.focus_view, 2);
        viewIds.put(cz.lataupe.ambiente.R.id.email_il, 3);
        viewIds.put(cz.lataupe.ambiente.R.id.passwordil, 4);
        viewIds.put(cz.lataupe.ambiente.R.id.forgotten_password_button, 5);
        viewIds.put(cz.lataupe.ambiente.R.id.login_buttons_container, 6);
        viewIds.put(cz.lataupe.ambiente.R.id.login_button, 7);
        viewIds.put(cz.lataupe.ambiente.R.id.login_button_inactive, 8);
        viewIds.put(cz.lataupe.ambiente.R.id.register_button, 9);
    }
    
    @NonNull
    private final cz.nordarel.ambiente.view.BaseView rootView;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public LoginFormBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
    }
    
    private LoginFormBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in LoginFormBinding's parameter order, 3, 2, 7, 8, 9, 6, 4, 1, 5.
        // Swapping two slots with the same type, such as 7 and 8, silently exchanges loginButton
        // and loginButtonInactive, while a type mismatch throws on the cast.
        super(bindingComponent, root, 0, (cz.nordarel.ambiente.view.AmbiInputLayout) bindings[3], (android.view.View) bindings[2], (androidx.appcompat.widget.AppCompatButton) bindings[7], (androidx.appcompat.widget.AppCompatButton) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.appcompat.widget.LinearLayoutCompat) bindings[6], (cz.nordarel.ambiente.view.AmbiInputLayout) bindings[4], (cz.nordarel.ambiente.view.AmbiScrollView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[5]);
        // The layout root must be a BaseView or a subclass, or this cast throws.
        this.rootView = (cz.nordarel.ambiente.view.BaseView) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // Invoked last so the pending flag and rebind request only follow full construction.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the single bit used here; requestRebind is outside the lock so scheduling never
            // holds this object's monitor.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction or invalidateAll until executeBindings zeroes the flag.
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
        // Nothing is observed with a local field count of 0, so no field change ever needs a
        // rebind.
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
