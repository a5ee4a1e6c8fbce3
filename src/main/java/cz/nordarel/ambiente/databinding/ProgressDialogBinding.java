/*
 * Holds the progress dialog's animation view as a public final field that a subclass supplies once
 * through the constructor.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the progress dialog views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ProgressDialogBinding extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiAnimationView animationView;
    protected ProgressDialogBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiAnimationView animationView
    ) {
        // The base constructor runs before the final field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
    }
    
}
