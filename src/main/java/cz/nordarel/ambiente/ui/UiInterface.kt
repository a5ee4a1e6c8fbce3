/*
 * Operations screens can call on their host: setting the toolbar title, showing or hiding
 * progress, and showing a dialog configured through DialogConfig.
 */
package cz.nordarel.ambiente.ui

import cz.nordarel.ambiente.ui.base.DialogConfig
import cz.nordarel.ambiente.view.BaseView

interface UiInterface {
    val baseView: BaseView?

    /**
     * Nastavi title aktivity
     *
     * @param title - nadpis
     */
    fun setToolBarTitle(title: String)
    fun showProgressDialog()
    fun dismissProgressDialog()
    fun showCommonDialog(builder: DialogConfig.() -> Unit)
}
