/*
 * Gives typed handles to a calendar picker and its cancel and confirm buttons, which a subclass
 * passes in once from its mapped views. The constructor takes the buttons before the picker, in
 * field-name order, so callers must match that order rather than the layout's.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the date picker dialog views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class CalendarBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton cancelButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton confirmButton;
    /**
     * This CalendarView is the applandeo library widget, not android.widget.CalendarView.
     */
    @NonNull
    public final com.applandeo.materialcalendarview.CalendarView picker;
    protected CalendarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatButton cancelButton
        , androidx.appcompat.widget.AppCompatButton confirmButton
        , com.applandeo.materialcalendarview.CalendarView picker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.picker = picker;
    }
    
}
