/*
 * Starts data-manager calls for requesting a password reset, setting a new password with a code,
 * and changing the current user's password. Each call subscribes once and posts either the
 * response or the error into its own ApiLiveData, which observers such as ChangePasswordFragment
 * read.
 */
package cz.nordarel.ambiente.ui.authentication.changepassword

import cz.nordarel.ambiente.viewmodel.BaseViewModel
import cz.nordarel.ambiente.core.ApiLiveData
import cz.nordarel.ambiente.data.api.model.response.ResetPasswordRequestRs
import cz.nordarel.ambiente.data.api.model.response.UserRs

class ChangePasswordViewModel : BaseViewModel() {
    val passwordResetResult: ApiLiveData<ResetPasswordRequestRs> = ApiLiveData.create()
    val userResult: ApiLiveData<UserRs> = ApiLiveData.create()
    val changePasswordResult: ApiLiveData<UserRs> = ApiLiveData.create()

    fun requestPasswordReset(email: String) {
        dataManager.resetPasswordRequest(email).subscribe({ rs -> passwordResetResult.postResult(rs) },
                                                          { err -> passwordResetResult.postError(err) })
    }

    fun resetPassword(password: String, email: String?, code: String?) {
        // The email comes from the argument, else the cached user's email, else an empty string.
        val user : UserRs? = dataManager.getCachedData(UserRs::class) as UserRs?
        dataManager.setupNewPassword(email ?: user?.email ?: "", code, password)
            .subscribe({ rs -> userResult.postResult(rs) },
                       { err -> userResult.postError(err) })
    }

    fun changePassword(newPassword: String) {
        // The named argument passes only the password to updateUser.
        dataManager.updateUser(password = newPassword)
            .subscribe({ rs -> changePasswordResult.postResult(rs) },
                       { err -> changePasswordResult.postError(err) })
    }
}
