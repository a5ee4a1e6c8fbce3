/*
 * Exposes the six password-screen views as public final fields, so callers reach them without
 * looking them up by id. PasswordBinding fills them once through the constructor, which stores
 * each one after the ViewDataBinding super call.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PasswordBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat conditionsSwitcher;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView conditionsText2;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView goToLoginButton;
    /**
     * Filled from slot 2, the view with id password_1. password2 comes from slot 3.
     */
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout password1;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout password2;
    /**
     * Filled from slot 1, although it is the last constructor parameter.
     */
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiScrollView scrollView;
    /**
     * The parameter order runs alphabetically by field name, not by slot. For example,
     * conditionsSwitcher is slot 5 and scrollView is slot 1. A mismatch would put views into the
     * wrong fields without any error.
     */
    protected PasswordBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.SwitchCompat conditionsSwitcher
        , androidx.appcompat.widget.AppCompatTextView conditionsText2
        , androidx.appcompat.widget.AppCompatTextView goToLoginButton
        , cz.nordarel.ambiente.view.AmbiInputLayout password1
        , cz.nordarel.ambiente.view.AmbiInputLayout password2
        , cz.nordarel.ambiente.view.AmbiScrollView scrollView
    ) {
        // PasswordBinding passes 0 as _localFieldCount, so the base tracks no observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.conditionsSwitcher = conditionsSwitcher;
        this.conditionsText2 = conditionsText2;
        this.goToLoginButton = goToLoginButton;
        this.password1 = password1;
        this.password2 = password2;
        this.scrollView = scrollView;
    }
    
}
