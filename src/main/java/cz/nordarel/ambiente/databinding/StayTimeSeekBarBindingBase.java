/*
 * Holds typed references to a seek bar and three text views for a stay time row, with a maximum, a
 * minimum and a current value. StayTimeSeekBarBinding fills them once from its mapped view array.
 * The references never change afterwards. The binding component, root and local field count go on
 * to ViewDataBinding unchanged.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the stay time row views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class StayTimeSeekBarBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatSeekBar seekBar;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView stayTimeMax;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView stayTimeMin;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView stayTimeValue;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected StayTimeSeekBarBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatSeekBar seekBar
        , androidx.appcompat.widget.AppCompatTextView stayTimeMax
        , androidx.appcompat.widget.AppCompatTextView stayTimeMin
        , androidx.appcompat.widget.AppCompatTextView stayTimeValue
    ) {
        // _localFieldCount sizes ViewDataBinding's table of observed fields;
        // StayTimeSeekBarBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.seekBar = seekBar;
        this.stayTimeMax = stayTimeMax;
        this.stayTimeMin = stayTimeMin;
        this.stayTimeValue = stayTimeValue;
    }
    
}
