/*
 * Shows the signed-in user's profile card, the countdown to the classroom's next exam and four
 * shortcut rows whose target URLs come from the server. The user card is filled from app.loginUser
 * whenever the fragment is created or resumed, and again when a login message arrives through
 * invoke. Exam info is fetched for the host DefaultPageActivity's mClassroomId when the view is
 * built and each time the fragment is shown again. Route URLs are fetched once per view, and each
 * one found is bound to its row so a tap opens CustomWebActivity.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;
import com.weldemex.kuozhi.v3.model.sys.MessageType;
import com.weldemex.kuozhi.v3.model.sys.WidgetMessage;
import com.weldemex.kuozhi.v3.ui.DefaultPageActivity;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.view.circleImageView.CircleImageView;
import com.google.gson.internal.LinkedTreeMap;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomMineFragment extends BaseFragment {
    private TextView mUserName;
    private TextView mUserRegisterTime;
    private CircleImageView ivAvatar;
    private View rlayoutUserInfo;
    private TextView mExamTime;
    private View mNewGuide;
    private View mOfficeWechat;
    private View mPhoneStudy;
    private View mCourseMall;

    /**
     * A year is counted as 365 days, 31,536,000 seconds, so leap days are ignored when passedTime
     * picks its unit.
     */
    private static final long YEAR_SECONDS = 60 * 60 * 24 * 365L;
    private static final long DAY_SECONDS = 60 * 60 * 24L;
    private static final long HOUR_SECONDS = 60 * 60L;
    private static final long MINUTE_SECONDS = 60;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_custom_mine);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the card on each resume, so a login or profile change made in another screen
        // shows on return.
        initUserInfo();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only a hide-to-show change refetches the exam info; hiding does nothing.
        if(!hidden){
            getExamInfo();
        }
    }

    @Override
    protected void initView(View view) {
        rlayoutUserInfo = view.findViewById(R.id.rl_mine_user_info);
        rlayoutUserInfo.setOnClickListener(getUserViewClickListener());
        mExamTime = (TextView)view.findViewById(R.id.tv_mine_test_time);
        mUserName = (TextView)view.findViewById(R.id.tv_mine_nickname);
        mUserRegisterTime = (TextView)view.findViewById(R.id.tv_mine_time);
        ivAvatar = (CircleImageView)view.findViewById(R.id.iv_mine_avatar);
        mNewGuide = view.findViewById(R.id.rl_mine_new_guide);
        mOfficeWechat = view.findViewById(R.id.rl_mine_office_wechat);
        mPhoneStudy = view.findViewById(R.id.rl_mine_phone_study);
        mCourseMall =view.findViewById(R.id.rl_mine_course_mall);
        // All views are looked up above before these calls, because their callbacks write straight
        // into those fields.
        initUserInfo();
        getExamInfo();
        getCustomRoute();
    }

    private void initUserInfo() {
        // With no logged-in user, the card keeps whatever the layout or an earlier call put there;
        // passedTime is called only inside this guard because it reads loginUser.createdTime.
        if(app.loginUser!=null){
            mUserName.setText(app.loginUser.nickname);
            mUserRegisterTime.setText(passedTime());
            ImageLoader.getInstance().displayImage(
                    app.loginUser.getMediumAvatar(),
                    ivAvatar,
                    app.mAvatarOptions
            );
        }
    }

    private void getCustomRoute() {
        new CustomCommonProvider(mContext).getMineRoute()
                .success(new NormalCallback<LinkedTreeMap>() {
                    @Override
                    public void success(LinkedTreeMap data) {
                        // Each of the four keys is optional: a row whose key is missing or null
                        // gets no click listener from this call.
                        if(data!=null){
                            if(data.get("greenHand")!=null){
                                // The route value is turned into text with toString and passed on
                                // as the URL that CustomWebActivity loads.
                                mNewGuide.setOnClickListener(getCustomRouteClickListener(data.get("greenHand").toString()));
                            }
                            if(data.get("wechat")!=null){
                                mOfficeWechat.setOnClickListener(getCustomRouteClickListener(data.get("wechat").toString()));
                            }
                            if(data.get("LearningOnMobile")!=null){
                                mPhoneStudy.setOnClickListener(getCustomRouteClickListener(data.get("LearningOnMobile").toString()));
                            }
                            if(data.get("mall")!=null){
                                mCourseMall.setOnClickListener(getCustomRouteClickListener(data.get("mall").toString()));
                            }
                        }
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    // A failed route request is ignored, so the rows keep any listeners they
                    // already had, or none.
                    @Override
                    public void success(VolleyError obj) {

                    }
                });
    }

    private void getExamInfo() {
        // The fragment must be hosted by a DefaultPageActivity; when it is detached, getActivity
        // returns null and no request is made.
        DefaultPageActivity activity = (DefaultPageActivity)getActivity();
        if(activity == null)return;
        new CustomCommonProvider(mContext).getExamInfo(activity.mClassroomId)
                .success(new NormalCallback<LinkedTreeMap>() {
                    @Override
                    public void success(LinkedTreeMap examInfo) {
                        if(examInfo != null){
                            if(examInfo.get("title") != null){
                                String title = examInfo.get("title").toString();
                                // An empty title means there is no exam; a null title or a null
                                // "days" leaves the text as it was.
                                if(TextUtils.isEmpty(title)){
                                    mExamTime.setText("暂无考试");
                                }else{
                                    if(examInfo.get("days") != null){
                                        String days = examInfo.get("days").toString();
                                        // "days" is compared as text, so exactly "0" means the
                                        // exam is today; other values are parsed with
                                        // AppUtil.parseInt.
                                        if(days.equals("0")){
                                            mExamTime.setText("今天考试");
                                        }else if(AppUtil.parseInt(days)<0){
                                            String content = String.format("%s考试已经结束",title);
                                            SpannableString style = new SpannableString(content);
                                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#d36b67")), 0, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                            mExamTime.setText(style);
                                        }else {
                                            String content = String.format("距离%s考试 %s天",title,days);
                                            SpannableString style = new SpannableString(content);
                                            // Offsets follow the "距离%s考试 %s天" layout: two prefix
                                            // characters, the title, two characters plus a space,
                                            // then the days. For title "AB" and days "15" the text
                                            // is "距离AB考试 15天", so the title span is [2,4) and the
                                            // days span is [7,9).
                                            int indexTitle = title.length()+2;
                                            int indexDays = title.length()+2+3;
                                            int indexDays2 = title.length()+2+3+days.length();
                                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#d36b67")), 2, indexTitle, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                                            style.setSpan(new ForegroundColorSpan(Color.parseColor("#d36b67")), indexDays, indexDays2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            mExamTime.setText(style);
                                        }

                                    }
                                }
                            }
                        }else {
                            // A null response body is shown as no exam.
                            mExamTime.setText("暂无考试");
                        }
                    }
                })
                .fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError volleyError) {
                        // Any network failure is shown as no exam.
                        mExamTime.setText("暂无考试");
                    }
                });
    }
    @Override
    public MessageType[] getMsgTypes() {
        MessageType[] b = new MessageType[]{
                new MessageType("login_success"),
                new MessageType("third_party_login_success")
        };
        return b;
    }

    @Override
    public void invoke(WidgetMessage message) {
        MessageType bundle =  message.type;
        // Either kind of login reloads the card, so a user who signs in while this tab is open
        // sees their name and avatar without leaving it.
        if(bundle.type.equals("login_success") || bundle.type.equals("third_party_login_success")){
            initUserInfo();
        }
    }

    private View.OnClickListener getUserViewClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.app.mEngine.runNormalPlugin("WebViewActivity", mContext,
                        new PluginRunCallback() {
                            @Override
                            public void setIntentDate(Intent startIntent) {
                                // "mobile/main#/myinfo" is appended to schoolHost as it is, with
                                // no separator added.
                                startIntent.putExtra("web_url", String.format("%smobile/%s", mActivity.app.schoolHost, "main#/myinfo"));
                            }
                        });
            }
        };
    }

    private View.OnClickListener getCustomRouteClickListener(final String url) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CustomWebActivity reads the "url" extra and closes at once if it is empty.
                Intent intent = new Intent(mContext,CustomWebActivity.class);
                intent.putExtra("url",url);
                startActivity(intent);
            }
        };
    }

    private String passedTime() {
        Date date = new Date();
        // The converted creation time is multiplied by 1000 to give the epoch milliseconds that
        // the date formatter and the subtraction below use.
        long timeConverter = AppUtil.convertTimeZone2Millisecond(app.loginUser.createdTime) * 1000L;
        String format = new SimpleDateFormat("yyyy-MM-dd").format(timeConverter);
        long timeIn = (date.getTime() - timeConverter) / 1000;
        // The first threshold the elapsed seconds exceed picks the unit, and the count is rounded
        // down by integer division. For example, 90,000 seconds beats 86,400 and reads "1天", while
        // exactly 86,400 fails the strict test and reads "24小时".
        if (timeIn > YEAR_SECONDS) {
            String contentTime = timeIn / YEAR_SECONDS + "年";
            return String.format("从%s  我们认识%s了", format, contentTime);
        } else if (timeIn > DAY_SECONDS) {
            String contentTime = timeIn / DAY_SECONDS + "天";
            return String.format("从%s  我们认识%s了", format, contentTime);
        } else if (timeIn > HOUR_SECONDS) {
            String contentTime = timeIn / HOUR_SECONDS + "小时";
            return String.format("从%s  我们认识%s了", format, contentTime);
        } else if (timeIn > MINUTE_SECONDS) {
            String contentTime = timeIn / MINUTE_SECONDS + "分钟";
            return String.format("从%s  我们认识%s了", format, contentTime);
        } else {
            String contentTime = timeIn + "秒";
            return String.format("从%s  我们认识%s了", format, contentTime);
        }
    }
}
