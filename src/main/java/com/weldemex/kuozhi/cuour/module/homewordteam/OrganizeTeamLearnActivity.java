/*
 * Shows a paged list of teams the user can join, and switches the bottom action buttons according
 * to a team status. initView looks up the views and wires the listeners, then initData reads the
 * status from the intent extras and requests page one; initData uses fields that initView sets, so
 * initView has to run first. List pages arrive in showTeamList, which appends them to teamMembers,
 * the same list the adapter shows. Join, cancel and create requests go through the presenter, and
 * their success callbacks refresh the list and reload the status. A status of 2 or 3 hands off to
 * the join-team screen and closes this one.
 */
package com.weldemex.kuozhi.cuour.module.homewordteam;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.common.dialog.AddTeamDialog;
import com.weldemex.kuozhi.cuour.common.dialog.WordTeamRuleDialog;
import com.weldemex.kuozhi.cuour.module.homeword.adapter.OrganizeTeamAdapter;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamCurrentStatusBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.TeamListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import homework.team.HomeworkPresenter;
import homework.view.OrganizeTeamView;
import app.util.ToastUtils;

@Route(path = "/weldemex/home/word/organize/team")
public class OrganizeTeamLearnActivity extends BaseToolbarActivity<HomeworkPresenter>
        implements OrganizeTeamView, View.OnClickListener {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EmptyLayout emptyLayout;
    private TextView createTeamIngText;
    private TextView createTeamText;
    private TextView justJoinText;
    private TextView cancelJoinText;
    private TextView wordBookRuleButton;
    private OrganizeTeamAdapter adapter;
    /**
     * The adapter is built on this same list instance, so later pages only need to be appended
     * here and then announced with notifyDataSetChanged; refresh and retry clear it before
     * reloading page one.
     */
    private ArrayList<TeamListBean.ListBean> teamMembers = new ArrayList<>();
    /**
     * Holds team_id for the cancel request, taken from the head entry of a list response; it stays
     * empty until a response carries a head entry with a nonzero id and a nickname.
     */
    private HashMap<String, String> joinParams = new HashMap<>();
    /**
     * pagesize is always 10, and pageIndex is overwritten on every call to loadTeamList.
     */
    private HashMap<String, Integer> listParams = new HashMap<>();
    /**
     * initView seeds team_id with "0", and an item's add button replaces it with that item's id;
     * the just-join button sends whatever value it holds at that moment.
     */
    private HashMap<String, String> teamParams = new HashMap<>();
    /**
     * Page numbers start at 1. Load-more adds one, refresh and empty-layout retry reset it to 1,
     * and showListError steps it back after a failed later page.
     */
    private int pageIndex = 1;


    private int status;
    private int operateUserId;
    private int isRead;

    @Override
    public int getLayoutId() {
        return R.layout.activity_organize_team_learn;
    }

    @Override
    public HomeworkPresenter createPresenter() {
        return new HomeworkPresenter(this);
    }

    @Override
    public void initData() {
        // A missing extra gives 0, which matches no case below, so the buttons keep the visibility
        // set in the layout.
        status = getIntent().getIntExtra("status", 0);
        operateUserId = getIntent().getIntExtra("operate_user_id", 0);
        isRead = getIntent().getIntExtra("is_read", 0);
        // Status 1 shows the in-progress text and the cancel button. Statuses 4 and 5 show the
        // create and join buttons instead, matching the mapping in showTeamStatus.
        switch (status) {
            case 1:
                createTeamIngText.setVisibility(View.VISIBLE);
                cancelJoinText.setVisibility(View.VISIBLE);
                createTeamText.setVisibility(View.GONE);
                justJoinText.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                createTeamIngText.setVisibility(View.GONE);
                cancelJoinText.setVisibility(View.GONE);
                createTeamText.setVisibility(View.VISIBLE);
                justJoinText.setVisibility(View.VISIBLE);
        }
        loadTeamList();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OrganizeTeamAdapter(R.layout.adapter_organize_team_list, teamMembers);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's data at the clicked position, which here is
                // teamMembers, including any head entry at index 0.
                TeamListBean.ListBean item = (TeamListBean.ListBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_add_team) {
                    final AddTeamDialog dialog = new AddTeamDialog();
                    // The dialog cannot be closed by the back key or by an outside touch. Both
                    // listener callbacks dismiss it, but only onClick goes on to send the join
                    // request.
                    dialog.setBackKeyDismissable(false);
                    dialog.setCancelOnOutsideTouch(false);
                    dialog.setListener(new AddTeamDialog.TeamActionListener() {
                        @Override
                        public void onKeyCode(int keyCode) {
                            dialog.dismissIfShowing(getSupportFragmentManager());
                        }

                        @Override
                        public void onClick() {
                            dialog.dismissIfShowing(getSupportFragmentManager());
                            // Clearing first makes team_id the only key sent with the request.
                            teamParams.clear();
                            teamParams.put("team_id", String.valueOf(item.getId()));
                            joinTeam();
                        }
                    });
                    dialog.showDialog(getSupportFragmentManager());

                }
            }
        });
    }

    @Override
    public void initView() {
        recyclerView = findViewById(R.id.recycler_view);
        refreshLayout = findViewById(R.id.smart_layout);
        emptyLayout = findViewById(R.id.empty_layout);
        createTeamIngText = findViewById(R.id.tv_create_team_ing);
        createTeamText = findViewById(R.id.tv_create_team);
        justJoinText = findViewById(R.id.tv_just_join);
        cancelJoinText = findViewById(R.id.tv_cancel_join);
        wordBookRuleButton = findViewById(R.id.iv_word_book_rule);

        createTeamText.setOnClickListener(this);
        justJoinText.setOnClickListener(this);
        cancelJoinText.setOnClickListener(this);
        wordBookRuleButton.setOnClickListener(this);
        teamParams.put("team_id", "0");

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // This adds one to pageIndex, so page 1 becomes 2 before the request is made.
                pageIndex = ++pageIndex;
                loadTeamList();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                // Without this clear, page one would be appended after the rows already shown.
                teamMembers.clear();
                loadTeamList();
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Type 2 is set before reloading. showListError uses type 1, and an empty result
                // uses type 3.
                emptyLayout.setErrorType(2);
                pageIndex = 1;
                teamMembers.clear();
                loadTeamList();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void showMessage(String message) {
        ToastUtils.show(activity, message);
    }

    @Override
    public void showListError(String error) {
        // A failed later page is rolled back so the next load-more asks for it again. For example,
        // going from 2 to 3 fails, pageIndex returns to 2, and the next load-more requests 3 once
        // more. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex--;
        }
        emptyLayout.setErrorType(1);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.tv_create_team) {
            createTeam();
        } else if (viewId == R.id.tv_cancel_join) {
            cancelJoin();
        } else if (viewId == R.id.tv_just_join) {
            joinTeam();
        } else if (viewId == R.id.iv_word_book_rule) {
            BaseDialogFragment wordTeamRuleDialog = new WordTeamRuleDialog();
            wordTeamRuleDialog.setBackKeyDismissable(false);
            wordTeamRuleDialog.setCancelOnOutsideTouch(false);
            wordTeamRuleDialog.showDialog(getSupportFragmentManager());
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The create button sends its request through presenter.loadHomeworkData.
     */
    private void createTeam() {
//申请创建组队的接口
        presenter.loadHomeworkData();
    }

    @Override
    public void onCreateSuccess() {
        ToastUtils.show(activity, "组队成功");
        // Reloading the status lets showTeamStatus switch the buttons to match the newly formed
        // team.
        presenter.loadTeamStatus();
    }

    @Override
    public void showTeamStatus(BaseEntity<TeamCurrentStatusBean> teamCurrentStatusBeanBaseEntity) {
        // A null response or null data leaves the buttons unchanged.
        if (teamCurrentStatusBeanBaseEntity == null
                || teamCurrentStatusBeanBaseEntity.getData() == null) {
            return;
        }
        TeamCurrentStatusBean data = teamCurrentStatusBeanBaseEntity.getData();

        switch (data.getStatus()) {
            case 1:
                createTeamIngText.setVisibility(View.VISIBLE);
                cancelJoinText.setVisibility(View.VISIBLE);
                createTeamText.setVisibility(View.GONE);
                justJoinText.setVisibility(View.GONE);
                break;
            case 4:
            case 5:
                createTeamIngText.setVisibility(View.GONE);
                cancelJoinText.setVisibility(View.GONE);
                createTeamText.setVisibility(View.VISIBLE);
                justJoinText.setVisibility(View.VISIBLE);
                break;
            // Statuses 2 and 3 open the join-team screen, passing on the status, the operate user
            // id and is_read, then finish this activity so it leaves the back stack. Any status
            // not listed changes nothing.
            case 2:
            case 3:
                ARouter.getInstance().build("/weldemex/home/word/join/team")
                        .withInt("status", data.getStatus())
                        .withInt("operate_user_id", data.getOperate_user_id())
                        .withInt("is_read", data.getIs_read())
                        .navigation(activity);
                finish();
        }
    }

    private void loadTeamList() {
        listParams.put("pagesize", 10);
        listParams.put("pageIndex", pageIndex);
        presenter.loadTeamList(listParams);
    }

    @Override
    public void showTeamList(BaseEntity<TeamListBean> teamListBeanBaseEntity) {
        // A null response or null data returns early, so the load-more spinner is not finished
        // here.
        if (teamListBeanBaseEntity == null || teamListBeanBaseEntity.getData() == null) {
            return;
        }
        TeamListBean teamListBean = teamListBeanBaseEntity.getData();
        // An empty or null page marks the end of the list and disables further load-more.
        // Otherwise only the current load-more spinner is finished.
        if (teamListBean.getList() == null || teamListBean.getList().size() == 0) {
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            refreshLayout.finishLoadMore();
        }
        TeamListBean.HeadInfoBean headInfo = teamListBean.getHeadInfo();
        // A head entry with a nonzero id and a non-empty nickname is copied into a row flagged as
        // self and inserted at index 0. Its id also becomes the team_id that cancelJoin sends.
        if (headInfo != null
                && headInfo.getId() != 0
                && !TextUtils.isEmpty(headInfo.getNickname())) {
            TeamListBean.ListBean mySelfInfo = new TeamListBean.ListBean();
            mySelfInfo.setId(headInfo.getId());
            mySelfInfo.setNickname(headInfo.getNickname());
            mySelfInfo.setPunchClockTotal(headInfo.getPunchClockTotal());
            mySelfInfo.setSmallAvatar(headInfo.getSmallAvatar());
            mySelfInfo.setUser_id(headInfo.getUser_id());
            mySelfInfo.setMySelf(true);
            teamMembers.add(0, mySelfInfo);
            joinParams.put("team_id", String.valueOf(headInfo.getId()));
        }
        if (teamListBean.getList() != null) {
            teamMembers.addAll(teamListBean.getList());
        }
        // Page 1 replaces the adapter's data, and later pages only refresh it, since the adapter
        // already holds teamMembers.
        if (pageIndex == 1) {
            // Page one hands the list to the adapter again after the refresh cleared it. Later
            // pages only notify, because the adapter already holds the same list.
            adapter.setNewData(teamMembers);
        } else {
            adapter.notifyDataSetChanged();
        }
        // Type 3 is shown only when nothing at all is in the list, head entry included; otherwise
        // the content is shown.
        if (teamMembers.size() == 0) {
            emptyLayout.setErrorType(3);
        } else {
            emptyLayout.showContent();
        }

    }

    @Override
    public void showError(String error) {
        // Runs the base class error handling first, then stops any refresh spinner that is still
        // running.
        super.showError(error);
        refreshLayout.finishRefresh();
    }

    private void joinTeam() {
        // Sends the current teamParams, so the team_id is either the one picked in the item dialog
        // or the seeded "0".
        presenter.updateTeamInfo(teamParams);
    }

    @Override
    public void onJoinSuccess() {
        // autoRefresh starts the refresh listener, which resets to page one and reloads the list,
        // and the status reload updates the buttons.
        refreshLayout.autoRefresh();
        presenter.loadTeamStatus();
    }

    @Override
    public void onRelieveSuccess() {
        // Follows the same refresh-and-status sequence as a successful join.
        refreshLayout.autoRefresh();
        presenter.loadTeamStatus();
    }

    @Override
    public void onCreateFailed() {}

    /**
     * The cancel button sends joinParams through presenter.createTeam, so its team_id comes from
     * the latest head entry.
     */
    private void cancelJoin() {
        //取消组队申请
        presenter.createTeam(joinParams);
    }

    @Override
    public void showRelieveError(String s) {
        // Shows a fixed failure toast and does not display the message it receives.
        ToastUtils.show(context, "取消失败");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override calls the monitor's pre hook before the super call and its post
        // hook after it, so the monitor sees both edges of every transition.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }

}
