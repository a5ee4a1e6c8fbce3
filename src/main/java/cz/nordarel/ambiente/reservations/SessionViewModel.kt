package cz.nordarel.ambiente.reservations

import cz.nordarel.ambiente.viewmodel.BaseViewModel

class SessionViewModel : BaseViewModel() {

	companion object {
		private val TAG = SessionViewModel::class.java.simpleName
	}

	/**
	 * Reads dataManager on each read, so it reflects the current state.
	 */
	val isLoggedIn get() = this.dataManager.isLogged
}
