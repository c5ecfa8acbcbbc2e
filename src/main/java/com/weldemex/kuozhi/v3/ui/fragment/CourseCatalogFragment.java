/*
 * Loads a course's flat item list once the view is built, splits it into chapter headers and the
 * lessons under each, and shows them in an expandable list; tapping a lesson routes to the exam
 * catalog page with that lesson's title and ids. mAdapter is made only when the list arrives, and
 * the click handler reads lessons back from it, so before loading there are no rows to tap.
 */
package com.weldemex.kuozhi.v3.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.ExpandListViewAdapter;
import com.weldemex.kuozhi.v3.entity.lesson.CourseCatalogue;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.model.provider.CourseProvider;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The catalogue of the course in the "courseId" argument: its chapters, each with its lessons (the
 * papers of an exam course); a paper opens on the exam paper page.
 */
public class CourseCatalogFragment extends BaseFragment {
    private ExpandableListView mListView;
    private ExpandListViewAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here because the base onCreateView inflates this layout id, and onCreate runs before
        // it.
        setContainerView(R.layout.fragment_course_video);
    }

    @Override
    protected void initView(View view) {
        mListView = (ExpandableListView) view.findViewById(R.id.expand_list_view);
        mListView.setGroupIndicator(null);
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView listView, View view, int group, int child, long id) {
                // group and child index the adapter's lists as built in showCatalogue, so the
                // child is always a lesson, never a chapter header.
                CourseCatalogue.LessonsBean lesson = (CourseCatalogue.LessonsBean) mAdapter.getChild(group, child);
                ARouter.getInstance().build("/weldemex/exam/catalog")
                        .withString("title", lesson.getTitle())
                        .withInt("course_id", AppUtil.parseInt(lesson.getCourseId()))
                        .withInt("lesson_id", AppUtil.parseInt(lesson.getId()))
                        .withInt("mediaId", AppUtil.parseInt(lesson.getMediaId()))
                        .navigation(mContext);
                return true;
            }
        });
        // A missing courseId argument reads as 0. The callbacks are attached after the call; the
        // answer reaches them on the main thread once both are set.
        new CourseProvider(mContext).getCourseCatalogue(getArguments().getInt("courseId"))
                .success(new NormalCallback<CourseCatalogue>() {
                    @Override
                    public void success(CourseCatalogue catalogue) {
                        showCatalogue(catalogue.getLessons());
                    }
                }).fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError error) {
                        CommonUtil.shortToast(mContext, "获取课程目录失败");
                    }
                });
    }

    /**
     * Each chapter heads the lessons after it; lessons before the first chapter go under a blank
     * header, which is shown open.
     */
    private void showCatalogue(List<CourseCatalogue.LessonsBean> lessons) {
        List<CourseCatalogue.LessonsBean> chapters = new ArrayList<>();
        List<List<CourseCatalogue.LessonsBean>> groups = new ArrayList<>();
        // Example: items [A, chapter1, B, C] give chapters [blank, chapter1] and groups [[A], [B,
        // C]]; items [chapter1, chapter2] give two headers with empty groups.
        for (CourseCatalogue.LessonsBean item : lessons) {
            if ("chapter".equals(item.getItemType())) {
                chapters.add(item);
                groups.add(new ArrayList<CourseCatalogue.LessonsBean>());
                continue;
            }
            // Only lessons before any chapter reach this with no group yet; the blank header is
            // made once, for the first of them.
            if (groups.isEmpty()) {
                chapters.add(new CourseCatalogue.LessonsBean());
                groups.add(new ArrayList<CourseCatalogue.LessonsBean>());
            }
            groups.get(groups.size() - 1).add(item);
        }
        mAdapter = new ExpandListViewAdapter(mContext, chapters, groups);
        mListView.setAdapter(mAdapter);
        // Only the first group is opened, and only when its header's title is null; an empty
        // catalogue skips the check, which would otherwise fail on get(0).
        if (!chapters.isEmpty() && chapters.get(0).getTitle() == null) {
            mListView.expandGroup(0);
        }
    }
}
