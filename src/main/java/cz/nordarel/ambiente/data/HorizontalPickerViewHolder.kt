/*
 * Binds a horizontal picker item to its views, setting image, text, spacing, font weight, tint and
 * background from the item's disabled and active flags.
 */
package cz.nordarel.ambiente.data

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.WidthHolderBindingBase
import cz.nordarel.ambiente.ui.base.recycler.BindingViewHolder
import cz.nordarel.ambiente.ui.recycler.HorizontalPickerItem

class HorizontalPickerViewHolder(binding: WidthHolderBindingBase) : BindingViewHolder<HorizontalPickerItem, WidthHolderBindingBase>(binding) {
	override fun onBindItem(item: HorizontalPickerItem?, position: Int) {
		item?.let {
			binding.image.setImageResource(it.imageId)
			binding.widthHolderText.text = item.text
			binding.text.text = item.text

			// A 5 dp gap appears only when both an image and text are shown; imageId 0 or empty
			// text gives padding 0.
			val padding = if (it.imageId == 0 || it.text.isNullOrEmpty()) 0 else ViewUtils.dpToPx(5f)
			ViewUtils.setPadding(binding.image, padding)

			val color: Int?
			when {
				it.disabled -> {
					binding.text.typeface = Typeface.DEFAULT
					color = context?.resources?.getColor(R.color.horizontal_picker_disabled_text)
				}
				it.active -> {
					binding.text.typeface = Typeface.DEFAULT_BOLD
					color = context?.resources?.getColor(R.color.horizontal_picker_active_text)
				}
				else -> {
					binding.text.typeface = Typeface.DEFAULT
					color = context?.resources?.getColor(R.color.horizontal_picker_inactive_text)
				}
			}
			// Without a context, color stays null and the image tint and text color keep whatever
			// they had before.
			if (color != null) {
				binding.image.setColorFilter(color)
				binding.text.setTextColor(color)
			}

			// Same precedence as above; without a context the background is set to null.
			val background: Drawable? = context?.resources?.getDrawable(
				when {
					it.disabled -> R.drawable.bcg_horizontal_picker_disabled
					it.active -> R.drawable.bcg_horizontal_picker_active
					else -> R.drawable.bcg_horizontal_picker_inactive
				}
			)
			binding.root.background = background
		}
	}

	companion object {
		private val TAG = HorizontalPickerViewHolder::class.java.simpleName
	}
}
