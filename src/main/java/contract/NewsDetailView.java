package contract;

import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsDetailBean;

import mvp.BaseView;

/**
 * What the news-detail presenter tells its screen: the article, or that it could not be had
 * (showError with the reason, then showNetworkError).
 */
public interface NewsDetailView extends BaseView {

    void showNewsDetail(NewsDetailBean newsDetailBean);

    void showNetworkError();
}
