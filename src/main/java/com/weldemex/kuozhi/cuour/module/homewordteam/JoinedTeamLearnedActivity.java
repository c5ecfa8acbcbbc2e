/*
 * Shows the screen for a user who has already joined a word team. It asks TeamPresenter for the
 * team page, and showTeamPage fills three things from the reply: a check-in progress bar with four
 * milestone icons, the member list and a horizontal seven-day record strip. Taps on member row
 * buttons branch on that member's is_record code. Some branches send a records, detail or members
 * request, and others reload the page. The shared params map is reset to hold only team_id on
 * every page load, so detail and member requests carry the id of the last team page shown. Both
 * the detail and member callbacks reload the page afterwards.
 */
package com.weldemex.kuozhi.cuour.module.homewordteam;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.common.dialog.ExchangeTeamDialog;
import com.weldemex.kuozhi.cuour.common.dialog.WordTeamLearnDoubtDialog;
import com.weldemex.kuozhi.cuour.module.homewordteam.adapter.AdapterMyTeam;
import com.weldemex.kuozhi.cuour.module.homewordteam.adapter.SevenDayRecordAdapter;
import com.weldemex.kuozhi.cuour.module.homewordteam.bean.TeamPageBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import homework.view.TeamView;
import homework.team.TeamPresenter;
import app.util.DensityUtils;
import app.util.ToastUtils;

/**
 * 已加入词汇班页面
 */
@Route(path = "/weldemex/home/word/join/team")
public class JoinedTeamLearnedActivity extends BaseToolbarActivity<TeamPresenter> implements View.OnClickListener, TeamView {

    /**
     * Backing list for myTeamAdapter; showTeamPage clears and refills it in place.
     */
    public ArrayList<TeamPageBean.ListBean> listBeans = new ArrayList<>();
    /**
     * Backing list for sevenDayAdapter; it is refilled the same way as listBeans.
     */
    public ArrayList<TeamPageBean.SevenDayBean> sevenDayBeans = new ArrayList<>();
    public RecyclerView recordRecyclerView;
    public RecyclerView myTeamRecyclerView;
    public ProgressBar progressBar;
    public ImageView doubtImage;
    public AdapterMyTeam myTeamAdapter;
    public SevenDayRecordAdapter sevenDayAdapter;
    /**
     * Set from the bar's measured width when window focus changes. showTeamPage measures the bar
     * again itself instead of reading this field.
     */
    public int progressWidth;
    public ImageView pointImage;
    public TextView pointValue;
    public ImageView imageA;
    public ImageView imageB;
    public ImageView imageC;
    public ImageView imageD;
    public ImageView pointEndImage;
    public TextView pointLabel;
    /**
     * The last team page received; the urge button's records request reads its team_id.
     */
    public TeamPageBean teamPage;
    /**
     * Request body for the detail and member calls. showTeamPage resets it to just team_id, and
     * the exchange dialog adds a reason.
     */
    public HashMap<String, String> params = new HashMap<>();
    /**
     * Set when a member with code 6 is tapped, so that the next page load shows a cooldown toast
     * once.
     */
    public boolean shouldShowExchangeTip;

    @Override
    public TeamPresenter createPresenter() {
        return new TeamPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_joined_team_learn;
    }

    @Override
    public void initData() {
        // Asks for the page data; the adapters built below display it once showTeamPage runs.
        loadTeamPage();
        myTeamRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        myTeamAdapter = new AdapterMyTeam(R.layout.item_join_team_my_team, listBeans);
        myTeamRecyclerView.setAdapter(myTeamAdapter);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        sevenDayAdapter = new SevenDayRecordAdapter(R.layout.adapter_seven_day_record, sevenDayBeans);
        recordRecyclerView.setAdapter(sevenDayAdapter);
        //适配器点击
        myTeamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter's data is listBeans, so position indexes the current member list.
                TeamPageBean.ListBean bean = (TeamPageBean.ListBean) adapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.tv_urge_learn) {
                    // Codes 2, 4 and 6 on the urge button each lead somewhere; any other code does
                    // nothing.
                    switch (bean.getIs_record()) {
                        case 2:
                            HashMap<String, String> map = new HashMap<>();
                            map.put("user_id", String.valueOf(bean.getId()));
                            map.put("team_id", String.valueOf(teamPage.getTeam_id()));
                            // Records are requested for this member within the current team.
                            presenter.fetchTeamRecords(map);
                            break;
                        case 4:
                            ExchangeTeamDialog dialog = new ExchangeTeamDialog();
                            dialog.setOnExchangeListener(new ExchangeTeamDialog.OnExchangeListener() {
                                @Override
                                public void onSelect(int currentPosition) {
                                    // The picked reason goes with the request that 确定申请 sends.
                                    params.put("reason", String.valueOf(currentPosition));
                                }

                                @Override
                                public void onClick() {
                                    // The dialog closes before the detail request is sent with
                                    // team_id plus any reason picked in onSelect.
                                    dialog.dismiss();
                                    loadTeamDetail();
                                }
                            });
                            dialog.showDialog(getSupportFragmentManager());
                            break;
                        case 6:
                            // The page is reloaded so the toast can read that member's unmatch
                            // time from fresh data.
                            shouldShowExchangeTip = true;
                            loadTeamPage();
                            break;
                    }
                } else if (id == R.id.iv_cancel) {
                    switch (bean.getIs_record()) {
                        case 5:
                            // Only status 5 reacts to the cancel icon.
                            loadTeamMembers();
                            break;
                    }
                }
            }
        });
    }

    public final void loadTeamPage() {
        presenter.fetchTeamPage();
    }

    /**
     * Sends params as is, so it needs a team page loaded first to supply team_id.
     */
    public final void loadTeamDetail() {
        presenter.fetchTeamDetail(params);
    }

    public final void loadTeamMembers() {
        presenter.fetchTeamMembers(params);
    }

    @Override
    public void initView() {
        recordRecyclerView = findViewById(R.id.recycler_view);
        myTeamRecyclerView = findViewById(R.id.recycler_my_team);
        progressBar = findViewById(R.id.progress_bar);
        doubtImage = findViewById(R.id.iv_doubt_explain);
        pointImage = findViewById(R.id.iv_point);
        pointEndImage = findViewById(R.id.iv_point_end);
        pointLabel = findViewById(R.id.tv_point_text);
        pointValue = findViewById(R.id.tv_point_text1);
        imageA = findViewById(R.id.iv_A);
        imageB = findViewById(R.id.iv_B);
        imageC = findViewById(R.id.iv_C);
        imageD = findViewById(R.id.iv_D);
        doubtImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_doubt_explain) {
            // The question-mark icon opens an explanation dialog; it is the only view registered
            // with this listener.
            new WordTeamLearnDoubtDialog().showDialog(getSupportFragmentManager());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int width = progressBar.getWidth();
        // The bar is read here because views have been laid out by the time the window gains
        // focus.
        progressWidth = progressBar.getMeasuredWidth();
        Log.i("PPPPPP", width + "----" + progressWidth);
    }

    @Override
    public void showTeamPageError(String message) {

    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showTeamPage(BaseEntity<TeamPageBean> t) {
        if (t != null) {
            if (t.getData() != null) {
                // Both null checks guard against an empty reply; on either one the screen keeps
                // its previous state.
                teamPage = t.getData();
                if (teamPage == null) {
                    return;
                }
                // Clearing drops a reason left over from an earlier exchange, so later requests
                // start from the team id alone.
                params.clear();
                params.put("team_id", String.valueOf(teamPage.getTeam_id()));

                int allCount = 0;
                allCount = teamPage.getAll_count();
                int measuredWidth = progressBar.getMeasuredWidth();
                // 42 check-ins mark the end of the scale. Below it, a marker and a count label
                // float over the bar at the matching spot.
                if (allCount < 42) {
                    pointImage.setVisibility(View.VISIBLE);
                    pointValue.setVisibility(View.VISIBLE);
                    pointValue.setText(allCount + "次");
                    BigDecimal bigDecimal = new BigDecimal(allCount);
                    // The ratio is cut to two decimals, rounding down. For example, 10/42 = 0.238…
                    // becomes 0.23, and on a 600px bar that gives 138px before the 15dp offset.
                    BigDecimal divide = bigDecimal.divide(new BigDecimal(42), 2, BigDecimal.ROUND_DOWN);
                    double value = divide.doubleValue() * measuredWidth;
                    int margin = (int) value + DensityUtils.dp2px(context, 15.0F);
                    // The marker is moved by changing the left margin on its existing
                    // ConstraintLayout params.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pointImage.getLayoutParams();
                    layoutParams.leftMargin = margin;
                    Log.i("PPPPPP", measuredWidth + "---" + divide.doubleValue() + "---" + divide.doubleValue() + "----" + value + "----" + (margin));
                } else {
                    pointImage.setVisibility(View.GONE);
                    pointValue.setVisibility(View.GONE);
                }

                progressBar.setProgress(allCount);
                // The end marker and its label are hidden first and shown again only when the
                // count reaches 42.
                pointEndImage.setVisibility(View.GONE);
                pointLabel.setVisibility(View.GONE);
                // The milestones are 7, 14, 28 and 42. Each check is separate, so a count of 30
                // lights A, B and C.
                if (allCount >= 7) {
                    imageA.setImageResource(R.mipmap.icon_cumulative_record_select);
                }
                if (allCount >= 14) {
                    imageB.setImageResource(R.mipmap.icon_cumulative_record_select);
                }
                if (allCount >= 28) {
                    imageC.setImageResource(R.mipmap.icon_cumulative_record_select);
                }
                if (allCount >= 42) {
                    imageD.setImageResource(R.mipmap.icon_cumulative_record_select);
                    pointEndImage.setVisibility(View.VISIBLE);
                    pointLabel.setVisibility(View.VISIBLE);
                }
                listBeans.clear();
                List<TeamPageBean.ListBean> list = t.getData().getList();
                if (list != null && list.size() > 0) {
                    listBeans.addAll(list);
                }
                // The adapter gets the same listBeans instance it was built with.
                myTeamAdapter.setNewData(listBeans);

                if (shouldShowExchangeTip) {//是否需要显示申请换队友提示
                    if (list != null && !list.isEmpty()) {
                        // The flag is cleared only when a list came back, so an empty reply keeps
                        // it for the next load.
                        shouldShowExchangeTip = false;
                        // Only the second member is checked, so a list with one member never shows
                        // the toast.
                        TeamPageBean.ListBean listBean = list.size() > 1 ? list.get(1) : null;
                        if (listBean != null && listBean.getIs_record() == 6) {
                            String unmatchTime = listBean.getUnmatch_time();
                            String tip = "您申请换队友次数过于频繁，请" + unmatchTime + "后再试";
                            ToastUtils.showToast(activity, tip);
                        }
                    }
                }

                // Cleared on every load; the adapter gets new data only when the reply has
                // records.
                sevenDayBeans.clear();
                if (teamPage.getSeven_day() != null && teamPage.getSeven_day().size() > 0) {
                    List<TeamPageBean.SevenDayBean> records = teamPage.getSeven_day();
                    sevenDayBeans.addAll(records);
                    sevenDayAdapter.setNewData(sevenDayBeans);
                }
            }
        }
    }

    @Override
    public void showTeamDetail(BaseEntity t) {
        // Once the detail request succeeds, the page is reloaded to show the new team state.
        loadTeamPage();
    }

    @Override
    public void showTeamDetailError(String msg) {
        // The failure message from the presenter is ignored in favour of a fixed exchange-failed
        // text.
        String tip = "申请换队友失败";
        ToastUtils.showToast(context, tip);
    }

    @Override
    public void showTeamMembers(BaseEntity t) {
        // The team page is fetched again, as after the detail request.
        loadTeamPage();
    }
}
