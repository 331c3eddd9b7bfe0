/*
 * Holds a volume status decoded from JSON; every property has a default value.
 */
package com.velveza.aisecure.plus.fileexplorer.data

import com.google.gson.annotations.SerializedName as sd4

data class VolumeStatus(
    @sd4("canceling")
    val canceling: Int = 0,
    @sd4("percentage")
    val percentage: Int = 0,
    @sd4("status")
    val status: String? = "",
)
