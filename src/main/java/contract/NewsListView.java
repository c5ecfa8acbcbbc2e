package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeNews.bean.NewsBean;

import mvp.BaseView;

/**
 * What the news-list presenter tells its screen: a page of articles, or that none could be had
 * (showError with the reason, then showNetworkError).
 */
public interface NewsListView extends BaseView {

    void showNewsList(BaseEntity<NewsBean> newsBeanBaseEntity);

    void showNetworkError();
}
