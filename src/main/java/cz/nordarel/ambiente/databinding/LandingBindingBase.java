/*
 * Holds the seventeen views of a place detail screen as final fields that a subclass passes in
 * through the constructor. They include address and phone texts, a description, navigation,
 * reservation and social buttons, a logo, a toolbar, two ViewPagers and their containers. Nothing
 * here binds data. The only contract is that each constructor argument lands in the field of the
 * same name, and the arguments come in alphabetical order.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the place detail views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class LandingBindingBase extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView address;
    /**
     * Same type as viewPager, so swapping the two constructor arguments compiles and runs but
     * drives the wrong pager.
     */
    @NonNull
    public final androidx.viewpager.widget.ViewPager bcgViewPager;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat buttonsContainer;
    @NonNull
    public final me.grantland.widget.AutofitTextView description;
    @NonNull
    public final android.view.View divider;
    /**
     * A LinearLayoutCompat, not a Button, as is instagramButton; any click handling attaches to
     * the container.
     */
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat facebookButton;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat instagramButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView logo;
    @NonNull
    public final android.widget.FrameLayout logoContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton navigationButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phone;
    /**
     * reservationButton and reservationButtonInactive share a type, so they too must not be
     * swapped when passed in.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton reservationButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton reservationButtonInactive;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat textsContainer;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiToolbar toolbar;
    @NonNull
    public final androidx.viewpager.widget.ViewPager viewPager;
    @NonNull
    public final android.widget.FrameLayout viewPagerContainer;
    /**
     * Takes the views in alphabetical order of their names, after the three ViewDataBinding
     * arguments. A subclass must pass all seventeen in this order; arguments of the same type will
     * not be caught if misplaced.
     */
    protected LandingBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView address
        , androidx.viewpager.widget.ViewPager bcgViewPager
        , androidx.appcompat.widget.LinearLayoutCompat buttonsContainer
        , me.grantland.widget.AutofitTextView description
        , android.view.View divider
        , androidx.appcompat.widget.LinearLayoutCompat facebookButton
        , androidx.appcompat.widget.LinearLayoutCompat instagramButton
        , androidx.appcompat.widget.AppCompatImageView logo
        , android.widget.FrameLayout logoContainer
        , androidx.appcompat.widget.AppCompatButton navigationButton
        , androidx.appcompat.widget.AppCompatTextView phone
        , androidx.appcompat.widget.AppCompatButton reservationButton
        , androidx.appcompat.widget.AppCompatButton reservationButtonInactive
        , androidx.appcompat.widget.LinearLayoutCompat textsContainer
        , cz.nordarel.ambiente.view.AmbiToolbar toolbar
        , androidx.viewpager.widget.ViewPager viewPager
        , android.widget.FrameLayout viewPagerContainer
    ) {
        // The ViewDataBinding setup runs before any field is assigned, as Java requires the super
        // call first.
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.bcgViewPager = bcgViewPager;
        this.buttonsContainer = buttonsContainer;
        this.description = description;
        this.divider = divider;
        this.facebookButton = facebookButton;
        this.instagramButton = instagramButton;
        this.logo = logo;
        this.logoContainer = logoContainer;
        this.navigationButton = navigationButton;
        this.phone = phone;
        this.reservationButton = reservationButton;
        this.reservationButtonInactive = reservationButtonInactive;
        this.textsContainer = textsContainer;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        // Every field is assigned exactly once here, since all are final.
        this.viewPagerContainer = viewPagerContainer;
    }
    
}
