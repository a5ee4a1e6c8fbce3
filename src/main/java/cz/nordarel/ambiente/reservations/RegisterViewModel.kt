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


	fun getEmail() = registerRequest.email

	override fun<DataType>getLiveData(): MutableLiveData<DataType> {
		// Unchecked cast: callers must ask for UserRs, or a ClassCastException appears at first
		// use.
		return userLiveData as MutableLiveData<DataType>
	}

	fun register2() {

		// Sends whatever the setters stored; fields never set keep RegisterRq defaults.
		dataManager.register(registerRequest).subscribe(
			Consumer { rs ->
				userLiveData.postValue(rs)
				val fcmInstance = FirebaseInstanceId.getInstance()
				// The FCM token is sent only after registration succeeds.
				fcmInstance.instanceId.addOnSuccessListener(createTokenListener())
			},
			Consumer { t ->
				onError(t)
			}
		)

	}

	fun createTokenListener() = OnSuccessListener<InstanceIdResult>() { instanceResult ->
		val newFcmToken = instanceResult.token
		this.dataManager.updateFcmToken(fcmToken = newFcmToken).subscribe(RegisterFcmTokenLogger, Consumer { onError(it) })
	}

	fun setEmail(text: String) {
		// Values are stored as given, without trimming.
		registerRequest.email = text
	}

	fun setPassword(text: String) {
		registerRequest.password = text
	}

	fun setPhoneNumber(text: String) {
		registerRequest.phoneNumber = text
	}

	fun setName(text: String) {
		registerRequest.name = text
	}

	/**
	 * One request object collects the field values across all setter calls.
	 */
	private val registerRequest = RegisterRq()

	private val userLiveData = MutableLiveData<UserRs>()
}
