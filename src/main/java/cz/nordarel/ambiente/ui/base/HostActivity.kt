/*
 * Hosts a single fragment screen chosen by intent extras. newIntent stores the fragment class as a
 * Serializable extra and, optionally, Parcelable data. onCreate lets the base class set up the
 * layout, toolbar and ScreenManager, paints the window and status bar white, and then hands the
 * class and data to replaceScreenWithParcelable.
 */
package cz.nordarel.ambiente.ui.base

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.WindowManager
import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.BaseApplication
import cz.nordarel.ambiente.databinding.ToolbarPairBaseBinding
import kotlin.reflect.KClass

class HostActivity : BaseActivity<ToolbarPairBaseBinding>() {

	companion object {
		fun newIntent(context: Context?, clazz: KClass<out BaseFragment<*,*>>, data: Parcelable? = null): Intent {
			// A null context falls back to the application instance. Both key strings must match
			// the ones read in onCreate and in BaseActivity.parcelableData.
			val intent = Intent(context ?: BaseApplication.instance, HostActivity::class.java)
			intent.putExtra("key_extra_class", clazz.java)
			data?.let {
				intent.putExtra("key_parcelable_data", data)
			}
			return intent
		}
	}

	override val layoutId = R.layout.activity_fragment

	override val toolbarId = R.id.toolbar

	override val fragmentContainerId = R.id.fragment_container

	@Suppress("UNCHECKED_CAST")
	override fun onCreate(savedInstanceState: Bundle?) {
		// This must run first, because it creates the screenManager used on the last line.
		super.onCreate(savedInstanceState)

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			window.statusBarColor = resources.getColor(R.color.white)
		}
		window.decorView.setBackgroundColor(Color.WHITE)
		val className = intent.getSerializableExtra("key_extra_class") as Class<BaseFragment<*,*>>
		// Null when newIntent was given no data.
		val data = intent.getParcelableExtra<Parcelable>("key_parcelable_data")

		screenManager.replaceScreenWithParcelable(className.kotlin, data)
	}

}
