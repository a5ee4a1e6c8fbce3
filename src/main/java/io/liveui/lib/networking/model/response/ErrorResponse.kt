/*
 * Marks an error reply as a BaseResponse, though it carries no fields.
 */
package io.liveui.lib.networking.model.response

import io.liveui.lib.networking.model.response.base.BaseResponse

class ErrorResponse : BaseResponse
