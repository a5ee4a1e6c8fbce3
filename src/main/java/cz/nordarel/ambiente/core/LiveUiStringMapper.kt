/*
 * Loads a string resource by id and hands its text to LiveUi for Spanned output.
 */
package cz.nordarel.ambiente.core

import android.text.Spanned

import io.liveui.lib.LiveUi

private object LiveUiStringMapper : (Int) -> Spanned {
	override fun invoke(keyId: Int): Spanned {
		val value = BaseApplication.instance.getString(keyId)
		return LiveUi.getString(value)
	}
}
