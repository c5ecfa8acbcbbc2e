package api;

import com.weldemex.commonlib.base.bean.BaseEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The share link of a lesson (the mini program's code for the page and scene in the query), as the
 * live room asks for it; the same call as ApiService.getQrCodeUnlimit.
 */
public interface WeldemexApi {
    @GET("api/mp/qrCode/unlimit")
    Observable<BaseEntity<String>> getShareUrl(@QueryMap Map<String, String> params);
}
