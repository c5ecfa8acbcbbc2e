/*
 * Shows the live lessons of the classroom chosen in the host DefaultPageActivity, with a pinned
 * row for the lesson that is live now. A load first asks for that live lesson, then, whatever the
 * outcome, fetches the first page of 20 lessons, which replaces the list and builds a new adapter.
 * Pull-up loading fetches the next page, using the current row count as the offset, and appends it
 * to the same list. A MessageEvent of type 0, received on the main thread, reruns the whole load.
 * Event-bus registration follows onStart and onStop and is also dropped when the fragment becomes
 * hidden.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.WeldemexApp;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.entity.lesson.Lesson;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;
import com.weldemex.kuozhi.v3.listener.ResponseCallbackListener;
import com.weldemex.kuozhi.v3.model.bal.course.CourseDetailModel;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveListFragment extends BaseFragment implements LiveListAdapter.OnRecyclerViewItemClickListener {
    private RecyclerView mLiveListView;
    private List<Lesson> mList = new ArrayList<>();
    private LiveListAdapter mAdapter;
    private RefreshLayout mRefreshLayout;
    /**
     * Page size sent with every list request, passed as a string like the start offset.
     */
    private static String DATA_LIMIT = "20";
    private RelativeLayout mTopLivingLessonView;
    /**
     * Copied from the host activity on each initData call; both list requests use it.
     */
    private int mClassroomId;
    /**
     * Created lazily by showLoadDialog and reused for later loads.
     */
    private LoadDialog mLoadDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_live_list);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if(hidden) {
            EventBus.getDefault().unregister(this);
        }else{
            // EventBus throws when a subscriber that is already registered registers again, and
            // onStart may have registered it already, so the state is checked first.
            if(!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void initView(View view) {
        this.mLiveListView = (RecyclerView) view.findViewById(R.id.rv_live_list);
        this.mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refresh_layout);
        this.mTopLivingLessonView = (RelativeLayout) view.findViewById(R.id.rl_top_living_lesson);
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                pushToLoadMoreData();
            }
        });

        this.mLiveListView.setLayoutManager(new LinearLayoutManager(this.mContext));
        this.initData();
    }

    private void initData() {
        // Reset on every load, because getList and pushToLoadMoreData turn load-more off once all
        // rows are fetched; pull-to-refresh stays off.
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setEnableRefresh(false);

        // On a reload the old rows are cleared at once, so stale lessons are not shown while the
        // requests run; on the first load there is no adapter yet.
        if(mAdapter != null) {
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

        // The cast requires the host to be a DefaultPageActivity. A null activity means the
        // fragment is detached, so the load stops before any dialog is shown.
        DefaultPageActivity activity = (DefaultPageActivity)getActivity();
        if(activity == null) {
            return;
        }
        mClassroomId = activity.mClassroomId;
        showLoadDialog();
        // 获取置顶正在播放课程
        new CustomCommonProvider(mContext)
                .getLiveingLesson(mClassroomId)
                .success(new NormalCallback<Lesson>() {
                    @Override
                    public void success(Lesson body) {
                        // The list is fetched whether a live lesson exists, is absent or the
                        // request fails; getList is what hides the loading dialog.
                        getList();
                        if(body != null) {
                            // 显示置顶正在播放课程
                            mTopLivingLessonView.setVisibility(View.VISIBLE);
                            refreshTopView(body);
                        } else {
                            mTopLivingLessonView.setVisibility(View.GONE);
                        }
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError body) {
                        getList();
                        mTopLivingLessonView.setVisibility(View.GONE);
                    }
                });
    }

    private void getList() {
        // An empty start string asks for the first page.
        CourseDetailModel.getLiveListInClassroom("", DATA_LIMIT, mClassroomId, new ResponseCallbackListener<LiveLessons>() {
            @Override
            public void onSuccess(LiveLessons data) {
                hideLoadDialog();
                // Replaces the list object instead of filling the old one, so bindData builds a
                // fresh adapter over it.
                mList = data.lessons;
                bindData();
                // parseInt throws on a non-numeric start or total from the server.
                if(Integer.parseInt(data.start) == 0) {
                    mRefreshLayout.setEnableRefresh(false);
                }
                // Load-more is switched off when this page already reaches the total; start 0, 12
                // lessons and total 12 gives 12 == 12.
                if(mList.size() + Integer.parseInt(data.start) == Integer.parseInt(data.total)) {
                    mRefreshLayout.setEnableLoadmore(false);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                hideLoadDialog();
            }
        });
    }

    private void pushToLoadMoreData() {
        // The offset is the number of rows already held, so with 20 rows loaded it sends start
        // "20" for the next 20. getList must have bound mAdapter first, because the success path
        // notifies it.
        CourseDetailModel.getLiveListInClassroom("" + mList.size(), DATA_LIMIT, mClassroomId, new ResponseCallbackListener<LiveLessons>() {
            @Override
            public void onSuccess(LiveLessons data) {
                // 状态改变
                mRefreshLayout.finishLoadmore(true);
                // Index of the last row before appending; the range notify below starts there.
                int tempsize = mList.size() - 1;
                // 新增item
                for(int i = 0; i < data.lessons.size(); i++) {
                    mList.add(data.lessons.get(i));
                }
                mAdapter.notifyDataSetChanged();
                mAdapter.notifyItemRangeChanged(tempsize, data.lessons.size());
                // Stops load-more once every row is held; pages of 20, 20 and 5 reach a total of
                // 45.
                if(mList.size() == Integer.parseInt(data.total)) {
                    mRefreshLayout.setEnableLoadmore(false);
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // false marks the load-more as failed; the list is unchanged and load-more stays
                // enabled, so the user can try again.
                mRefreshLayout.finishLoadmore(false);
            }
        });
    }

    private void bindData() {
        // A new adapter is made on each first-page load and shares mList, which pushToLoadMoreData
        // later appends to.
        this.mAdapter = new LiveListAdapter(this.mContext, this.mList);
        this.mLiveListView.setAdapter(this.mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    private void refreshTopView(final Lesson lesson) {
        TextView titleView = (TextView) mTopLivingLessonView.findViewById(R.id.tv_live_title);
        titleView.setText(lesson.title);
        titleView.setTextColor(mContext.getResources().getColor(R.color.primary));
        // Clicking the pinned row opens the same live lesson screen, with the same extras as a
        // list row, taken from the pinned lesson.
        mTopLivingLessonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到课程页面
                WeldemexApp.app.mEngine.runNormalPlugin("LiveLessonActivity", mContext, new PluginRunCallback() {
                    @Override
                    public void setIntentDate(Intent startIntent) {
                        startIntent.putExtra("courseId", lesson.courseId);
                        startIntent.putExtra("lessonId", lesson.id);
                        startIntent.putExtra("liveTitle", lesson.scheduleTitle);
                        startIntent.putExtra("live_duration", lesson.length);
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // 点击了item，跳转到课程页面
        final Lesson lesson = mList.get(position);
        final int courseId = lesson.courseId;
        final int lessonId = lesson.id;
        WeldemexApp.app.mEngine.runNormalPlugin("LiveLessonActivity", mContext, new PluginRunCallback() {
            @Override
            public void setIntentDate(Intent startIntent) {
                startIntent.putExtra("courseId", courseId);
                startIntent.putExtra("lessonId", lessonId);
                startIntent.putExtra("liveTitle", lesson.scheduleTitle);
                startIntent.putExtra("live_duration", lesson.length);
            }
        });
    }

    protected void showLoadDialog() {
        if (null == mLoadDialog) {
            mLoadDialog = LoadDialog.create(getActivity());
        }
        mLoadDialog.show();
    }

    protected void hideLoadDialog() {
        // Does nothing if the dialog was never created or is already closed.
        if (null == mLoadDialog) {
            return;
        }
        if (mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event) {
        // Only type 0 triggers a reload; any other event type is ignored.
        if(event.getType() == 0) {
            initData();
        }
    }
}
