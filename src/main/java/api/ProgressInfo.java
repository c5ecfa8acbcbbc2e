package api;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;

import app.http.ApiClient;
import io.reactivex.Observable;

/**
 * The signed-in user's learning progress: the classrooms they study in.
 */
public class ProgressInfo {

    public Observable<BaseEntity<ClassInfoBean>> getClassList() {
        return ApiClient.getInstance().createService(ApiService.class).listMyClassrooms();
    }
}
