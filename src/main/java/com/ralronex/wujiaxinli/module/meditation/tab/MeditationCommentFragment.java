/*
 * Lists comments or perceptions for the current course, with an optional input bar, using the
 * activity-scoped CourseDetailViewModel shared with the sibling tabs. Two arguments select the
 * layout: showCommentContainer shows the input bar, and isCommentMode picks the hints, the
 * empty-state texts and the toasts. Sending trims the text and calls sendComment. A successful
 * send clears the box, resets the page to 1 and reloads through onContentReady. Likes are toggled
 * on the row first and then sent to the ViewModel, and MessageBus code 10117 syncs like state
 * pushed from elsewhere.
 */
package com.ralronex.wujiaxinli.module.meditation.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseListFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.meditation.adapter.MeditationCommentAdapter;
import com.ralronex.wujiaxinli.module.meditation.bean.CommentBean;

import app.util.ToastUtils;
import app.util.DensityUtils;
import util.ActivityHelper;
import app.util.LoadMoreHelper;

import app.lesson.CourseDetailViewModel;

import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import decoration.DividerItemDecoration;

import org.jetbrains.annotations.Nullable;

public class MeditationCommentFragment extends BaseListFragment<CourseDetailViewModel> implements View.OnClickListener {
    public MeditationCommentAdapter adapter;
    public EditText commentEdit;
    public TextView sendView;
    public boolean showCommentContainer;
    public boolean isCommentMode;

    /**
     * The Boolean parameter is unboxed by putBoolean, so passing null throws a
     * NullPointerException.
     */
    public static MeditationCommentFragment newInstance(Boolean showCmContainer, boolean isCmMode) {
        Bundle args = new Bundle();
        args.putBoolean("data", showCmContainer);
        args.putBoolean("data_ext", isCmMode);
        MeditationCommentFragment fragment = new MeditationCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        presenter2.commentEntityLiveData.observe(this, new Observer<BaseEntity>() {
            @Override
            public void onChanged(BaseEntity entity) {
                // Only a successful send clears the input; on failure the typed text stays so it
                // can be resent.
                if (entity.isSuccess()) {
                    if (commentEdit != null) {
                        commentEdit.setText("");
                        if (activity != null) {
                            ActivityHelper.hideSoftInput(activity);
                        }

                    }
                    // Setting the page to 1 makes the listData observer clear the old rows before
                    // the reloaded first page is added, instead of appending duplicates.
                    presenter2.page = 1;
                    onContentReady();
                }
            }
        });

        presenter2.listData.observe(this, new Observer<List<CommentBean>>() {
            @Override
            public void onChanged(List<CommentBean> commentBeans) {
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);

                // Page 1 replaces the list and later pages append. For example, 20 rows from page
                // 1 plus 10 from page 2 give 30 rows.
                if (1 == presenter2.page) {
                    adapter.getData().clear();
                }

                if (commentBeans != null) {
                    adapter.getData().addAll(commentBeans);
                }
                adapter.notifyDataSetChanged();
                // The loading footer is closed only when the ViewModel reports no further pages.
                if (!presenter2.hasMore) {
                    LoadMoreHelper.finishLoadMore(adapter, presenter2.page);
                }
            }
        });

        presenter2.pageState.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                setPageStatus(integer);
                // For state 1 on the first page the list is emptied; on later pages the state is
                // forced to 4 so the rows already loaded stay visible. In both cases the load-more
                // footer is marked as failed.
                if (1 == integer) {
                    if (1 == presenter2.page) {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    } else {
                        setPageStatus(4);
                    }
                    adapter.loadMoreFail();
                }
                LoadMoreHelper.finishRefreshAndLoad(refreshLayout, adapter);
            }
        });
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        commentEdit = (EditText) findRootViewById(R.id.et_comment);
        sendView = (TextView) findRootViewById(R.id.tv_send);
        findRootViewById(R.id.cl_comment_container).setVisibility(showCommentContainer ? View.VISIBLE : View.GONE);
        sendView.setOnClickListener(this);
        // The empty-state image is shared by both modes, and only the text and input hint differ.
        statusLayout.setNoDataImg(R.drawable.img_no_comment);
        if (isCommentMode) {
            statusLayout.setNoDataContent(getString(R.string.there_is_no_comment1_please_come_to_publish));
            commentEdit.setHint(getString(R.string.send_a_comment));
        } else {
            statusLayout.setNoDataContent(getString(R.string.there_is_no_comment_please_come_to_publish));
            commentEdit.setHint(getString(R.string.send_a_perception));
        }
    }

    @Override
    public void initRecyclerView() {
        super.initRecyclerView();
        recyclerView.setBackgroundResource(R.drawable.shape_rectangle_solid_white_r10);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        int padding = DensityUtils.dpToPx(context, 15f);
        // With the input bar shown in perception mode, the list gets 24.5 dp side margins and half
        // of 15 dp as top margin. Otherwise it gets 15 dp margins and padding of (15, 5, 15, 0) dp
        // in pixels. For example, at density 3 the padding is 45 px, so the top margin or padding
        // is 22 or 15 px by integer division.
        if (showCommentContainer && !isCommentMode) {
            params.rightMargin = params.leftMargin = DensityUtils.dpToPx(context, 24.5f);
            params.topMargin = padding / 2;
        } else {
            params.leftMargin = padding;
            params.rightMargin = padding;
            recyclerView.setPadding(padding, padding / 3, padding, 0);
        }

        adapter = new MeditationCommentAdapter(new ArrayList<>());
        adapter.setOnItemClickListener(MeditationCommentFragment::onCommentItemClick);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The like is toggled on the row before the server call: status 0 becomes 1 and
                // the count rises by one, while any other status becomes 0 and the count falls by
                // one. For example, 7 with status 0 becomes 8 with status 1.
                CommentBean item = MeditationCommentFragment.this.adapter.getItem(position);
                int praiseCount = item.getPraiseCount(), status;
                if (item.getPraiseStatus() == 0) {
                    status = 1;
                    praiseCount = praiseCount + 1;
                } else {
                    status = 0;
                    praiseCount = praiseCount - 1;
                }
                item.setPraiseStatus(status);
                item.setPraiseCount(praiseCount);
                int finalPraiseCount = praiseCount;
                // The row refresh is posted to the RecyclerView's queue, so it runs after the
                // click callback returns instead of inside it.
                recyclerView.post(() -> {
                    refreshItem(position);
                });
                if (presenter2 != null) {
                    // The ViewModel receives the comment id together with the already updated
                    // status and count.
                    presenter2.praiseComment(item.getId(), status, finalPraiseCount);
                }
            }

            private void refreshItem(int position) {
                MeditationCommentFragment.this.adapter.notifyItemChanged(position);
            }
        });
        for (int i = 0; i < recyclerView.getItemDecorationCount(); ++i) {
            recyclerView.removeItemDecorationAt(i);
        }
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(context, 0.5f), context.getColor(R.color.color_F0F0F0), false));
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                onContentReady();
            }
        }, recyclerView);

        recyclerView.setAdapter(adapter);
        LoadMoreHelper.disableLoadMoreIfNotFull(adapter, recyclerView);
    }

    private static void onCommentItemClick(BaseQuickAdapter adapter, View view, int position) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_send && presenter2 != null) {
            // Trimming makes input that contains only whitespace count as empty, which triggers
            // the mode-specific toast instead of a send.
            String text = commentEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                if (isCommentMode) {
                    ToastUtils.showShortToast(context, "请输入您要发表的评论！");
                } else {
                    ToastUtils.showShortToast(context, "请输入您要发表的感悟！");
                }
                return;
            }

            presenter2.sendComment(text);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            showCommentContainer = getArguments().getBoolean("data", false);
            isCommentMode = getArguments().getBoolean("data_ext", false);
        }
    }

    @Override
    public void onReceiveMessage(EventMessage msg) {
        super.onReceiveMessage(msg);
        // The payload for code 10117 is a CommentBean. Every row with the same id takes its count
        // and status, and then the whole list is redrawn.
        if (msg.getCode() == 10117) {
            CommentBean updated = (CommentBean) msg.getData();
            for (CommentBean item : adapter.getData()) {
                if (item.getId() == updated.getId()) {
                    item.setPraiseCount(updated.getPraiseCount());
                    item.setPraiseStatus(updated.getPraiseStatus());
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public CourseDetailViewModel providePresenter() {
        // This is the same activity-scoped instance the chapter list and introduction tabs use, so
        // they share the course data and the paging fields.
        return ViewModelProviders.of(getActivity()).get(CourseDetailViewModel.class);
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meditation_comment, container, false);
    }

    @Override
    public void onContentReady() {
        //由于多个子Fragment 共同使用一个ViewModel ,因此当前Fragment需要主动在view加载完成后以各自顺序进行加载一次
        presenter2.loadComments();
    }

}
