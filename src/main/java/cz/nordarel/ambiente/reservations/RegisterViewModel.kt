/*
 * Collects sign-up fields into one request object and registers the user through the data manager.
 * On success the returned user is posted to observers. The Firebase instance token is then fetched
 * and sent as the device token, with RegisterFcmTokenLogger logging the reply. Failures of either
 * call go to onError.
 */
package cz.nordarel.ambiente.reservations

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import cz.nordarel.ambiente.data.api.model.request.RegisterRq
import cz.nordarel.ambiente.data.api.model.response.UserRs
import cz.nordarel.ambiente.viewmodel.BaseViewModel
import io.reactivex.functions.Consumer

class RegisterViewModel : BaseViewModel() {


	/**
	 * These properties read and write the held request directly, so the values set before register
	 * are the ones it sends.
	 */
	var email: String?
		get() = registerRequest.email
		set(value) { registerRequest.email = value }
	var password: String?
		get() = registerRequest.password
		set(value) { registerRequest.password = value }
	var phone: String?
		get() = registerRequest.phoneNumber
		set(value) { registerRequest.phoneNumber = value }
	var username: String?
		get() = registerRequest.name
		set(value) { registerRequest.name = value }

	val liveData: MutableLiveData<UserRs> get() = userLiveData

	fun register() {

		dataManager.register(registerRequest).subscribe(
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
		this.dataManager.updateUser(deviceToken = newFcmToken).subscribe(RegisterFcmTokenLogger, Consumer { onError(it) })
	}

	/**
	 * One request object lives as long as the view model, so calling register again resends the
	 * earlier values unless they are changed.
	 */
	private val registerRequest = RegisterRq()

	private val userLiveData = MutableLiveData<UserRs>()
}
