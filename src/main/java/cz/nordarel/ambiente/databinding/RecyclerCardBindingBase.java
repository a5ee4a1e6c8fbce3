/*
 * Exposes the card layout's AmbiRecycler as a public final field. RecyclerCardBinding passes it
 * from slot 1, and the constructor stores it after the ViewDataBinding super call.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerCardBindingBase extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiRecycler recycler;
    protected RecyclerCardBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiRecycler recycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }
    
}
