package com.velveza.aisecure.plus.fileexplorer.data

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so a no-argument constructor exists; status may still be null.
 */
data class VolumeStatus(
    @SerializedName("canceling")
    val canceling: Int = 0,
    @SerializedName("percentage")
    val percentage: Int = 0,
    @SerializedName("status")
    val status: String? = "",
)
