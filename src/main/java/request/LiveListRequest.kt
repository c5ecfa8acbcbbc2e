package request

import api.ApiService
import app.http.ApiClient
import app.reactive.ApiCall
import com.weldemex.commonlib.base.bean.BaseEntity
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.CourseLiveBean

/**
 * The request for today's live lessons: params are its query; a null map or null values send none.
 */
class LiveListRequest {
    fun params(map: Map<String, String?>?): ApiCall<BaseEntity<List<CourseLiveBean>>> {
        val query = HashMap<String, String>()
        map?.forEach { (key, value) -> if (value != null) query[key] = value }
        return ApiClient.getInstance().createService(ApiService::class.java).listTodayLiveLessons(query)
    }
}
