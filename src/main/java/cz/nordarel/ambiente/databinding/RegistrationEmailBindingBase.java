/*
 * Holds typed references to the email input, the text view used as a go-to-login button and the
 * scroll view of the registration email screen. RegistrationEmailBinding fills them once from its
 * mapped view array. That subclass supplies the dirty-flag and rebind logic, while this class
 * passes the binding component, root and local field count straight on to ViewDataBinding.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the registration email views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class RegistrationEmailBindingBase extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout email;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView goToLoginButton;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiScrollView scrollView;
    /**
     * The subclass passes slots 2, 3 and 1 in this parameter order. Keep both sides in step when
     * adding a view.
     */
    protected RegistrationEmailBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiInputLayout email
        , androidx.appcompat.widget.AppCompatTextView goToLoginButton
        , cz.nordarel.ambiente.view.AmbiScrollView scrollView
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields;
        // RegistrationEmailBinding passes 0 here.
        super(_bindingComponent, _root, _localFieldCount);
        this.email = email;
        this.goToLoginButton = goToLoginButton;
        this.scrollView = scrollView;
    }
    
}
