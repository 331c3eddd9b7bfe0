package com.velveza.aisecure.plus.event.log.data

import unnamed.sd4

/**
 * Fields bind by their sd4 keys; only type is non-null.
 */
data class LogData (
    @sd4("Type") val type: Int,
    @sd4("Name") val name: String?,
    @sd4("Time") val time: String?,
    @sd4("Description") val description: String?
)
