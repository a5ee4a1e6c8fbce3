/*
 * Stores the loading state's animation view for the subclass that maps it from the layout; the
 * constructor forwards the component, root and observed-field count to ViewDataBinding first.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the loading state views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class AnimationViewBaseBinding extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiAnimationView animationView;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected AnimationViewBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiAnimationView animationView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Assigned once, after the superclass constructor has run, so the field holds the same
        // view for the binding's whole life.
        this.animationView = animationView;
    }
    
}
