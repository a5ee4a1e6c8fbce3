/*
 * A subclass finds the AmbiViewPager and hands it to the protected constructor. That constructor
 * first passes the binding component, root and observable-field count to ViewDataBinding, then
 * stores the pager. ViewPagerBinding is the subclass shown, taking the pager from slot 1 of its
 * mapped views.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes the tutorial pager views as public final fields. They are assigned once, in the
 * constructor.
 */
public abstract class ViewPagerBindingBase extends ViewDataBinding {
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiViewPager viewPager;
    protected ViewPagerBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiViewPager viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewPager = viewPager;
    }
    
}
