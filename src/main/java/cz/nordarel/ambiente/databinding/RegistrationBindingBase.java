/*
 * Exposes the registration form views as public final fields, filled once by RegistrationBinding.
 * The constructor parameters run alphabetically by field name, so goToLoginButton (slot 5) comes
 * first and scrollView (slot 1) comes last.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class RegistrationBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView goToLoginButton;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout mejl;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout name;
    /**
     * Filled from slot 4, the view with id phone.
     */
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout phone;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiScrollView scrollView;
    protected RegistrationBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView goToLoginButton
        , cz.nordarel.ambiente.view.AmbiInputLayout mejl
        , cz.nordarel.ambiente.view.AmbiInputLayout name
        , cz.nordarel.ambiente.view.AmbiInputLayout phone
        , cz.nordarel.ambiente.view.AmbiScrollView scrollView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.goToLoginButton = goToLoginButton;
        this.mejl = mejl;
        this.name = name;
        this.phone = phone;
        this.scrollView = scrollView;
    }
    
}
