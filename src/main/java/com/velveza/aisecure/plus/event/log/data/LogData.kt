package com.velveza.aisecure.plus.event.log.data

import com.google.gson.annotations.SerializedName

/**
 * Fields bind by their SerializedName keys; only type is non-null.
 */
data class LogData (
    @SerializedName("Type") val type: Int,
    @SerializedName("Name") val name: String?,
    @SerializedName("Time") val time: String?,
    @SerializedName("Description") val description: String?
)
