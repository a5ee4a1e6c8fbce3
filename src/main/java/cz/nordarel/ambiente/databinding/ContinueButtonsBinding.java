/*
 * Gives typed handles to a LinearLayoutCompat button container and to an active and an inactive
 * continue button, passed once by a subclass. The constructor takes them in field-name order,
 * which here matches the layout slot order 1, 2, 3.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the reservation host views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ContinueButtonsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat buttonsContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton continueButton;
    /**
     * A separate view from continueButton with its own layout slot, so the two buttons are held
     * and set up independently.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton continueButtonInactive;
    protected ContinueButtonsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.LinearLayoutCompat buttonsContainer
        , androidx.appcompat.widget.AppCompatButton continueButton
        , androidx.appcompat.widget.AppCompatButton continueButtonInactive
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.buttonsContainer = buttonsContainer;
        this.continueButton = continueButton;
        this.continueButtonInactive = continueButtonInactive;
    }
    
}
