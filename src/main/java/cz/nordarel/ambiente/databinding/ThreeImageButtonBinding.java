/*
 * Holds six views of one layout as public final fields that callers read directly: three
 * AppCompatImageViews, one AppCompatButton and two AppCompatTextViews. A concrete subclass finds
 * the views and passes them to the protected constructor. That constructor hands the binding
 * component, root and observable-field count to ViewDataBinding first, and only then stores each
 * view.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the dialog activity views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ThreeImageButtonBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView blurredBackground;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView stateImage;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton successButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    /**
     * Views must arrive in this parameter order, whatever their order in the layout. text and
     * title share a type, so passing them swapped would still compile and only show up as wrong
     * views at run time.
     */
    protected ThreeImageButtonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView blurredBackground
        , androidx.appcompat.widget.AppCompatImageView closeButton
        , androidx.appcompat.widget.AppCompatImageView stateImage
        , androidx.appcompat.widget.AppCompatButton successButton
        , androidx.appcompat.widget.AppCompatTextView text
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurredBackground = blurredBackground;
        this.closeButton = closeButton;
        this.stateImage = stateImage;
        this.successButton = successButton;
        this.text = text;
        this.title = title;
    }
    
}
