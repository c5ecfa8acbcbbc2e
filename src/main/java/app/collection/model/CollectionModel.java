/*
 * Loads one page of the user's collected courses, metals or teachers. All three use the same query
 * of colType, page and pageSize and differ only in the endpoint and the bean type of the items.
 * Each call builds a fresh parameter map and a fresh service, so no state is kept between calls.
 */
package app.collection.model;

import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.ralronex.wujiaxinli.module.mycollection.bean.CollectionListResultBean;
import com.ralronex.wujiaxinli.module.torvatra.bean.TorvaTraBean;
import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * The user's collections of one kind (colType: the collection tab's id), a page at a time.
 */
public class CollectionModel {

    /**
     * The page numbers are sent as decimal strings; for example, page 2 with pageSize 20 gives "2"
     * and "20". colType is passed through unchanged, null included.
     */
    private static Map<String, String> params(String colType, int page, int pageSize) {
        Map<String, String> params = new HashMap<>();
        params.put("colType", colType);
        params.put("page", page + "");
        params.put("pageSize", pageSize + "");
        return params;
    }

    /**
     * A service is created again on every call instead of being held in a field.
     */
    private static ApiService api() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public ApiCall<BaseEntity<CollectionListResultBean<CourseBean>>> loadCollectedCourses(String colType, int page, int pageSize) {
        return api().getUserCollectionCourses(params(colType, page, pageSize));
    }

    public ApiCall<BaseEntity<CollectionListResultBean<TorvaTraBean>>> loadCollectedMetals(String colType, int page, int pageSize) {
        return api().getUserCollectionMetal(params(colType, page, pageSize));
    }

    public ApiCall<BaseEntity<CollectionListResultBean<TeacherInfoBean>>> loadCollectedTeachers(String colType, int page, int pageSize) {
        return api().getUserCollectionTeachers(params(colType, page, pageSize));
    }
}
