/*
 * Empty marker interface that gives the reply models one common supertype.
 */
package io.liveui.lib.networking.model.response.base

 interface BaseResponse
