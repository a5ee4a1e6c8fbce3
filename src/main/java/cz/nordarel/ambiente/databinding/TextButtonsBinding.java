/*
 * Holds typed references to a message text view and two buttons, openApp and upgradeButton.
 * TextButtonsBindingImpl fills them once through the constructor, after which they never change.
 * The binding component, root and local field count go on to ViewDataBinding.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the app upgrade views as public final fields. They are assigned once, in the constructor.
 */
public abstract class TextButtonsBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView message;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton openApp;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton upgradeButton;
    /**
     * TextButtonsBindingImpl passes slots 1, 2 and 3 in this parameter order: message, openApp,
     * upgradeButton. Reordering the parameters means changing that call too.
     */
    protected TextButtonsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView message
        , androidx.appcompat.widget.AppCompatButton openApp
        , androidx.appcompat.widget.AppCompatButton upgradeButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
        this.openApp = openApp;
        this.upgradeButton = upgradeButton;
    }
    
}
