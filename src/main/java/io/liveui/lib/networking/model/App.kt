/*
 * Holds an app's name and identifier, mapped from JSON by Gson.
 */
package io.liveui.lib.networking.model

import com.google.gson.annotations.SerializedName

data class App(
  @SerializedName("name")
  val name: String,

  @SerializedName("identifier")
  val identifier: String,
)
