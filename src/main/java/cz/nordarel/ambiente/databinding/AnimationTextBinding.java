/*
 * Stores the state dialog's animation view and text view for the subclass that maps them from the
 * layout, after passing the component, root and observed-field count to ViewDataBinding.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the state dialog views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class AnimationTextBinding extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiAnimationView animationView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;
    /**
     * The animation view comes first and the text second; the subclass passes slots 1 and 2 in
     * that order.
     */
    protected AnimationTextBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiAnimationView animationView
        , androidx.appcompat.widget.AppCompatTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.text = text;
    }
    
}
