/*
 * Holds typed references to the day and time text views of one opening hours row. A subclass
 * assigns them once, and callers read them directly afterwards.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the opening hours row views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class RowItemOpenBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView day;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView time;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected RowItemOpenBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView day
        , androidx.appcompat.widget.AppCompatTextView time
    ) {
        // day and time have the same type, so exchanging them in a call compiles and shows each
        // value in the other view.
        super(_bindingComponent, _root, _localFieldCount);
        this.day = day;
        this.time = time;
    }
    
}
