package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the state dialog views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ThreeImageButtonBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageStart;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView closeButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView imageEnd;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton successButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    protected ThreeImageButtonBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView imageStart
        , androidx.appcompat.widget.AppCompatImageView closeButton
        , androidx.appcompat.widget.AppCompatImageView imageEnd
        , androidx.appcompat.widget.AppCompatButton successButton
        , androidx.appcompat.widget.AppCompatTextView text
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageStart = imageStart;
        this.closeButton = closeButton;
        this.imageEnd = imageEnd;
        this.successButton = successButton;
        this.text = text;
        this.title = title;
    }
    
}
