/*
 * Gives code a typed handle to the layout's single AppCompatButton, so the button is reached
 * through a field instead of a view lookup. A subclass constructor supplies the view, and the
 * field never changes afterwards.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the tutorial host views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ButtonFrameBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton button;
    protected ButtonFrameBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton button
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }
    
}
