/*
 * Gson reads the hasRecordDay JSON array as a list of unparsed day strings.
 */
package com.ralronex.qbbenefit.data

import com.google.gson.annotations.SerializedName

data class ProviderCalender(@SerializedName("hasRecordDay") val hasRecordDay: List<String>)
