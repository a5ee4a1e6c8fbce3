/*
 * Holds the nine login form views as public final fields on a ViewDataBinding. A subclass finds
 * the views and passes them in, and this class only stores them. Because the fields are final and
 * set in one constructor, each always refers to the same view for the life of the binding.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the login form views as public final fields. They are assigned once, in the constructor.
 */
public abstract class LoginFormBinding extends ViewDataBinding {
    /**
     * Both input layouts and the scroll view are project view types, so the layout must declare
     * exactly these classes or a subclass for the implementing binding's casts to succeed.
     */
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout emailIl;
    @NonNull
    public final android.view.View focusView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton loginButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton loginButtonInactive;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView registerButton;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat loginButtonsContainer;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout passwordil;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiScrollView scrollView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView forgottenPasswordButton;
    /**
     * Parameter order matches field declaration order, not layout slot order: LoginFormBindingImpl
     * feeds slots 3, 2, 7, 8, 9, 6, 4, 1, 5 into these parameters in turn. Adding a view means
     * inserting a parameter here and the matching slot argument there.
     */
    protected LoginFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiInputLayout emailIl
        , android.view.View focusView
        , androidx.appcompat.widget.AppCompatButton loginButton
        , androidx.appcompat.widget.AppCompatButton loginButtonInactive
        , androidx.appcompat.widget.AppCompatTextView registerButton
        , androidx.appcompat.widget.LinearLayoutCompat loginButtonsContainer
        , cz.nordarel.ambiente.view.AmbiInputLayout passwordil
        , cz.nordarel.ambiente.view.AmbiScrollView scrollView
        , androidx.appcompat.widget.AppCompatTextView forgottenPasswordButton
    ) {
        // The base constructor must run before the fields are assigned; it receives the local
        // field count, which the subclass passes as 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.emailIl = emailIl;
        this.focusView = focusView;
        this.loginButton = loginButton;
        this.loginButtonInactive = loginButtonInactive;
        this.registerButton = registerButton;
        this.loginButtonsContainer = loginButtonsContainer;
        this.passwordil = passwordil;
        this.scrollView = scrollView;
        this.forgottenPasswordButton = forgottenPasswordButton;
    }
    
}
