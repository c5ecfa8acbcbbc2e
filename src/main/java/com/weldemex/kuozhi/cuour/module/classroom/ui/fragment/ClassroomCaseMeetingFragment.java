/*
 * Shows one classroom's lessons in a list and opens a tapped lesson through LessonItemLauncher.
 * setupListeners copies the classroom id, title and cover from the fragment arguments into fields
 * that loadLessons and openLesson read. loadLessons fetches on the IO scheduler and hands the
 * result to showLessons on the main thread. showLessons either swaps the list behind the adapter
 * or switches the empty layout. A load starts when the page is both resumed and visible to the
 * user, and again when the empty layout is tapped.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.classroom.adapter.ClassroomCaseMeetingAdapter;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;

import java.util.ArrayList;

import api.ApiService;

import app.http.ApiClient;

import mvp.BasePresenter3;

import app.http.error.ApiError;

import app.http.callback.ApiCallback;

import app.util.ToastUtils;

import app.rx.scheduler.IoScheduler;

import app.common.ui2.LessonItemLauncher;

import app.rx.scheduler.MainScheduler;

import io.reactivex.disposables.Disposable;

/**
 * 案情会页面
 */
public class ClassroomCaseMeetingFragment extends BaseToolbarFragment<BasePresenter3> {
  public RecyclerView recyclerView;
  public EmptyLayout emptyLayout;
  /**
   * Backs the adapter and the click lookups; showLessons replaces this reference, so onLessonClick
   * always indexes the list last given to the adapter.
   */
  public ArrayList<ClassroomLessonBean> lessons = new ArrayList<>();
  public ClassroomCaseMeetingAdapter adapter;
  /**
   * Bundle.getInt returns 0 when the key is absent, so a missing argument makes loadLessons
   * request classroom 0.
   */
  public int classroomId;
  public String classTitle;
  public String classCover;

  @Override
  public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_classroom_case_meeting, container, false);
  }

  @Override
  public void initView(View view) {
    super.initView(view);
    recyclerView = view.findViewById(R.id.recycler_live);
    emptyLayout = view.findViewById(R.id.empty_layout);

    recyclerView.setLayoutManager(new LinearLayoutManager(context));
    adapter = new ClassroomCaseMeetingAdapter(lessons);
    recyclerView.setAdapter(adapter);
    adapter.setOnItemClickListener(this::onLessonClick);
    // Sets the layout to type 2 first, then requests the lessons again.
    emptyLayout.setOnLayoutClickListener(v -> {
      emptyLayout.setErrorType(2);
      loadLessons();
    });
  }

  private void onLessonClick(BaseQuickAdapter adapter, View view, int position) {
    openLesson(lessons.get(position));
  }

  /**
   * The id goes to setClassroomId as text but to setSourceTypeAndName as an int, e.g. 15 becomes
   * "15" in the first and stays 15 in the second.
   */
  public final void openLesson(ClassroomLessonBean item) {
    LessonItemLauncher.newBuilder()
        .setContext(activity)
        .setClassroomId(String.valueOf(classroomId))
        .setLessonId(item.getId())
        .setSourceType("2")
        .setExtraInfo(classCover)
        .setSourceTypeAndName(true, classroomId, classTitle)
        .build()
        .launch();
  }

  public final void loadLessons() {
    // observeOn moves onError and onSuccess to the main thread, which lets them change views.
    ApiClient.getInstance().createService(ApiService.class)
        .listCaseMeetingLessons(classroomId)
        .subscribeOn(IoScheduler.io())
        .doOnSubscribe(ClassroomCaseMeetingFragment::showLoading)
        .observeOn(MainScheduler.mainThread())
        .doOnTerminate(ClassroomCaseMeetingFragment::hideLoading)
        .subscribe(new ApiCallback<BaseEntity<ClassroomLessonBean>>() {
          @Override
          public void onError(ApiError error) {
            ToastUtils.show(getActivity(), error.getMessage());
            // The static getter reaches the field from inside the anonymous callback; the current
            // list and adapter are left as they were.
            getEmptyLayout(ClassroomCaseMeetingFragment.this).setErrorType(1);
          }

          @Override
          public void onSuccess(BaseEntity<ClassroomLessonBean> data) {
            showLessons(data);
          }
        });
  }

  public void showLessons(BaseEntity<ClassroomLessonBean> entity) {
    // Null data or an empty item list only sets type 3; the previous lessons stay in the list and
    // the adapter.
    if (entity.getData() == null || entity.getData().getItems().isEmpty()) {
      emptyLayout.setErrorType(3);
    } else {
      this.lessons = entity.getData().getItems();

      adapter.setNewData(lessons);
      emptyLayout.hide();
    }
  }

  public static void showLoading(Disposable disposable) throws Exception {

  }

  public static void hideLoading() throws Exception {

  }

  @Override
  public void onResume() {
    super.onResume();
    // The visibility check keeps pages the user cannot see from fetching just because they were
    // resumed.
    if (getUserVisibleHint()) {
      loadLessons();
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Before the page is resumed its view and classroom id are not set yet; onResume loads it then.
    if (isVisibleToUser && isResumed()) {
      loadLessons();
    }
  }

  @Override
  public void setupListeners() {
    super.setupListeners();
    // getArguments() must not be null here, or this line throws; missing string keys leave
    // classTitle and classCover null.
    classroomId = getArguments().getInt("classroomId");
    classTitle = getArguments().getString("classTitle");
    classCover = getArguments().getString("classCover");
  }

  /**
   * Exists so that code holding only a fragment reference, such as the load callback, can reach
   * its empty layout.
   */
  public static EmptyLayout getEmptyLayout(ClassroomCaseMeetingFragment fragment) {
    return fragment.emptyLayout;
  }
}
