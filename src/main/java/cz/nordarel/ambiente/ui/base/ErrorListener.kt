/*
 * Single-method callback through which an ApiError is handed to a listener.
 */
package cz.nordarel.ambiente.ui.base

import cz.nordarel.ambiente.data.api.model.ApiError

interface ErrorListener {
	fun onApiError(apiError: ApiError)
}
