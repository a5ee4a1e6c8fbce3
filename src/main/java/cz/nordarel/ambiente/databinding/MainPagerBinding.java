package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the place detail views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class MainPagerBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView address;
    @NonNull
    public final androidx.viewpager.widget.ViewPager bcgViewPager;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat buttonsContainer;
    @NonNull
    public final me.grantland.widget.AutofitTextView description;
    @NonNull
    public final android.view.View divider;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat leftContainer;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat rightContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iconView;
    @NonNull
    public final android.widget.FrameLayout logoContainer;
    @NonNull
    public final androidx.appcompat.widget.AppCompatButton leftButton;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView phone;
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
    protected MainPagerBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView address
        , androidx.viewpager.widget.ViewPager bcgViewPager
        , androidx.appcompat.widget.LinearLayoutCompat buttonsContainer
        , me.grantland.widget.AutofitTextView description
        , android.view.View divider
        , androidx.appcompat.widget.LinearLayoutCompat leftContainer
        , androidx.appcompat.widget.LinearLayoutCompat rightContainer
        , androidx.appcompat.widget.AppCompatImageView iconView
        , android.widget.FrameLayout logoContainer
        , androidx.appcompat.widget.AppCompatButton leftButton
        , androidx.appcompat.widget.AppCompatTextView phone
        , androidx.appcompat.widget.AppCompatButton reservationButton
        , androidx.appcompat.widget.AppCompatButton reservationButtonInactive
        , androidx.appcompat.widget.LinearLayoutCompat textsContainer
        , cz.nordarel.ambiente.view.AmbiToolbar toolbar
        , androidx.viewpager.widget.ViewPager viewPager
        , android.widget.FrameLayout viewPagerContainer
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.address = address;
        this.bcgViewPager = bcgViewPager;
        this.buttonsContainer = buttonsContainer;
        this.description = description;
        this.divider = divider;
        this.leftContainer = leftContainer;
        this.rightContainer = rightContainer;
        this.iconView = iconView;
        this.logoContainer = logoContainer;
        this.leftButton = leftButton;
        this.phone = phone;
        this.reservationButton = reservationButton;
        this.reservationButtonInactive = reservationButtonInactive;
        this.textsContainer = textsContainer;
        this.toolbar = toolbar;
        this.viewPager = viewPager;
        this.viewPagerContainer = viewPagerContainer;
    }
    
}
