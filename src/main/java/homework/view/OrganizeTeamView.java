package homework.view;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamCurrentStatusBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamListBean;

import mvp.BaseView;

/**
 * What HomeworkPresenter reports to the team-organizing page: joining, creating and leaving a
 * team, the team list and the user's current team status.
 */
public interface OrganizeTeamView extends BaseView {

    void onJoinSuccess();

    void onCreateSuccess();

    void onCreateFailed();

    void onRelieveSuccess();

    void showRelieveError(String message);

    void showTeamList(BaseEntity<TeamListBean> entity);

    void showListError(String message);

    void showTeamStatus(BaseEntity<TeamCurrentStatusBean> entity);
}
