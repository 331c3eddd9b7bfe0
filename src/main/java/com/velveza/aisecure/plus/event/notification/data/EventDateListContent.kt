/*
 * Gson-bound list of event dates with its total and an optional api_version string.
 */
package com.velveza.aisecure.plus.event.notification.data

import com.google.gson.annotations.SerializedName as sd4

data class EventDateListContent (
    @sd4("EventDateList") val list: List<EventDateData>,
    @sd4("TotalEventDate") val total: Int,
    @sd4("api_version") val apiVersion: String?
)
