/*
 * Holds the profile form's views for a subclass that maps them from the inflated layout. The
 * constructor hands the component, root and observed-field count to ViewDataBinding, then stores
 * each view in its final field. Screens then reach the container, focus view, two buttons and
 * three input layouts through these fields instead of looking them up.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the profile form views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class AbstractProfileFormBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat changePasswordContainer;
    @NonNull
    public final android.view.View focusView;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton generateResourcesButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton logoutButton;
    @NonNull
    public final cz.nordarel.ambiente.view.ProfileInputLayout mail;
    @NonNull
    public final cz.nordarel.ambiente.view.ProfileInputLayout name;
    @NonNull
    public final cz.nordarel.ambiente.view.ProfileInputLayout phone;
    /**
     * Parameters come in field-name order, so a subclass must pass each view in the matching
     * position; both buttons share a type, as do mail, name and phone, so a swapped argument still
     * compiles and only the position decides which field gets which view.
     */
    protected AbstractProfileFormBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.LinearLayoutCompat changePasswordContainer
        , android.view.View focusView
        , androidx.appcompat.widget.AppCompatButton generateResourcesButton
        , androidx.appcompat.widget.AppCompatButton logoutButton
        , cz.nordarel.ambiente.view.ProfileInputLayout mail
        , cz.nordarel.ambiente.view.ProfileInputLayout name
        , cz.nordarel.ambiente.view.ProfileInputLayout phone
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.changePasswordContainer = changePasswordContainer;
        this.focusView = focusView;
        this.generateResourcesButton = generateResourcesButton;
        this.logoutButton = logoutButton;
        this.mail = mail;
        this.name = name;
        this.phone = phone;
    }
    
}
