/*
 * Shows a recommended teacher card with two action buttons and a close icon. newInstance puts a
 * TeacherInfoBean in the arguments under "data". initView wires the clicks and collects the
 * avatar, nickname, intro and five tag views. onViewReady then reads the bean and fills those
 * views, so it needs the views that initView has already looked up. onClick dismisses on each of
 * the three controls and maps the two buttons onto the inherited dialogCallback.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.DensityUtils;
import app.util.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师推荐弹窗
 */
public class TeacherRecommend2Dialog extends BaseDialogFragment implements View.OnClickListener {
    public TeacherInfoBean teacherInfo;

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView introView;
    /**
     * This holds the five tag slots in layout order, filled by initView. Their count caps how many
     * field tags can appear.
     */
    public ArrayList<TextView> tagViews = new ArrayList<>();

    public static TeacherRecommend2Dialog newInstance(TeacherInfoBean teacherInfo) {
        TeacherRecommend2Dialog dialog = new TeacherRecommend2Dialog();
        Bundle bundle = new Bundle();
        // The bean is stored under the same "data" key that onViewReady reads.
        bundle.putSerializable("data", teacherInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_teacher_recommend2;
    }

    @Override
    public float getWidthRatio() {
        return 0.9f;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        Bundle bundle = getArguments();
        if (bundle != null) {
            teacherInfo = (TeacherInfoBean) bundle.getSerializable("data");
        }

        // The image loader is given a default mipmap along with the URL from the bean. teacherInfo
        // is dereferenced here, so the dialog expects arguments carrying a bean.
        ImageLoader.loadImage(getContext(), R.mipmap.ic_create_a_default_avart, teacherInfo.getUserIcon(), avatarView);
        nicknameView.setText(teacherInfo.getUserNickname());
        List<String> filedList = teacherInfo.getTeacherFiled();
        // Tags are filled up to the shorter of the field list and the five slots. Seven fields
        // show the first five, and two fields show tag1 and tag2, leaving the rest as the layout
        // set them.
        if (filedList != null && filedList.size() > 0) {
            for (int i=0; i<filedList.size() && i<tagViews.size(); i++) {
                TextView tv = tagViews.get(i);
                tv.setVisibility(View.VISIBLE);
                tv.setText(filedList.get(i));
            }
        }
    }

    @Override
    public void initView(View rootView) {
        rootView.findViewById(R.id.dialog_rec2_confide).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_rec2_privately).setOnClickListener(this);
        rootView.findViewById(R.id.iv_close).setOnClickListener(this);

        avatarView = rootView.findViewById(R.id.dialog_rec2_teacher_avatar);
        nicknameView = rootView.findViewById(R.id.dialog_rec2_teacher_nickname);
        introView = rootView.findViewById(R.id.dialog_rec2_teacher_intro);
        // The add order fixes which field goes in which slot, with field i shown in tag i+1.
        tagViews.add((TextView) rootView.findViewById(R.id.dialog_rec2_tag1));
        tagViews.add((TextView) rootView.findViewById(R.id.dialog_rec2_tag2));
        tagViews.add((TextView) rootView.findViewById(R.id.dialog_rec2_tag3));
        tagViews.add((TextView) rootView.findViewById(R.id.dialog_rec2_tag4));
        tagViews.add((TextView) rootView.findViewById(R.id.dialog_rec2_tag5));
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The confide button dismisses first and then reports confirm. The privately button does
        // the same but reports cancel.
        if (id == R.id.dialog_rec2_confide) {
            dismissAllowingStateLoss();
            if (dialogCallback != null){
                dialogCallback.confirm();
            }
        } else if (id == R.id.dialog_rec2_privately) {
            dismissAllowingStateLoss();
            if (dialogCallback != null){
                dialogCallback.cancel();
            }
        } else if (id == R.id.iv_close) {
            // The close icon only dismisses and sends no callback.
            dismissAllowingStateLoss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public int getYOffset() {
        // The offset is 59 dp converted to pixels for the current screen, measured from the top
        // because gravity is Gravity.TOP.
        return DensityUtils.dpToPx(getContext(), 59.0f);
    }
}
