package expresscontract;

import com.weldemex.kuozhi.cuour.module.myExpress.bean.ExpressBean;

import mvp.BaseView;

/**
 * What the parcels presenter tells the "my parcels" screen.
 */
public interface ExpressView extends BaseView {

    void onExpressLoaded(ExpressBean expressBean);

    void onLoadFailed(String errorMessage);
}
