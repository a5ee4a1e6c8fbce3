/*
 * Holds the six views of an expandable section as final fields: a title, a container, an icon, a
 * list, a switch and a text. A subclass finds and casts the views, then passes them up through the
 * constructor. ViewDataBinding keeps the root and the local field count. Nothing here binds data
 * or reacts to it.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the addition row views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ExpandableSectionBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView additionParametersTitle;
    @NonNull
    public final android.widget.LinearLayout expandableContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView icon;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiRecycler recycler;
    @NonNull
    public final androidx.appcompat.widget.SwitchCompat switcher;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView text;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected ExpandableSectionBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView additionParametersTitle
        , android.widget.LinearLayout expandableContainer
        , androidx.appcompat.widget.AppCompatImageView icon
        , cz.nordarel.ambiente.view.AmbiRecycler recycler
        , androidx.appcompat.widget.SwitchCompat switcher
        , androidx.appcompat.widget.AppCompatTextView text
    ) {
        // The local field count is handed to ViewDataBinding unchanged; the subclass decides how
        // many observable fields the binding may watch.
        super(_bindingComponent, _root, _localFieldCount);
        // Values are stored as given with no null check, so the @NonNull marks hold only if the
        // subclass passes views it actually found.
        this.additionParametersTitle = additionParametersTitle;
        this.expandableContainer = expandableContainer;
        this.icon = icon;
        this.recycler = recycler;
        this.switcher = switcher;
        this.text = text;
    }
    
}
