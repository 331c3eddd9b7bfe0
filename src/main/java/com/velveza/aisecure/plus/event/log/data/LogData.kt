package com.velveza.aisecure.plus.event.log.data

import com.google.gson.annotations.SerializedName as sd4

/**
 * Fields bind by their SerializedName keys; only type is non-null.
 */
data class LogData (
    @sd4("Type") val type: Int,
    @sd4("Name") val name: String?,
    @sd4("Time") val time: String?,
    @sd4("Description") val description: String?
)
