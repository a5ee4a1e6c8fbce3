/*
 * Shared view model type for the tutorial activity and fragment. It holds a private live-data slot
 * pairing a place with an optional list of reservations.
 */
package cz.nordarel.ambiente.ui.tutorial

import androidx.lifecycle.MutableLiveData
import cz.nordarel.ambiente.viewmodel.BaseViewModel
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.Reservation

class TutorialViewModel : BaseViewModel() {

    private val placeReservations: MutableLiveData<Pair<Place, List<Reservation>?>> = MutableLiveData()

}
