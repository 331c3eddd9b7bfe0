/*
 * Gson-bound event list from EventList, paired with its TotalEvent count.
 */
package com.velveza.aisecure.plus.event.notification.data

import com.google.gson.annotations.SerializedName as sd4

data class NotificationEventListContent (
    @sd4("TotalEvent") val total: Int,
    @sd4("EventList") val list: List<NotificationEventData>
)
