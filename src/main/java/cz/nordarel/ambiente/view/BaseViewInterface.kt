/*
 * Declares what a full-screen state container offers: show default, empty, error or loading
 * content, and report its last state.
 */
package cz.nordarel.ambiente.view

import androidx.databinding.ViewDataBinding

interface BaseViewInterface {
	fun showFullscreenDefaultView()
	fun showFullscreenEmptyView(config: (EmptyViewConfig) -> Unit):ViewDataBinding?
	fun showFullscreenError(config: (ErrorViewConfig) -> Unit):ViewDataBinding?
	fun showFullscreenLoading():ViewDataBinding?
	fun lastState():BaseView.ViewState?
}
