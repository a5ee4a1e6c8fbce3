/*
 * Holds direct references to the views of a landing screen whose root is a BaseView, found once by
 * id when the binding is built. The public constructor scans the view tree through mapBindings
 * into an 18-slot array. The private constructor casts each slot and passes it up to
 * LandingBindingBase in that class's parameter order. There are no bound variables or observed
 * fields, so the dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only
 * records and clears a pending rebind.
 */
package cz.nordarel.ambiente.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class LandingBinding extends LandingBindingBase {
    
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the ids
     * take slots 1 to 17.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(cz.lataupe.ambiente.R.id.bcg_view_pager, 1);
        viewIds.put(cz.lataupe.ambiente.R.id.toolbar, 2);
        viewIds.put(cz.lataupe.ambiente.R.id.texts_container, 3);
        viewIds.put(cz.lataupe.ambiente.R.id.logo_container, 4);
        viewIds.put(cz.lataupe.ambiente.R.id.logo, 5);
        viewIds.put(cz.lataupe.ambiente.R.id.description, 6);
        viewIds.put(cz.lataupe.ambiente.R.id.address, 7);
        viewIds.put(cz.lataupe.ambiente.R.id.phone, 8);
        viewIds.put(cz.lataupe.ambiente.R.id.instagram_button, 9);
        viewIds.put(cz.lataupe.ambiente.R.id.divider, 10);
        viewIds.put(cz.lataupe.ambiente.R.id.facebook_button, 11);
        viewIds.put(cz.lataupe.ambiente.R.id.view_pager_container, 12);
        viewIds.put(cz.lataupe.ambiente.R.id.view_pager, 13);
        viewIds.put(cz.lataupe.ambiente.R.id.buttons_container, 14);
        viewIds.put(cz.lataupe.ambiente.R.id.navigation_button, 15);
        viewIds.put(cz.lataupe.ambiente.R.id.reservation_button, 16);
        viewIds.put(cz.lataupe.ambiente.R.id.reservation_button_inactive, 17);
    }
    
    @NonNull
    private final cz.nordarel.ambiente.view.BaseView rootView;
    
    /**
     * Starts with every bit set, so the binding counts as pending from the start. The constructor
     * then narrows it to bit 0x1 through invalidateAll.
     */
    private long dirtyFlags = -1;
    
    public LandingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 is the array size: the root at slot 0 plus the 17 ids in viewIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, includedLayouts, viewIds));
    }
    
    private LandingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 7 (address) goes
        // first and slot 1 (bcg_view_pager) second. A slot whose id is not found in the layout
        // stays null in the array.
        super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.viewpager.widget.ViewPager) bindings[1], (androidx.appcompat.widget.LinearLayoutCompat) bindings[14], (me.grantland.widget.AutofitTextView) bindings[6], (android.view.View) bindings[10], (androidx.appcompat.widget.LinearLayoutCompat) bindings[11], (androidx.appcompat.widget.LinearLayoutCompat) bindings[9], (androidx.appcompat.widget.AppCompatImageView) bindings[5], (android.widget.FrameLayout) bindings[4], (androidx.appcompat.widget.AppCompatButton) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (androidx.appcompat.widget.AppCompatButton) bindings[16], (androidx.appcompat.widget.AppCompatButton) bindings[17], (androidx.appcompat.widget.LinearLayoutCompat) bindings[3], (cz.nordarel.ambiente.view.AmbiToolbar) bindings[2], (androidx.viewpager.widget.ViewPager) bindings[13], (android.widget.FrameLayout) bindings[12]);
        this.rootView = (cz.nordarel.ambiente.view.BaseView) bindings[0];
        // The root is taken from slot 0, and its tag is cleared before setRootTag stores this
        // binding on it.
        this.rootView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind pass, which ends in executeBindings.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // The lock orders this write against the read-and-clear in executeBindings.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every variable id and stores nothing, because this binding keeps no variables.
        boolean variableSet = true;
        return variableSet;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so no observed field can trigger a rebind
        // here.
        return false;
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under one lock, so an invalidateAll that runs afterwards
            // sets them again rather than being lost. Nothing is then applied to the views.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
