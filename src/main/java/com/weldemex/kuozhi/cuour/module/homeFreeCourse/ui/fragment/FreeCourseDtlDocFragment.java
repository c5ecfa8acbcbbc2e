/*
 * Shows the slide images of a lesson's courseware. The lesson arrives as the payload of type 25 or
 * 26 EventBus messages posted elsewhere. A lesson whose courseware task type is "ppt" is passed to
 * loadDocs, which requests the document for this course and that task. onDocsLoaded then shows a
 * title header and the images and scrolls to the top. The empty layout starts at type 3 and keeps
 * it for lessons without ppt courseware. Toasts switch it to type 2, and a no-courseware reply
 * sets type 1 with a message.
 */
package com.weldemex.kuozhi.cuour.module.homeFreeCourse.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.adapter.FreeCourseDtlDocRecyAdapter;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlChapterBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlDocBean;
import com.weldemex.kuozhi.cuour.module.homeFreeCourse.bean.FreeCourseDtlMediaBean;

import contract.FreeCourseDtlView;

import decoration.SpaceItemDecoration;

import event.EventMessage;

import java.util.ArrayList;
import java.util.List;

import presenter.FreeCourseDtlPresenter;

import app.util.DensityUtils;
import app.util.ToastUtils;

public class FreeCourseDtlDocFragment extends BaseToolbarFragment<FreeCourseDtlPresenter> implements FreeCourseDtlView{

    public RecyclerView recyclerView;
    public EmptyLayout emptyLayout;

    /**
     * Given to the adapter at construction and replaced by the response's image list on each
     * successful load.
     */
    public List<String> images = new ArrayList<>();

    public int courseId;
    public FreeCourseDtlDocRecyAdapter adapter;
    /**
     * The lesson from the latest type-25 or 26 message. createHeaderView reads its courseware
     * title, and it is always set before loadDocs is called.
     */
    public FreeCourseDtlChapterBean chapter;

    @Override
    public FreeCourseDtlPresenter createPresenter() {
        return new FreeCourseDtlPresenter(this);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recycler, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        courseId = getArguments().getInt("courseId", 0);

        recyclerView = view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);
        // Stays at type 3 until a lesson with ppt courseware has loaded images.
        emptyLayout.setErrorType(3);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Puts a 16dp white gap between rows, converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(context, 1, DensityUtils.dp2px(context, 16.0F),
                getResources().getColor(R.color.white)));
        adapter = new FreeCourseDtlDocRecyAdapter(R.layout.item_course_task_ppt, images);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Any toast from the presenter or the base class also switches the empty layout to type 2.
     */
    @Override
    public void showToast(String msg) {
        super.showToast(msg);
        emptyLayout.setErrorType(2);

    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        switch (message.getType()) {
            case 25:
            case 26:
                // chapter is overwritten even when the new lesson is null or not a ppt, so a later
                // header always reflects the latest message.
                chapter = ((FreeCourseDtlChapterBean) message.getData());
                // Calling equals on the literal avoids a null task type throwing.
                if (chapter != null && chapter.getCourseware() != null &&
                    "ppt".equals(chapter.getCourseware().getTaskType())) {
                    loadDocs(chapter.getCourseware().getTaskId());
                } else {
                    emptyLayout.setErrorType(3);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 加载课件
     */
    public final void loadDocs(int taskId) {
        // Combines courseId from the arguments with the courseware's own task id, which is not the
        // lesson id.
        presenter.loadDocument(courseId, taskId);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void onLoadSuccess() {

    }

    @Override
    public void onChaptersLoaded(BaseEntity<FreeCourseDtlChapterBean> entity) {

    }

    @Override
    public void onDocsLoaded(BaseEntity<FreeCourseDtlDocBean> entity) {
        // With no data or no images, type 3 covers the list. The adapter keeps whatever images it
        // had before.
        if (entity.getData() == null || entity.getData().getImages().size() <= 0) {
            emptyLayout.setErrorType(3);
            return ;
        }

        images = entity.getData().getImages();
        // A new header is built for every load so the title matches the lesson that triggered it.
        adapter.setHeaderView(createHeaderView());
        adapter.setNewData(images);
        // Jumps back to the header so a new document starts from its first slide.
        recyclerView.scrollToPosition(0);
        emptyLayout.hide();

    }
    public final View createHeaderView() {
        View headerView = LayoutInflater.from(activity).
                inflate(R.layout.item_course_task_ppt_header,
                        null);
        TextView titleText = headerView.findViewById(R.id.tv_title);
        // Without courseware, the title keeps whatever text the header layout defines.
        if (chapter != null && chapter.getCourseware() != null) {
            titleText.setText(chapter.getCourseware().getTitle());
        }
        return headerView;
    }

    @Override
    public void onStringLoaded(BaseEntity<String> entity) {

    }

    @Override
    public void onMediaLoaded(BaseEntity<FreeCourseDtlMediaBean> entity) {

    }

    @Override
    public void onTaskLoaded() {

    }

    /**
     * Sets type 1 on the empty layout and shows a no-courseware toast.
     */
    @Override
    public void onNoCourseware() {
        emptyLayout.setErrorType(1);
        ToastUtils.show(context, "暂无课件");
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
    }
}
