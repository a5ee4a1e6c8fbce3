/*
 * Abstract ViewDataBinding type with no view fields. Its constructor only passes the binding
 * component, root view and observable-field count to the superclass, and ToolbarFragmentBinding
 * extends it.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Type of the fragment host binding. The code binds none of its views, so it has no fields.
 */
public abstract class ToolbarPairBaseBinding extends ViewDataBinding {
    protected ToolbarPairBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    
}
