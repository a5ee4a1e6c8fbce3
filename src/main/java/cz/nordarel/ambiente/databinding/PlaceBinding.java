/*
 * Holds a venue row's image views, text views and reserve button as public final fields for a
 * subclass to supply. Each field is set once, in the constructor, so a row binding always points
 * at the same views.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the venue row views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class PlaceBinding extends ViewDataBinding {
    /**
     * favoriteIcon and image share a type, so a subclass that swaps their arguments compiles and
     * runs but shows content in the wrong view.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView favoriteIcon;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView image;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView noReservationText;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView openingHours;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton reserveButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView title;
    /**
     * Parameters come in field-name order; the subclass maps its slots to them. Keep both
     * sides in step when adding a view.
     */
    protected PlaceBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView favoriteIcon
        , androidx.appcompat.widget.AppCompatImageView image
        , androidx.appcompat.widget.AppCompatTextView noReservationText
        , androidx.appcompat.widget.AppCompatTextView openingHours
        , androidx.appcompat.widget.AppCompatButton reserveButton
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        // The base constructor must run before these final fields are assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.favoriteIcon = favoriteIcon;
        this.image = image;
        this.noReservationText = noReservationText;
        this.openingHours = openingHours;
        this.reserveButton = reserveButton;
        this.title = title;
    }
    
}
