/*
 * Holds one PageIndicatorView as a public final field. A subclass finds that view and passes it to
 * the protected constructor, together with the binding component, root and observable-field count.
 * The constructor calls ViewDataBinding first and then stores the view.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the tutorial page indicator views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class TutorialPageIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final com.rd.PageIndicatorView pageIndicator;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected TutorialPageIndicatorBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.rd.PageIndicatorView pageIndicator
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageIndicator = pageIndicator;
    }
    
}
