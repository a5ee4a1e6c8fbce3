/*
 * Full-screen activity that shows a reservation result over a blurred snapshot of the previous
 * screen. newIntent stores the snapshot in a static field rather than in the intent, and packs the
 * title, text, button label and status into extras. onCreate blurs the snapshot into the
 * background and fills the views, and onDestroy clears the field. newIntent must therefore run
 * before the activity starts.
 */
package cz.nordarel.ambiente.ui.dialogs

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spanned
import android.view.View
import android.view.WindowManager

import cz.lataupe.ambiente.R
import cz.nordarel.ambiente.core.ReservationStatus
import cz.nordarel.ambiente.core.ViewUtils
import cz.nordarel.ambiente.databinding.ThreeImageButtonBinding
import cz.nordarel.ambiente.ui.base.BaseActivity

import jp.wasabeef.blurry.Blurry

class DialogActivity : BaseActivity<ThreeImageButtonBinding>(), View.OnClickListener {

	companion object {

		private const val KEY_TITLE_EXTRA = "key_title_extra"
		private const val KEY_TEXT_EXTRA = "key_text_extra"
		private const val KEY_STATE_EXTRA = "key_state_extra"
		private const val KEY_BUTTON_EXTRA = "key_button_extra"

		/**
		 * Shared by all instances; a later newIntent call replaces it.
		 */
		private var backgroundBitmap: Bitmap? = null

		fun setBackgroundBitmap(bitmap: Bitmap?) {
			backgroundBitmap = bitmap
		}

		fun newIntent(
			title: Spanned,
			text: Spanned,
			button: Spanned,
			state: ReservationStatus, context: Context?,
			bitmap: Bitmap?
		): Intent {

			setBackgroundBitmap(bitmap)

			val intent = Intent(context, DialogActivity::class.java)
			intent.putExtra(KEY_TITLE_EXTRA, title)
			intent.putExtra(KEY_TEXT_EXTRA, text)
			intent.putExtra(KEY_STATE_EXTRA, state)
			intent.putExtra(KEY_BUTTON_EXTRA, button)
			return intent
		}

	}

	override val layoutId = R.layout.activity_dialog

	override fun onClick(view: View?) {
		onBackPressed()
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		// Window flags are set before super.onCreate; statusBarColor needs API 21, and with system
		// bar backgrounds drawn, the window paints the status bar transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
			window.statusBarColor = Color.TRANSPARENT
		}
		window.decorView.setBackgroundColor(Color.TRANSPARENT)

		super.onCreate(savedInstanceState)

		backgroundBitmap?.let {
			Blurry.with(this)
				.radius(7)
				.sampling(7)
				.from(backgroundBitmap!!)
				.into(binding.blurredBackground)
		}

		// The cast fails if the status extra is missing, so the activity must be started with
		// newIntent.
		val state: ReservationStatus = intent.getSerializableExtra(KEY_STATE_EXTRA) as ReservationStatus
		binding.stateImage.setImageResource(state.iconRes)

		ViewUtils.setText(binding.title, intent.getCharSequenceExtra(KEY_TITLE_EXTRA))
		ViewUtils.setText(binding.text, intent.getCharSequenceExtra(KEY_TEXT_EXTRA))
		ViewUtils.setText(binding.successButton, intent.getCharSequenceExtra(KEY_BUTTON_EXTRA))

		binding.closeButton.setOnClickListener(this)
		binding.successButton.setOnClickListener(this)

		ViewUtils.setPadding(binding.successButton, bottom = ViewUtils.getNavigationBarHeight(this))
	}

	override fun onDestroy() {
		super.onDestroy()
		backgroundBitmap = null
	}


}
