/*
 * Carries the integer publicStatus from JSON; this class does not interpret its values.
 */
package com.ralronex.qbbenefit.data

import com.google.gson.annotations.SerializedName

data class ProviderServiceState(@SerializedName("publicStatus") val publicStatus: Int)
