/*
 * Holds an image and two text views as public final fields for callers to read. A subclass
 * collects the views and passes them to the protected constructor. That constructor forwards the
 * binding component, root and observable-field count to ViewDataBinding before storing each view,
 * so all three fields are set before any subclass code runs.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the horizontal picker chip views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class WidthHolderBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView widthHolderText;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected WidthHolderBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView image
        , androidx.appcompat.widget.AppCompatTextView text
        , androidx.appcompat.widget.AppCompatTextView widthHolderText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.image = image;
        this.text = text;
        this.widthHolderText = widthHolderText;
    }
    
}
