/*
 * Models a tag parsed from JSON whose second-level tags nest in twoTagList.
 */
package com.ralronex.listener.data

import androidx.compose.runtime.Stable
import com.google.gson.annotations.SerializedName

@Stable
data class SkillTag(
    @SerializedName("id") val id: Int,
    @SerializedName("tagName") val tagName: String,
    @SerializedName("isSelect") val isSelect: Int,
    var parentTagId: Int = 0,
    @SerializedName("twoTagList") val twoTagList: List<SkillTag>
){
    /**
     * Hashes by id alone; the generated equals still compares all properties, so equal objects
     * always share a hash.
     */
    override fun hashCode(): Int {
        return id
    }
}
