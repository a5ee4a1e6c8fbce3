/*
 * Holds typed references to one button and three text views named email, name and phone, filled by
 * a subclass that maps inflated views into them. Each reference is assigned once in the
 * constructor and never changes. Callers can read them directly afterwards. The binding component,
 * root and local field count go to ViewDataBinding unchanged.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the profile header row views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ReservationHeaderBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton button;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView email;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView name;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phone;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected ReservationHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton button
        , androidx.appcompat.widget.AppCompatTextView email
        , androidx.appcompat.widget.AppCompatTextView name
        , androidx.appcompat.widget.AppCompatTextView phone
    ) {
        // Arguments are stored as given; the NonNull annotations are not enforced at run time, so
        // the caller must pass views found in the layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.email = email;
        this.name = name;
        this.phone = phone;
    }
    
}
