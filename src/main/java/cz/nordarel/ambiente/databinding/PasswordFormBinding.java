/*
 * Keeps the password change form's two buttons, two input layouts and scroll view as public final
 * fields. PasswordFormBindingImpl supplies them once through the constructor, and they never
 * change afterward.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the password change form views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class PasswordFormBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmButtonInactive;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout password1;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiInputLayout password2;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiScrollView scrollView;
    /**
     * PasswordFormBindingImpl passes slots 4, 5, 2, 3, 1 into these parameters in turn. For
     * example confirm_button at slot 4 lands in confirmButton, and scroll_view at slot 1 lands
     * last in scrollView.
     */
    protected PasswordFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton confirmButton
        , androidx.appcompat.widget.AppCompatButton confirmButtonInactive
        , cz.nordarel.ambiente.view.AmbiInputLayout password1
        , cz.nordarel.ambiente.view.AmbiInputLayout password2
        , cz.nordarel.ambiente.view.AmbiScrollView scrollView
    ) {
        // The base constructor must run before the final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.confirmButtonInactive = confirmButtonInactive;
        this.password1 = password1;
        this.password2 = password2;
        this.scrollView = scrollView;
    }
    
}
