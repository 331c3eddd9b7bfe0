/*
 * Gson-bound page of LogData entries with its TotalLog count.
 */
package com.velveza.aisecure.plus.event.log.data

import com.google.gson.annotations.SerializedName as sd4

data class LogListContent (
    @sd4("TotalLog") val total: Int,
    @sd4("LogList") val list: List<LogData>
)
