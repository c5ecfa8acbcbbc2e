/*
 * Carries the home screen data as Gson reads it: a family title and time, tests, today's lessons
 * and consult ids.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * The field todayLiveList is filled from the JSON key todayLessonLists.
 */
data class HomeData(
    @SerializedName("familyTitle")
    var familyTitle: String,
    @SerializedName("familyDateTime")
    var familyDateTime: Long,
    @SerializedName("lists")
    var lists: List<HomeTest>,
    @SerializedName("todayLessonLists")
    var todayLiveList: List<TodayLive>,
    @SerializedName("isHaveFamilyConsult")
    var isHaveFamilyConsult: Int,
    @SerializedName("familyConsultLists")
    var familyConsultLists: List<Int>
)
