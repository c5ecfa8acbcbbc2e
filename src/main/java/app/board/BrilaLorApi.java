package app.board;

import com.ralronex.wujiaxinli.module.brilalor.bean.BoardOrderResultBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.BrilaLorResultBean;
import com.ralronex.wujiaxinli.module.brilalor.bean.BrowsingRecordResultBean;
import com.ralronex.wujiaxinli.module.order.bean.ConsultOrderDetailResponse;
import com.weldemex.commonlib.base.bean.BaseEntity;

import app.api3.ApiService;
import app.network.NetworkManager;
import app.reactive.ApiCall;

/**
 * The work board's calls (the listener's board, its orders by tab, the visits to the listener's
 * page) on the app's API service.
 */
public class BrilaLorApi {

    private static ApiService api() {
        return NetworkManager.getInstance().createService(ApiService.class);
    }

    public ApiCall<BaseEntity<BrilaLorResultBean>> getBrilaLor() {
        return api().getBrilaLor();
    }

    /** A board order is a consulting order: its details by its id. */
    public ApiCall<BaseEntity<ConsultOrderDetailResponse>> getOrderDetail(int id) {
        return api().getConsultOrderInfo(String.valueOf(id));
    }

    public ApiCall<BaseEntity<BrowsingRecordResultBean>> getBrowsingRecords(int page, int pageSize) {
        return api().getBrowsingHistoryPage(page, pageSize);
    }

    public ApiCall<BaseEntity<BoardOrderResultBean>> getBoardOrders(int type, int tabNum, int page, int pageSize) {
        return api().getBoardOrderPage(type, tabNum, page, pageSize);
    }
}
