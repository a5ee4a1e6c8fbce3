/*
 * Builds the place list rows for a RecyclerView. The response data goes to DataListAdapter, and
 * the click listener is stored as that adapter's item listener. Every row, whatever its view type,
 * is inflated from one data-bound layout and wrapped in a PlaceHolder.
 */
package cz.nordarel.ambiente.ui.places.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.data.api.model.response.PlacesRs
import cz.nordarel.ambiente.databinding.PlaceBinding
import cz.nordarel.ambiente.ui.base.recycler.DataListAdapter
import cz.nordarel.ambiente.ui.base.recycler.OnRecyclerItemClickListener

class PlaceAdapter(data: PlacesRs, listener: OnRecyclerItemClickListener) : DataListAdapter<Place, PlaceHolder>(
	data) {
	init {
		itemClickListener = listener
	}

	fun createPlaceHolder(parent: ViewGroup, viewType: Int): PlaceHolder {
		val layoutInflater = LayoutInflater.from(parent.context)
		// attachToRoot is false because the RecyclerView adds the row view to the parent itself.
		val binding = DataBindingUtil.inflate<PlaceBinding>(layoutInflater, R.layout.holder_place, parent, false)
		return PlaceHolder(binding)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return createPlaceHolder(parent, viewType)
	}
}
