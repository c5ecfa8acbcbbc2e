/*
 * Shows a recommendation popup for one teacher, taken from a pop-info bean passed as a
 * Serializable argument. newInstance stores the bean under "data_ext". initView binds the views
 * and wires the close and confirm buttons to the inherited dialogCallback. onViewReady then reads
 * the argument and fills a styled title, the service stats, the avatar, a profile line, the
 * signature and a flow of field tags. onViewReady writes to the views found in initView, so it
 * needs initView to have run first. Nothing is filled when the bundle, its pop info or the nested
 * teacher info is missing.
 */
package com.ralronex.wujiaxinli.module.dialog;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment;
import com.ralronex.wujiaxinli.commonlib.view.flow.FlowLayout;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagAdapter;
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout;
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean;
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util.ImageLoader;

import java.util.Calendar;
import java.util.List;

public class TeacherRecommendDialog extends BaseDialogFragment {

    /**
     * Set in onViewReady from the "data_ext" argument; stays null if no arguments were set.
     */
    public PopInfoBean popInfo;
    public TeacherInfoBean teacherInfo;
    public ImageView avatarView;
    public TextView nameView;
    public TextView infoView;
    public TextView signatureView;
    public TextView titleView;
    public TextView serviceTimeView;
    public TextView serviceCountView;
    public TextView serviceEvaluateView;
    public TagFlowLayout filedLayout;
    public View closeLayout;
    public TextView sureView;

    /**
     * Packs the pop info under "data_ext", the same key onViewReady reads back; a null bean gives
     * a dialog whose views are never filled.
     */
    public static TeacherRecommendDialog newInstance(PopInfoBean popInfo) {
        TeacherRecommendDialog dialog = new TeacherRecommendDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_ext", popInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_teacher_recommend;
    }

    @Override
    public void initView(View view) {
        closeLayout = view.findViewById(R.id.fl_close);
        sureView = view.findViewById(R.id.tv_sure);
        titleView = view.findViewById(R.id.tv_title);
        avatarView =  view.findViewById(R.id.iv_user_img);
        nameView =  view.findViewById(R.id.tv_user_name);
        infoView =  view.findViewById(R.id.tv_user_info);
        signatureView = view.findViewById(R.id.personalSignatureTv);
        filedLayout = view.findViewById(R.id.view_flow_layout);
        serviceTimeView = view.findViewById(R.id.tv_server_time);
        serviceCountView = view.findViewById(R.id.tv_server_people);
        serviceEvaluateView = view.findViewById(R.id.tv_server_percentage);

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Close and confirm only notify the callback and never call dismiss in these
                // listeners, so what happens next is up to the callback owner.
                if (dialogCallback != null) {
                    dialogCallback.cancel();
                }
                // Click tracking runs after the callback, whether or not a callback was set.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (dialogCallback != null) {
                    dialogCallback.confirm();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public float getWidthRatio() {
        return 0.72f;
    }

    @Override
    public void onViewReady() {
        super.onViewReady();
        Bundle arguments = getArguments();
        if (arguments != null) {
            popInfo = (PopInfoBean) arguments.getSerializable("data_ext");
        }
        // teacherInfo is null whenever popInfo is, so the guard below covers both the missing
        // argument and a pop info without a teacher.
        teacherInfo = popInfo == null ? null : popInfo.getTeacherInfo();
        if (popInfo != null && teacherInfo != null) {
            // A null or empty nickname becomes "", so the fixed text always starts right after the
            // nickname; the text ends with the seven characters 专/属/倾/诉.
            SpannableString spannableStr = new SpannableString((TextUtils.isEmpty(teacherInfo.getUserNickname()) ? "" : teacherInfo.getUserNickname())+"心理服务提供者\n分享给我的专/属/倾/诉");
            // An empty or null nickname counts as length 0, so nickLen is always 13 plus the
            // nickname length. For a 2-character nickname, nickLen is 15.
            int nickLen = TextUtils.isEmpty(teacherInfo.getUserNickname()) ? 13 :13+ teacherInfo.getUserNickname().length();
            // Each half-size span is one character wide, at nickLen+1, +3 and +5. With nickLen 15
            // that is [16,17), [18,19) and [20,21).
            spannableStr.setSpan(new RelativeSizeSpan(0.5f), nickLen+1, nickLen+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // nickLen falls on 专, so the offsets +1, +3 and +5 are the three slashes; only the
            // separators shrink, not the characters between them.
            spannableStr.setSpan(new RelativeSizeSpan(0.5f), nickLen+3, nickLen+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStr.setSpan(new RelativeSizeSpan(0.5f), nickLen+5, nickLen+6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color covers the last seven characters, exactly the slashed phrase. With a
            // 2-character nickname the length is 2+13+7=22, so the span is [15,22).
            // INCLUSIVE_EXCLUSIVE means text inserted at its start would also take the color.
            spannableStr.setSpan(new ForegroundColorSpan(getContext().getColor(R.color.color_F45B63)), spannableStr.length()-7, spannableStr.length(),Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableStr);


            // The three stats go through String.valueOf, so they are shown as raw values with no
            // unit or formatting.
            serviceTimeView.setText(String.valueOf(teacherInfo.getServiceTime()));
            serviceCountView.setText(String.valueOf(teacherInfo.getServiceCount()));
            serviceEvaluateView.setText(String.valueOf(teacherInfo.getServiceEvaluate()));



            // Passes a drawable resource along with the icon URL and the target avatar view.
            ImageLoader.loadRecommendCached(getContext(), R.drawable.shape_solid_red_radius38, teacherInfo.getUserIcon(),avatarView);
            nameView.setText(teacherInfo.getUserNickname());
            // Only 0 gives 男; any other value, including unexpected codes, gives 女.
            String sex = teacherInfo.getUserSex() == 0 ? "男":"女";
            String age = "30";
            String area = teacherInfo.getUserAddress();
            // Education codes 2, 1 and 0 map to 博士, 研究生 and 本科; any other number falls through to
            // 大专.
            String edu = teacherInfo.getUserEducation() == 2 ? "(博士)" : (teacherInfo.getUserEducation() == 1 ? "(研究生)" : (teacherInfo.getUserEducation() == 0 ? "(本科)": "(大专)"));
            String sage = TextUtils.isEmpty(teacherInfo.getUserBirthday()) ? "" : teacherInfo.getUserBirthday();
            String marry = teacherInfo.getUserMarriage();
            if(TextUtils.equals(marry, "0") || TextUtils.equals(marry, "1")){
            }

            // The birthday holds a birth year; fall back to 30 when it can't be parsed
            try {
                // Age is the current calendar year minus the parsed number. A full date string or
                // any non-numeric value throws here, and age keeps its default.
                age = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(sage));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Parts are joined with two spaces; a null address is printed as the text "null" by
            // string concatenation.
            String info = sex + "  " + age + "  " + area + "  " +  edu;
            infoView.setText(info);
            signatureView.setText(teacherInfo.getUserAutograph());
            List<String> filedList = teacherInfo.getTeacherFiled();
            // The adapter gets its own getTeacherFiled() result, while getView reads label text
            // from filedList by position.
            TagAdapter<String> tagAdapter = new TagAdapter<String>(teacherInfo.getTeacherFiled()){
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Inflated without a parent, so the tag layout's root layout params are not
                    // applied by the inflater.
                    View rowView = LayoutInflater.from(getContext()).inflate(R.layout.adapter_item_filed, null);
                    TextView textView = rowView.findViewById(R.id.tv_tag);
                    textView.setText(filedList.get(position));
                    // An empty tag hides its TextView, but the row view is still returned and
                    // added to the flow.
                    if(TextUtils.isEmpty(s)){
                        textView.setVisibility(View.GONE);
                    }else{
                        textView.setVisibility(View.VISIBLE);
                    }
                    return rowView;
                }
            };
            filedLayout.setAdapter(tagAdapter);

        }
    }

    @Override
    public int getYOffset() {
        return 0;
    }

    @Override
    public boolean isCanceledOnTouchOutside() {
        return false;
    }

    @Override
    public boolean isBackKeyEnabled() {
        return true;
    }

    @Override
    public int getGravity() {
        return 0;
    }
}
