package repository

import app.api.HomeData
import app.api.LearnCircleApi
import app.http.ApiClient
import app.reactive.ApiCall
import com.weldemex.commonlib.base.bean.BaseEntity

/**
 * The family home's study status: the evaluations to take, today's lessons and the consultations
 * (the server's evaluation list).
 */
class StudyStatusApi {
    fun getHomeData(): ApiCall<BaseEntity<HomeData>> =
        ApiClient.getInstance().createService(LearnCircleApi::class.java).getEvaluateLists()
}
