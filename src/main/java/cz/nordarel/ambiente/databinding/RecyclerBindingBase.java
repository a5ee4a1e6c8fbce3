/*
 * Exposes a single AmbiRecycler as a public final field for a binding that extends this class. The
 * subclass passes the view to the constructor, which stores it after the ViewDataBinding super
 * call.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RecyclerBindingBase extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiRecycler recycler;
    protected RecyclerBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiRecycler recycler
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }
    
}
