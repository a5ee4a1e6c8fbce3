/*
 * Holds typed references to the views of one reservation row: date, time, place name, persons
 * count, a status icon with its text, and an edit button. A subclass supplies them once through
 * the constructor, after which the fields never change and callers read them directly.
 * ViewDataBinding receives the binding component, root and local field count untouched. Any rebind
 * or dirty-flag handling lives in the subclass.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the reservation row views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ReservationRowBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView date;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton editButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView personsCount;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView placeName;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView statusIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView statusText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView time;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected ReservationRowBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView date
        , androidx.appcompat.widget.AppCompatButton editButton
        , androidx.appcompat.widget.AppCompatTextView personsCount
        , androidx.appcompat.widget.AppCompatTextView placeName
        , androidx.appcompat.widget.AppCompatImageView statusIcon
        , androidx.appcompat.widget.AppCompatTextView statusText
        , androidx.appcompat.widget.AppCompatTextView time
    ) {
        // Seven views arrive in the same alphabetical order as the fields, so date comes first and
        // time last. Swapping two arguments of the same type, such as placeName and personsCount,
        // still compiles but puts each text in the other view.
        super(_bindingComponent, _root, _localFieldCount);
        this.date = date;
        this.editButton = editButton;
        this.personsCount = personsCount;
        this.placeName = placeName;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        this.time = time;
    }
    
}
