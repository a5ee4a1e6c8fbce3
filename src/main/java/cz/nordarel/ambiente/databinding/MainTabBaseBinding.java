/*
 * Stores the main screen's tab layout and view pager as public final fields for a subclass to
 * supply. Both are project view types, and each field is set once in the constructor.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the main tabs views as public final fields. They are assigned once, in the constructor.
 */
public abstract class MainTabBaseBinding extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.MainTabLayout tabLayout;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiViewPager viewPager;
    /**
     * Takes tabLayout before viewPager, so MainTabBinding passes slot 2 first and then slot 1.
     */
    protected MainTabBaseBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.MainTabLayout tabLayout
        , cz.nordarel.ambiente.view.AmbiViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
    
}
