/*
 * Pairs a paged consultation-teacher list with its integer data version.
 */
package com.ralronex.qbbenefit.data

import com.google.gson.annotations.SerializedName

data class PageInfo(
    @SerializedName("zxTeaListPage") val zxTeaListPage: PageList,  //咨询老师信息列表
    @SerializedName("zxVer")  val zxVer:Int, //咨询老师数据版本号
)
