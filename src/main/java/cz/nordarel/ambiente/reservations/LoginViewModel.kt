/*
 * Signs a user in through the data manager and publishes the returned user to observers. It then
 * fetches the Firebase instance token and sends it to the server as the device token, with
 * LoginFcmTokenLogger logging the reply. Errors from either request go to the shared onError
 * handler.
 */
package cz.nordarel.ambiente.reservations

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.viewmodel.BaseViewModel
import io.reactivex.functions.Consumer

class LoginViewModel : BaseViewModel() {

	val liveData: MutableLiveData<UserRs> get() = userLiveData

	fun login(email: String, password: String) {

		// Email and password are trimmed, so spaces the user typed around them are not sent.
		this.dataManager.login(email.trim(), password.trim()).subscribe(
			Consumer { rs ->
				userLiveData.postValue(rs)
				val fcmInstance = FirebaseInstanceId.getInstance()
				fcmInstance.instanceId.addOnSuccessListener(createTokenListener())
			},
			Consumer { t ->
				onError(t)
			}
		)
	}

	fun createTokenListener() = OnSuccessListener<InstanceIdResult>() { instanceResult ->
		val newFcmToken = instanceResult.token
		this.dataManager.updateUser(deviceToken = newFcmToken).subscribe(LoginFcmTokenLogger, Consumer { onError(it) })
	}

	private val userLiveData = MutableLiveData<UserRs>()
}
