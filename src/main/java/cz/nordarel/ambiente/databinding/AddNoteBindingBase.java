/*
 * Stores the note row's text view for subclasses, which map it from the layout and pass the
 * observed-field count on to ViewDataBinding.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the note row views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class AddNoteBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected AddNoteBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Set after super returns; the field is final, so no later rebind can replace the view.
        this.text = text;
    }
    
}
