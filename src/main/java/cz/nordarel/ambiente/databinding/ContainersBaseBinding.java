/*
 * Gives typed handles to three LinearLayout containers, start, center and end, set once by a
 * subclass constructor. It keeps no binding state of its own; dirty tracking and rebinding belong
 * to ViewDataBinding and the subclass.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the toolbar views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ContainersBaseBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout centerContainer;
    @NonNull
    public final android.widget.LinearLayout endContainer;
    @NonNull
    public final android.widget.LinearLayout startContainer;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected ContainersBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout centerContainer
        , android.widget.LinearLayout endContainer
        , android.widget.LinearLayout startContainer
    ) {
        // _localFieldCount goes to ViewDataBinding unchanged; it is the number of observable
        // fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.centerContainer = centerContainer;
        this.endContainer = endContainer;
        this.startContainer = startContainer;
    }
    
}
