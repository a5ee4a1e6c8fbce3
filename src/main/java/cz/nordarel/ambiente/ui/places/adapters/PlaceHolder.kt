/*
 * Binds one Place to a list row: its name, its opening hours, a background image loaded with
 * Glide, and a heart icon showing favorite state. Either a reserve button or a no-reservation text
 * is shown, depending on whether the place has free slots. The holder registers itself as the
 * click listener of the heart icon and the reserve button. Its onClick flips the item's favorite
 * flag for the heart icon before passing every click on to the base class.
 */
package cz.nordarel.ambiente.ui.places.adapters

import android.view.View
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.data.api.model.Place
import cz.nordarel.ambiente.databinding.PlaceBinding
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class PlaceHolder(binding: PlaceBinding) : BindingViewHolder<Place, PlaceBinding>(
	binding) {

	override fun onBindItem(item: Place?, position: Int) {
		item?.also {
			binding.favoriteIcon.setOnClickListener(this)
			binding.reserveButton.setOnClickListener(this)

			val placeHolder = BaseApplication.instance.resources.getDrawable(R.drawable.placeholder_4)
			// RESOURCE caches the decoded, transformed image on disk rather than the downloaded
			// source, and the drawable is shown while the image loads.
			val options = RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeHolder)

			binding.title.text = item.name
			binding.openingHours.text = item.opening.title.text

			// Height of one title line including its line spacing
			var lineHeight = binding.title.paint.fontSpacing
			lineHeight *= binding.title.lineSpacingMultiplier
			lineHeight += binding.title.lineSpacingExtra

			// Truncated to whole pixels, e.g. font spacing 20 × multiplier 1.2 + extra 2 gives 26.
			ViewUtils.setTitleHeight(lineHeight.toInt())

			// Exactly one of these two views is visible, so a recycled row never shows both.
			ViewUtils.setVisible(binding.reserveButton, item.availableReservationSlots.isNotEmpty())
			ViewUtils.setVisible(binding.noReservationText, item.availableReservationSlots.isEmpty())
			// Only the first background image is loaded, and only when the list is non-null and
			// non-empty; otherwise a recycled row drops the image of the place it showed before.
			if (item.images.background?.isNotEmpty() == true) {
				Glide.with(BaseApplication.instance).load(item.images.background?.get(0)).apply(options).into(binding.image)
			} else {
				Glide.with(BaseApplication.instance).clear(binding.image)
			}

			updateFavoriteIcon(item.isFavorite)
		}
	}

	private fun updateFavoriteIcon(isFavorite: Boolean) {
		binding.favoriteIcon.setImageResource(if (isFavorite) R.drawable.heart_active else R.drawable.heart_inactive)
	}

	override fun onClick(view: View) {
		if (view.id == R.id.favorite_icon) {
			val isFav = item?.isFavorite
			// When no item is bound, nothing is assigned and the icon falls back to inactive.
			item?.isFavorite = isFav?.not() ?: false
			updateFavoriteIcon(item?.isFavorite ?: false)
		}
		// Runs for every view, including the heart icon after its toggle.
		super.onClick(view)
	}
}
