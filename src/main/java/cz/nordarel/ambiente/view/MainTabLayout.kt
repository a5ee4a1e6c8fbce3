/*
 * Extends the material TabLayout so each added tab gets an inflated custom view, which is tinted
 * red when selected and black otherwise. Taps on tabs that are not selected are reported to
 * onTabClickListener. Every constructor registers the selection listener that calls tintTab.
 * addTab runs initTabView after the base class has attached the tab, so the custom view has a
 * parent to take the click handler.
 */
package cz.nordarel.ambiente.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication

class MainTabLayout : TabLayout {

	/**
	 * These colors are read from the application singleton's resources while the view is built, so
	 * BaseApplication.instance must exist before inflation.
	 */
	private val selectedColor = BaseApplication.instance.resources.getColor(R.color.ambi_red)
	private val unselectedColor = BaseApplication.instance.resources.getColor(R.color.black)
	private val indicatorColor = BaseApplication.instance.resources.getColor(R.color.ambi_red)
	private var tabClickListener: OnClickListener? = null
	//====================================================================================================

	var onTabClickListener: OnClickListener?
		get() = tabClickListener
		set(l) {
			tabClickListener = l
		}
	//====================================================================================================

	constructor(context: Context) : super(context) {
		setupTabListener()
	}

	constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
		setupTabListener()
	}

	constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
		setupTabListener()
	}

	/**
	 * Tabs without a custom view are left alone. Text is recolored only when the tab has text, and
	 * the icon only when it has an icon.
	 */
	private fun tintTab(tab: Tab, selected: Boolean) {

		val v: View? = tab.customView

		if (v != null) {

			if (tab.text!=null) {
				val tv: TextView = v.findViewById(R.id.text)
				tv.setTextColor(if (selected) selectedColor else unselectedColor)
			}

			if (tab.icon!=null) {
				val iv: ImageView = v.findViewById(R.id.image)
				iv.setColorFilter(if (selected) selectedColor else unselectedColor)
			}

		}
	}

	private fun initTabView(tab: Tab) {
		// Inflates the custom view only once per tab, so a tab that already has one keeps it.
		if (tab.customView == null) {
			val v = LayoutInflater.from(context).inflate(R.layout.layout_main_tab, null)

			tab.setCustomView(v)

			val tv = v.findViewById<TextView>(R.id.text)

			val textSpecified = tab.text != null

			if (tab.text != null) {
				tv.setTextColor(if (tab.isSelected) selectedColor else unselectedColor)
				tv.setText(tab.text)
			}

			tv.visibility = if (textSpecified) View.VISIBLE else View.GONE

			// The parent is the tab's own view, and its tag records the tab's position at the time
			// it was added.
			val vg: ViewGroup = tab.customView?.parent as ViewGroup
			vg.tag = tab.position
			vg.setOnClickListener(object : OnClickListener {
				override fun onClick(v: View) {
					// Re-tapping the selected tab is not reported.
					if (!v.isSelected) {
						tabClickListener?.onClick(v)
					}
				}
			})

		}
	}

	private fun setupTabListener() {
		setSelectedTabIndicatorColor(indicatorColor)

		addOnTabSelectedListener(object : OnTabSelectedListener {

			override fun onTabSelected(tab: Tab) {
				tintTab(tab, true)
			}

			override fun onTabUnselected(tab: Tab) {
				tintTab(tab, false)
			}

			override fun onTabReselected(tab: Tab) {

			}

		})

	}

	companion object {

		private val TAG = MainTabLayout::class.java.simpleName
	}

	override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
		super.addTab(tab, position, setSelected)
		initTabView(tab)
	}

}
