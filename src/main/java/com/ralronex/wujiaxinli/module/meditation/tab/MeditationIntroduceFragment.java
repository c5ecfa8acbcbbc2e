/*
 * Shows a course's introduction, either as an image loaded with Glide or as plain text, from the
 * activity-scoped CourseDetailViewModel. initView obtains the ViewModel and observes its course
 * data, and each successful delivery goes to bindCourse. onContentReady binds the value already
 * cached in the ViewModel, so the tab fills even when the course arrived before this view existed.
 */
package com.ralronex.wujiaxinli.module.meditation.tab;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseFragment;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;

import com.bumptech.glide.load.DecodeFormat;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.lesson.CourseDetailViewModel;

import com.bumptech.glide.request.RequestOptions;

public class MeditationIntroduceFragment extends NewBaseFragment {
    public CourseDetailViewModel viewModel;
    public ImageView introduceImage;
    public TextView introduceText;

    private void observeCourse() {
        // The activity must be attached, since the ViewModel is scoped to it.
        viewModel = ViewModelProviders.of(getActivity()).get(CourseDetailViewModel.class);
        viewModel.entityLiveData.observe(this, this::onCourseChanged);
    }

    private void onCourseChanged(BaseEntity courseBeanBaseEntity) {
        if (courseBeanBaseEntity.isSuccess() && courseBeanBaseEntity.getData() != null) {
            bindCourse((CourseBean) courseBeanBaseEntity.getData());
        }
    }

    public static MeditationIntroduceFragment newInstance() {
        Bundle args = new Bundle();
        MeditationIntroduceFragment fragment = new MeditationIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        observeCourse();
        introduceText = (TextView) findRootViewById(R.id.tv_practice_introduce);
        introduceImage = (ImageView) findRootViewById(R.id.iv_introduce);
    }

    public final void bindCourse(CourseBean courseBean) {
        if(courseBean==null){
            return;
        }
        // The image is used only when the content type is 1 and an image URL is present. Any other
        // course shows getCourseContent as text instead.
        if (courseBean.getContentType() == 1 && !TextUtils.isEmpty(courseBean.getContentImg())) {
            introduceImage.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.ALL caches both the source and the decoded result. PREFER_RGB_565
            // asks for 2 bytes per pixel without alpha, instead of the 4 bytes of ARGB_8888.
            RequestOptions requestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)//原始尺寸
                    .priority(Priority.HIGH)//高优先级程度
                    .format(DecodeFormat.PREFER_RGB_565);
            ((RequestBuilder) Glide.with(requireActivity()).
                    applyDefaultRequestOptions(requestOptions).
                    load(courseBean.getContentImg()).
                    placeholder(R.drawable.img_banner_default_bg)).
                    into(introduceImage);
        } else {
            introduceText.setVisibility(View.VISIBLE);
            introduceText.setText(courseBean.getCourseContent());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meditation_introduce, container, false);
    }

    @Override
    public void onContentReady() {
        //由于多个子Fragment 共同使用一个ViewModel ,因此当前Fragment需要主动在view加载完成后以各自顺序进行加载一次
        if (viewModel != null && viewModel.entityLiveData.getValue() != null) {
            // Unlike onCourseChanged, this path does not check isSuccess; a null payload is
            // stopped by the null check in bindCourse.
            bindCourse(viewModel.entityLiveData.getValue().getData());
        }
    }
}
