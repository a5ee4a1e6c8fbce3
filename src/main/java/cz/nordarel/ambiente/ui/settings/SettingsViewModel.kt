/*
 * Sends the edited name and phone to dataManager and exposes the outcome as userState for
 * SettingsFragment to observe.
 */
package cz.nordarel.ambiente.ui.settings

import cz.nordarel.ambiente.core.ApiLiveData
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.viewmodel.BaseViewModel

class SettingsViewModel : BaseViewModel() {

    val userState = ApiLiveData.create<UserRs>()

    fun saveUser(user: UserRs) {
        // Only name and phone are sent; either outcome is posted to userState.
        dataManager.updateUser(name = user.name, phoneNumber = user.phoneNumber)
            .subscribe({ userState.postResult(it) }, { userState.postError(it) })
    }

    fun getCachedUser() = dataManager.cachedUser
}
