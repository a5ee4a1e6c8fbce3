/*
 * Exposes the picker-list views as public final fields, set once by PickerListBinding through the
 * constructor after the ViewDataBinding super call.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class PickerListBindingBase extends ViewDataBinding {
    /**
     * Filled from slot 1 (horizontal_picker). It has the same type as recycler, so only the
     * argument order tells the two apart.
     */
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiRecycler horizontalPicker;
    @NonNull
    public final cz.nordarel.ambiente.view.BaseView listBaseView;
    @NonNull
    public final cz.nordarel.ambiente.view.AmbiRecycler recycler;
    /**
     * Filled from slot 3, the view with id swipe_refresh.
     */
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
    protected PickerListBindingBase(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , cz.nordarel.ambiente.view.AmbiRecycler horizontalPicker, cz.nordarel.ambiente.view.BaseView listBaseView
        , cz.nordarel.ambiente.view.AmbiRecycler recycler
        , androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.horizontalPicker = horizontalPicker;
        this.listBaseView = listBaseView;
        this.recycler = recycler;
        this.swipeRefresh = swipeRefresh;
    }
    
}
