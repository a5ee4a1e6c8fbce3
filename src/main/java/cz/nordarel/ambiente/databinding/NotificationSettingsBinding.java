/*
 * Binds the notification settings row without keeping any view fields; the constructor only
 * forwards root and the local field count to ViewDataBinding.
 */
package cz.nordarel.ambiente.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the notification settings row, which has no views read by its holder.
 */
public abstract class NotificationSettingsBinding extends ViewDataBinding {
    protected NotificationSettingsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
    
}
