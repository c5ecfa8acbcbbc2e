/*
 * Groups the modules of one turn's detail, each nullable, and adds checks that answer whether a
 * module has content. Most checks treat a missing module, a missing list and an empty list alike
 * as empty. caseLibrary, question and charityConsult are checked only for a null module, and
 * oneTooneLive only for a null list.
 */
package app.api

import com.google.gson.annotations.SerializedName

/**
 * The videoAll key maps to the property course, which holds Course items rather than LessonVideo
 * items like video.
 */
data class TurnDetail (
        //morningInfo
        @SerializedName("morningInfo") var morningInfo: MorningInfo?,
        //直播
        @SerializedName("live") var live: Module<LessonLive>?,
        //所有直播
        @SerializedName("liveAll") var liveAll: Module<LessonLive>?,
        //一对一在线
        @SerializedName("oneTooneLive") var oneTooneLive: Module<LessonLive>?,
        //点评
        @SerializedName("video") var video: Module<LessonVideo>?,
        //所有点评
        @SerializedName("videoAll") var course: Module<Course>?,
        //阶段考试
        @SerializedName("eval") var eval: Module<Test>?,
        //AI模拟养成
        @SerializedName("aiSparring") var aiSparring: Module<Any>?,
        //案例库
        @SerializedName("caseLibrary") var caseLibrary: Module<Any>?,
        //公益咨询
        @SerializedName("charityConsult") var charityConsult: Module<Any>?,
        //问与答
        @SerializedName("question") var question: Module<Any>?,
        //周报告
        @SerializedName("weekReport") var weekReport: Module<WeekReport2>?) {

        fun isAiSparringEmpty(): Boolean {
                // If aiSparring or its list is null, the elvis gives true; a list of one item
                // gives false.
                return aiSparring?.list?.isEmpty() ?: true
        }

        /**
         * A present module whose list is empty still counts as non-null here.
         */
        fun isCaseLibraryNull(): Boolean {
                return caseLibrary == null
        }

        fun isVideoAllEmpty(): Boolean {
                return course?.list?.isEmpty() ?: true
        }

        fun isEvalEmpty(): Boolean {
                return eval?.list?.isEmpty() ?: true
        }

        fun isQuestionNull(): Boolean {
                return question == null
        }

        fun isLiveAllEmpty(): Boolean {
                return liveAll?.list?.isEmpty() ?: true
        }

        fun isLiveEmpty(): Boolean {
                return live?.list?.isEmpty() ?: true
        }

        fun isDayListEmpty(): Boolean {
                return morningInfo?.dayList?.isEmpty() ?: true
        }

        /**
         * A present but empty list returns false, unlike the isEmpty checks.
         */
        fun isOneTooneLiveNull(): Boolean {
                return oneTooneLive?.list == null
        }

        fun isCharityConsultNull(): Boolean {
                return charityConsult == null
        }

        fun isVideoEmpty(): Boolean {
                return video?.list?.isEmpty() ?: true
        }

        fun isWeekReportEmpty(): Boolean {
                return weekReport?.list?.isEmpty() ?: true
        }
}
