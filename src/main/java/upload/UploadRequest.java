package upload;

import com.ralronex.common.utils.oss.bean.OssData;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * Asks the server for the OSS upload authority (bucket, keys, folder) of a user.
 */
public class UploadRequest {

    public ApiCall<BaseEntity<OssData>> requestOssData(String userId) {
        return NetworkManager.getInstance().createService(ApiService.class).getOssAuthority(userId);
    }
}
