/*
 * Builds a month-by-month calendar of live lessons for a classroom in a RecyclerView. initData
 * lays out five months, from two before the current month to two after, with a request time for
 * each. getLiveLessons then fetches them one after another through a chain of five callbacks; each
 * stores its month's LiveLessons under its index in mDataMap and starts the next, and only the
 * last one builds the adapter. Pull-to-refresh prepends one older month and shifts the existing
 * data up one index, so mList, mTimeMillsList and mDataMap share indexes and must change together.
 * A type-0 EventBus message rebuilds everything, and scrolling reports the visible year to the
 * parent fragment.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.custom.CalendarTool;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.listener.ResponseCallbackListener;
import com.weldemex.kuozhi.v3.model.bal.course.CourseDetailModel;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LiveTableFragment extends BaseFragment {

    private List<Calendar> mList = new ArrayList<>(); //所有的月份日历
    private List mTimeMillsList = new ArrayList<>(); //所有日历的课程请求时间
    private RecyclerView mCalendarView;
    private LiveCalendarAdapter mAdapter;

    //所有的月份日历课程数据
    private SparseArray<LiveLessons> mDataMap = new SparseArray<>();
    /**
     * Re-read from the hosting DefaultPageActivity before each load rather than set once.
     */
    private int classId;
    private View mLoadingView;
    private RefreshLayout mRefreshLayout;
    /**
     * True from the start of the five-request chain until its last reply, so pull-to-refresh
     * cannot reshuffle mDataMap while the chain is still filling indexes 0 to 4.
     */
    private boolean mLoadingInitial;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_live_table);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows start and stop; onHiddenChanged also unregisters while hidden and
        // re-registers when shown, checking isRegistered first because the fragment may already be
        // registered from onStart.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden){
            EventBus.getDefault().unregister(this);
        }else {
            if (!EventBus.getDefault().isRegistered(this)){
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void initView(View view) {
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.calendar_refresh_layout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getOldLiveLessons();
            }
        });
        mCalendarView = (RecyclerView) view.findViewById(R.id.rv_calendar_view);
        mCalendarView.setLayoutManager(new LinearLayoutManager(mContext));
        mCalendarView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                // Each adapter row is one month, so the first visible position indexes mList
                // directly; -1, meaning no visible item, is skipped.
                if (mList!=null && firstVisibleItemPosition>=0 && firstVisibleItemPosition<mList.size()){
                    Calendar calendar = mList.get(firstVisibleItemPosition);
                    int year = calendar.get(Calendar.YEAR);
                    updateYearView(year);
                }
            }
        });
        mLoadingView = view.findViewById(R.id.ll_table_frame_load);
        initData();
    }

    private void initData() {
        // All three collections are cleared first, so a reload from an event starts again from
        // exactly five months.
        mTimeMillsList.clear();
        mDataMap.clear();
        mList.clear();
        // i runs 0..4 and the offset i-2 runs -2..+2, so index 2 is the current month; in March
        // the list holds January through May. Calendar.add rolls across year boundaries, while the
        // raw month index passed to CalendarTool can fall below 0 or above 11.
        for (int i = 0 ; i<5 ;i++){
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            //获取该月的课程请求时间
            long supportEndDayofMonth = CalendarTool.getSupportEndDayofMonth(year, month +(i-2));
            mTimeMillsList.add(supportEndDayofMonth);
            calendar.add(Calendar.MONTH,i-2);
            mList.add(calendar);
        }
        getLiveLessons();
    }

    private void updateYearView(int year){
        Fragment parentFragment = getParentFragment();
        if (parentFragment!=null && parentFragment instanceof CourseLiveFragment){
            ((CourseLiveFragment)parentFragment).setYear(year);
        }
    }

    /**
     *  下拉刷新，取旧的课程数据
     */
    private void getOldLiveLessons(){
        //进来第一步先取一下活动，防崩溃
        DefaultPageActivity activity = (DefaultPageActivity) getActivity();
        if (activity==null){
            mRefreshLayout.finishLoadmore(false);
            return;
        }
        classId = activity.mClassroomId;
        if (mLoadingInitial){
            mRefreshLayout.finishRefresh(false);
            return;
        }
        // The loop uses the positional index i rather than the old key, so entries land at keys
        // 1..n and key 0 is left free for the new oldest month.
        SparseArray<LiveLessons> newDataMap = new SparseArray<>();
        //旧数据向后移动
        for (int i = 0;i<mDataMap.size();i++){
            LiveLessons lessons = mDataMap.valueAt(i);
            newDataMap.put(i + 1,lessons);
        }
        mDataMap = newDataMap;
        Calendar calendar = Calendar.getInstance();
        // With n months listed, going back n-2 months gives the month just before the current
        // first entry: with the initial five that is three months back, and after one refresh six
        // entries give four back.
        calendar.add(Calendar.MONTH,-(mList.size()-2));
        int year = calendar.get(Calendar.YEAR);
        // The year is pushed to the parent at once because the new oldest month may fall in an
        // earlier year.
        updateYearView(year);
        long supportEndDayofMonth = CalendarTool.getSupportEndDayofMonth(year, calendar.get(Calendar.MONTH));
        // Prepending at index 0 keeps mList and mTimeMillsList aligned with the shifted mDataMap
        // keys.
        mList.add(0,calendar);
        mTimeMillsList.add(0,supportEndDayofMonth);
        CourseDetailModel.getLiveInClassroom(mTimeMillsList.get(0)+"", classId, new ResponseCallbackListener<LiveLessons>() {
            @Override
            public void onSuccess(LiveLessons data) {
                mRefreshLayout.finishRefresh(true);
                mDataMap.put(0,data);
                // The adapter is recreated rather than notified, on both success and failure; a
                // failed month is shown with an empty LiveLessons.
                mAdapter = new LiveCalendarAdapter(mContext, mList,mDataMap);
                mCalendarView.setAdapter(mAdapter);
            }

            @Override
            public void onFailure(String code, String message) {
                mRefreshLayout.finishRefresh(true);
                mDataMap.put(0,new LiveLessons());
                mAdapter = new LiveCalendarAdapter(mContext, mList,mDataMap);
                mCalendarView.setAdapter(mAdapter);
            }
        });
    }

    /**
     * 初次进入，获取课程，采用多次请求，一次一次拉取生成日历
     */
    private void getLiveLessons() {
        // An existing adapter still holds mDataMap, so clearing the map and notifying blanks the
        // old months while the new chain runs.
        if (mAdapter!=null){
            mDataMap.clear();
            mAdapter.notifyDataSetChanged();
        }
        //进来第一步先取一下活动，防崩溃
        DefaultPageActivity activity = (DefaultPageActivity) getActivity();
        // Without a host activity nothing is requested and mLoadingInitial keeps its previous
        // value.
        if (activity==null){
            return;
        }
        classId = activity.mClassroomId;
        mLoadingView.setVisibility(View.VISIBLE);
        mLoadingInitial = true;
        // Each of the five requests starts only after the previous reply, so mDataMap fills in
        // index order 0 to 4. A failure stores an empty LiveLessons and the chain continues, so
        // every index gets a value.
        CourseDetailModel.getLiveInClassroom(mTimeMillsList.get(0)+"", classId, new ResponseCallbackListener<LiveLessons>() {
            @Override
            public void onSuccess(LiveLessons data) {
                mDataMap.put(0,data);
                secondRequest();
            }

            @Override
            public void onFailure(String code, String message) {
                mDataMap.put(0,new LiveLessons());
                secondRequest();
            }
        });
    }

    private void secondRequest(){
        CourseDetailModel.getLiveInClassroom(mTimeMillsList.get(1)+"", classId, new ResponseCallbackListener<LiveLessons>() {
            @Override
            public void onSuccess(LiveLessons data) {
                mDataMap.put(1,data);
                thirdRequest();
            }

            @Override
            public void onFailure(String code, String message) {
                mDataMap.put(1,new LiveLessons());
                thirdRequest();
            }
        });
    }

    private void thirdRequest(){
        CourseDetailModel.getLiveInClassroom(mTimeMillsList.get(2)+"", classId, new ResponseCallbackListener<LiveLessons>() {
            @Override
            public void onSuccess(LiveLessons data) {
                mDataMap.put(2,data);
                fourthRequest();
            }

            @Override
            public void onFailure(String code, String message) {
                mDataMap.put(2,new LiveLessons());
                fourthRequest();
            }
        });
    }

    private void fourthRequest(){
        CourseDetailModel.getLiveInClassroom(mTimeMillsList.get(3)+"", classId, new ResponseCallbackListener<LiveLessons>() {
            @Override
            public void onSuccess(LiveLessons data) {
                mDataMap.put(3,data);
                fifthRequest();
            }

            @Override
            public void onFailure(String code, String message) {
                mDataMap.put(3,new LiveLessons());
                fifthRequest();
            }
        });
    }

    private void fifthRequest(){
        CourseDetailModel.getLiveInClassroom(mTimeMillsList.get(4)+"", classId, new ResponseCallbackListener<LiveLessons>() {
            @Override
            public void onSuccess(LiveLessons data) {
                // The last reply ends the loading state, builds the adapter only now, and scrolls
                // to index 2, the current month.
                mLoadingView.setVisibility(View.GONE);
                mLoadingInitial = false;
                mDataMap.put(4,data);
                mAdapter = new LiveCalendarAdapter(mContext, mList,mDataMap);
                mCalendarView.setAdapter(mAdapter);
                mCalendarView.scrollToPosition(2);
            }

            @Override
            public void onFailure(String code, String message) {
                mLoadingView.setVisibility(View.GONE);
                mLoadingInitial = false;
                mDataMap.put(4,new LiveLessons());
                mAdapter = new LiveCalendarAdapter(mContext, mList,mDataMap);
                mCalendarView.setAdapter(mAdapter);
                mCalendarView.scrollToPosition(2);
            }
        });
    }

    /**
     * 主线程工作，接收了重新加载课表的消息
     * @param event 消息事件实体
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(MessageEvent event){
        // Only type 0 triggers a full reload; other event types are ignored here.
        if (event.getType()==0){
            initData();
        }
    }



}
