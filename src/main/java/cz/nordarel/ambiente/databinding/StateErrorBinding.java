/*
 * Binds a LinearLayout root with two text views, title and text, and a retry button, and exposes
 * all three as public fields. mapBindings places the root at slot 0 and the three views at the
 * slots given in viewIds. The private constructor casts each slot into its field. invalidateAll
 * sets the single dirty bit and requests a rebind. executeBindings later zeroes it, which is the
 * only work it does.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the state_error layout (error state), whose root is a LinearLayout. It has no variables, so
 * a rebind only clears the pending flag.
 */
public class StateErrorBinding extends ViewDataBinding {
    
    /**
     * Null because no included layout here needs binding slots of its own.
     */
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Slot 0 is the root, so the ids take slots 1 to 3, and 4 slots are requested below.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // These slot numbers also fix which array index each cast in the constructor reads;
        // changing one here without the matching cast puts the wrong view in a field.
        viewIds.put(cz.lataupe.ambiente.R.id.title, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.text, 2);
        viewIds.put(cz.lataupe.ambiente.R.id.retry_button, 3);
    }
    
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton retryButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    @NonNull
    private final android.widget.LinearLayout rootView;
    
    /**
     * The value -1 sets every bit until invalidateAll in the constructor narrows it to 0x1.
     */
    private long dirtyFlags = -1;
    
    public StateErrorBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the highest slot in viewIds, 3, plus one for the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIds));
    }
    
    private StateErrorBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Reads the slots in viewIds order: title from 1, text from 2, retryButton from 3.
        this.title = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.text = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.retryButton = (androidx.appcompat.widget.AppCompatButton) bindings[3];
        this.rootView = (android.widget.LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping; setRootTag then attaches this binding to the
        // root view.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flags are written under the lock, and requestRebind is called after it is
            // released.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1 if this were read
            // before the constructor's invalidateAll.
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
        // Resets the flags under the lock, so hasPendingBindings turns false. No view changes
        // here.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
