/*
 * Holds references to the views of a password form whose root is a BaseView. mapBindings locates
 * them by id into a 7-slot array, and the constructor hands them to PasswordBindingBase. The
 * binding has no variables or observed fields, so its dirty flags only track whether a rebind is
 * pending: invalidateAll sets them and executeBindings clears them.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class PasswordBinding extends PasswordBindingBase {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(cz.lataupe.ambiente.R.id.scroll_view, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.password_1, 2);
        viewIds.put(cz.lataupe.ambiente.R.id.password_2, 3);
        // The view with id conditions_text_2 fills conditionsText2, and conditions_switcher fills
        // conditionsSwitcher.
        viewIds.put(cz.lataupe.ambiente.R.id.conditions_text_2, 4);
        viewIds.put(cz.lataupe.ambiente.R.id.conditions_switcher, 5);
        viewIds.put(cz.lataupe.ambiente.R.id.go_to_login_button, 6);
    }
    
    @NonNull
    private final cz.nordarel.ambiente.view.BaseView rootView;
    
    private long dirtyFlags = -1;
    
    public PasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root at 0 and the six ids in viewIds at 1 to 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }
    
    private PasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the view type in the layout. For example, slot 5 must be a
        // SwitchCompat, or building the binding throws ClassCastException.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.SwitchCompat) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (cz.nordarel.ambiente.view.AmbiInputLayout) bindings[2], (cz.nordarel.ambiente.view.AmbiInputLayout) bindings[3], (cz.nordarel.ambiente.view.AmbiScrollView) bindings[1]);
        this.rootView = (cz.nordarel.ambiente.view.BaseView) bindings[0];
        // Slot 0 is kept as the root, and its tag is cleared before setRootTag stores this binding
        // on it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 is the only flag this binding uses.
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
            // Clearing inside the lock makes hasPendingBindings return false until the next
            // invalidateAll.
            this.dirtyFlags = 0;
        }
    }
}
