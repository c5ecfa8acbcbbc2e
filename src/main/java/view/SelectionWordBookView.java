package view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeword.bean.SelectionBooksListBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.WordRemindInfoBean;

import mvp.BaseView;

/**
 * What the word-book picker's presenter tells its screen: the books (or that none could be had),
 * the reminder to edit, and, once a book is picked, that the guide is to show.
 */
public interface SelectionWordBookView extends BaseView {

    void onLoadEmpty();

    void showBookList(BaseEntity<SelectionBooksListBean> entity);

    void showRemindDialog(BaseEntity<WordRemindInfoBean> entity);

    void showGuide();

    void onClosed();
}
