package contract;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.sort.bean.MainSortBean;

import mvp.BaseView;

/**
 * What the category presenter tells the category picker: the category tree, or why it failed.
 */
public interface SortView extends BaseView {

    void onSortDataLoaded(BaseEntity<MainSortBean> response);

    void onError(String msg);
}
