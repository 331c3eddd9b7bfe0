/*
 * Gson-bound pair of a date string and its event count.
 */
package com.velveza.aisecure.plus.event.notification.data

import com.google.gson.annotations.SerializedName as sd4

data class EventDateData (
    @sd4("Date") val date: String?,
    @sd4("EventCount") val eventCount: Int
)
