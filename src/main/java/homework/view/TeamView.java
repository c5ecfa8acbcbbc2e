package homework.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homewordteam.bean.TeamPageBean;

import mvp.BaseView;

/**
 * What TeamPresenter reports to the team page: the page itself, the answers to the member and
 * record calls, the teammate exchange, and their errors.
 */
public interface TeamView extends BaseView {

    void showTeamPage(BaseEntity<TeamPageBean> entity);

    void showTeamPageError(String message);

    void showTeamMembers(BaseEntity<BaseEntity> entity);

    void showTeamDetail(BaseEntity<BaseEntity> entity);

    void showTeamDetailError(String message);
}
