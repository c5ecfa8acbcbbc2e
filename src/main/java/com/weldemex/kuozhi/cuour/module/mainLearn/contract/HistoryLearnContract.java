package com.weldemex.kuozhi.cuour.module.mainLearn.contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.HistoryLearnBean;

import mvp.BaseView;

/**
 * What the learn-history presenter hands its screen: a page of histories, or the failure of a
 * request (showError, then onNetworkError).
 */
public interface HistoryLearnContract {

    interface HistoryLearnView extends BaseView {
        void onHistoriesLoaded(BaseEntity<HistoryLearnBean> response);

        void onNetworkError(String msg);
    }
}
