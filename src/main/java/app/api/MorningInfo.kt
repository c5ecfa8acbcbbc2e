/*
 * Carries a module's name, its day entries, an optional notice time, optional notice channel
 * statuses and an integer popup flag.
 */
package app.api

import com.google.gson.annotations.SerializedName

 data class MorningInfo(
    @SerializedName("moduleName")
    var moduleName: String,
    @SerializedName("noticeTime")
    var noticeTime: String?=null,
    @SerializedName("dayList")
    var dayList: List<DayInfo>,
    @SerializedName("noticeTypeList")
    var noticeTypeList: List<NoticeChannelStatus>?=null,
    @SerializedName("showNoticePoup")
    var showNoticePoup: Int
 ) {

    /**
     * Leaves noticeTime and noticeTypeList null, for callers that have only the name, days and
     * popup flag.
     */
    constructor(moduleName: String, dayList: List<DayInfo>,showNoticePoup:Int) :
            this(moduleName, null, dayList, null, showNoticePoup)
}
