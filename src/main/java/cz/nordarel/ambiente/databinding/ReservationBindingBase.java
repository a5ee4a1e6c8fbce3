/*
 * Exposes the three reservation pickers as public final fields, set once by ReservationBinding
 * through the constructor after the ViewDataBinding super call.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ReservationBindingBase extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiRecycler datePicker;
    /**
     * Filled from slot 1 although it is the second parameter. datePicker, from slot 2, comes
     * first.
     */
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiRecycler personsCountPicker;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiRecycler timePicker;
    protected ReservationBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiRecycler datePicker, cz.nordarel.ambiente.view.AmbiRecycler personsCountPicker
        , cz.nordarel.ambiente.view.AmbiRecycler timePicker
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.datePicker = datePicker;
        this.personsCountPicker = personsCountPicker;
        this.timePicker = timePicker;
    }
    
}
