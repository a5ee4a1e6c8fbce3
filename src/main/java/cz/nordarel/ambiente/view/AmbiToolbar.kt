/*
 * A toolbar view that inflates a data-bound layout with start, center and end containers and
 * forwards clicks to a single ToolbarListener. Callers build a title, image buttons and text
 * buttons through the factory methods, which register the toolbar as click listener, and then add
 * them to the exposed containers themselves. The home button is identified by android.R.id.home
 * and lives in either the start or the end container. homeIconId keeps the last icon requested by
 * either home method.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.databinding.ContainersBaseBinding

class AmbiToolbar : FrameLayout, View.OnClickListener {

	private var toolbarListener: ToolbarListener? = null

	private var homeIconId = R.drawable.ic_arrow_back
	private val binding: ContainersBaseBinding

	constructor(context: Context) : super(context) {
		// Every constructor gives the view the id R.id.toolbar, inflates without attaching and
		// then adds the root explicitly.
		id = R.id.toolbar
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.toolbar_ambi, this, false)
		addView(binding.root)
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		id = R.id.toolbar
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.toolbar_ambi, this, false)
		addView(binding.root)
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
		id = R.id.toolbar
		binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.toolbar_ambi, this, false)
		addView(binding.root)
	}

	fun setToolbarListener(listener: ToolbarListener) {
		toolbarListener = listener
	}

	val centerContainer: ViewGroup
		get() = binding.centerContainer

	val endContainer: ViewGroup
		get() = binding.endContainer

	val startContainer: ViewGroup
		get() = binding.startContainer

	fun createTitleView(text: Spanned): TextView {
		val title = LayoutInflater.from(context).inflate(R.layout.toolbar_title, binding.centerContainer, false) as TextView
		title.text = text
		title.id = io.liveui.lib.R.id.title
		title.setOnClickListener(this)
		return title
	}

	fun findToolbarItem(id: Int): ToolbarItem? {
		// This searches the whole toolbar subtree and returns null when no view has the id or that
		// view is not a ToolbarItem.
		return findViewById<View>(id) as? ToolbarItem
	}

	/**
	 * The button is not added to rootView; rootView only supplies layout parameters during
	 * inflation.
	 */
	fun createImageButton(id: Int, rootView: ViewGroup): ToolbarImageButton {
		val button = LayoutInflater.from(context).inflate(R.layout.toolbar_image_button, rootView, false) as ToolbarImageButton
		button.setOnClickListener(this)
		button.id = id

		return button
	}

	fun createTextButton(text: Spanned, id: Int): ToolbarTextButton {
		// The text button is inflated against endContainer for its layout parameters, but the
		// caller must add it.
		val button = LayoutInflater.from(context).inflate(R.layout.toolbar_text_button, endContainer, false) as ToolbarTextButton
		button.text = text
		button.id = id
		button.setOnClickListener(this)

		return button
	}

	override fun onClick(v: View?) {
		// Every clicked view is cast to ToolbarItem, and the listener's Boolean result is ignored.
		toolbarListener?.onToolbarItemClicked(v as ToolbarItem)
	}

	/**
	 * Enabling adds the button at index 0 only when none exists, so repeated calls do not
	 * duplicate it; an existing button keeps its icon.
	 */
	fun setDisplayHomeAsUpEnabled(enabled: Boolean, endButton: Boolean = false, iconId: Int = R.drawable.ic_arrow_back) {
		val container =  if (endButton) endContainer else startContainer

		homeIconId = iconId

		if (enabled) {
			if (container.findViewById<View>(android.R.id.home) == null) {
				val button = createImageButton(android.R.id.home, container)
				button.setImageResource(homeIconId)
				button.setOnClickListener(this)
				container.addView(button, 0)
			}
		} else {
			container.removeView(container.findViewById(android.R.id.home))
		}
	}

	/**
	 * This changes the icon of an existing home button in the chosen container; if none exists,
	 * only homeIconId is stored.
	 */
	fun setHomeButtonIconId(iconId: Int, endButton: Boolean = false) {
		val container =  if (endButton) endContainer else startContainer
		homeIconId = iconId
		val button = container.findViewById<ToolbarImageButton>(android.R.id.home)
		button?.setImageResource(this.homeIconId)
	}

	interface ToolbarListener {
		fun onToolbarItemClicked(item: ToolbarItem): Boolean

	}

	/**
	 * Toolbar buttons implement this so listeners can read their id and active state.
	 */
	interface ToolbarItem {
		val itemId: Int
		var active: Boolean
	}
}
