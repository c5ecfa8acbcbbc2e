/*
 * Shows a live lesson's schedule and summary, then sets what the start button does based on the
 * lesson type and the current time. onCreate reads the intent extras; initView wires the buttons,
 * finds exercise plugin activities and calls initData, which loads the lesson. updateLiveInfo then
 * sets the timing flags, and getLiveData fetches either a live ticket or a replay descriptor; a
 * ticket's room detail is polled through getLiveTickets and requestMoreLiveTickets. Each response
 * becomes a provider Bundle from getLiveBundle or a web URL, stored in mLiveBundle or mLiveUrl,
 * and bindClickListener rebinds the start button to open the matching player.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.core.CoreEngine;
import com.weldemex.kuozhi.v3.cuour.custom.CalendarTool;
import com.weldemex.kuozhi.v3.entity.lesson.LessonItem;
import com.weldemex.kuozhi.v3.entity.lesson.PluginViewItem;
import com.weldemex.kuozhi.v3.listener.LessonPluginCallback;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.listener.PluginRunCallback;
import com.weldemex.kuozhi.v3.model.provider.LessonProvider;
import com.weldemex.kuozhi.v3.plugin.appview.GenseeLivePlayerAction;
import com.weldemex.kuozhi.v3.plugin.appview.LonginusLivePlayerAction;
import com.weldemex.kuozhi.v3.plugin.appview.TalkFunLivePlayerAction;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;
import com.weldemex.kuozhi.v3.util.AppUtil;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.util.LearnTimeLog;
import com.google.gson.internal.LinkedTreeMap;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveLessonActivity extends ActionBarBaseActivity {
    /**
     * Read from the "lessonId" extra, 0 when absent; it keys the lesson request and is passed on
     * to the material, review, exercise and player screens.
     */
    private int mLessonId;
    private int mCourseId;
    private Button mStudy;
    private Button mDownload;
    private Button mHomework;
    /**
     * String extra later fed to Integer.parseInt in getLiveData; an empty value is replaced by "0"
     * first, but a non-numeric one throws and ends in that method's catch block.
     */
    private String mLiveDuration;
    private boolean isGenseeLive;
    /**
     * Starts true and is cleared by updateLiveInfo once the current time passes the lesson's end;
     * getLiveData uses it to choose between the live-ticket path and the replay path.
     */
    private boolean mIsLiving = true;
    private LessonItem mLessonItem;
    private TextView mLiveStartTime;
    private TextView mLiveSummary;
    private TextView mSubmitReviewView;
    private View mLoadingView;
    /**
     * Set together with a provider tag passed to bindClickListener; when both this and mLiveUrl
     * are still null, a click shows a "no live info" toast instead of opening a player.
     */
    private Bundle mLiveBundle;
    private String mLiveUrl;
    /**
     * Set once the lesson's start time has passed; getLiveTickets checks it for only one provider
     * branch, and that branch refuses to bind a player before the start.
     */
    private boolean mCanEnterLive = false;
    /**
     * Retry counter for ticket-detail polling; getLiveData resets it to 0 each time a ticket
     * number arrives, and requestMoreLiveTickets increments it per retry.
     */
    private int mTicketCheckingCount;

    /**
     * Built in initView before any lesson data loads; the homework button only ever uses its first
     * element.
     */
    private List<PluginViewItem> mExerciseItemList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_lesson);
        Intent intent = getIntent();
        mCourseId = intent.getIntExtra("courseId", 0);
        mLessonId = intent.getIntExtra("lessonId", 0);
        mLiveDuration = intent.getStringExtra("live_duration");
        String liveTitle = intent.getStringExtra("liveTitle");
        // Falls back to a fixed default title when the caller passed no "liveTitle" or an empty
        // one.
        if(!TextUtils.isEmpty(liveTitle)){
            setBackMode("返回", liveTitle);
        }else {
            setBackMode("返回", "直播");
        }

        initView();
    }

    private void initView() {
        mLiveStartTime = (TextView) findViewById(R.id.tv_live_start_time);
        mLiveSummary = (TextView) findViewById(R.id.tv_live_lesson_introduce);
        mSubmitReviewView = (TextView) findViewById(R.id.tv_live_review);
        mStudy = (Button) findViewById(R.id.btn_start_lesson);
        mDownload = (Button) findViewById(R.id.btn_download_file);
        mHomework = (Button) findViewById(R.id.btn_lesson_homework);
        mLoadingView = findViewById(R.id.ll_frame_load);

        mDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The material screen is opened through the engine's plugin runner, which lets
                // this callback fill the launch intent with the lesson and course ids.
                app.mEngine.runNormalPlugin("LiveLessonMaterialActivity", mContext, new PluginRunCallback() {
                    @Override
                    public void setIntentDate(Intent extrasIntent) {
                        extrasIntent.putExtra("lessonId", mLessonId);
                        extrasIntent.putExtra("courseId", mCourseId);
                    }
                });
            }
        });

        mHomework.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no exercise plugin found, the homework button does nothing.
                if (mExerciseItemList.isEmpty()) {
                    return;
                }
                PluginViewItem item = mExerciseItemList.get(0);
                // The plugin's own callback can veto the launch by returning false from click; a
                // null first entry is ignored the same way.
                if (item == null || !item.callback.click(mHomework)) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtras(item.bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The target is the resolved plugin activity's class name inside this app's
                // package, and the extras are the bundle captured when the plugin was discovered.
                intent.setClassName(mContext.getPackageName(), item.action);
                mContext.startActivity(intent);
            }
        });

        mSubmitReviewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showReviewActivity();
            }
        });

        // The plugin list is built before initData starts the lesson request, so the homework
        // button works independently of the network result.
        mExerciseItemList = getExerciseItemList();
        initData();
    }

    protected void showReviewActivity() {
        // The review UI is a dialog fragment that receives the course and lesson ids as arguments
        // and is shown with a fade transition.
        LiveReviewFragment reviewActivity = new LiveReviewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", mCourseId);
        bundle.putInt("lesson_id", mLessonId);
        reviewActivity.setArguments(bundle);
        FragmentManager fg = getSupportFragmentManager();
        FragmentTransaction ft = fg.beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        reviewActivity.show(ft, "liveReviewFragment");
    }

    private void initData() {
        // The loading view stays visible until one of the getLiveData paths finishes, or until
        // initData's failure closes the screen.
        setLoadStatus(View.VISIBLE);
        LessonProvider lessonProvider = new LessonProvider(mContext);
        lessonProvider.getLesson(mLessonId).success(new NormalCallback<LessonItem>() {
            @Override
            public void success(LessonItem lessonItem) {
                mLessonItem = lessonItem;
                updateLiveInfo();
            }
        }).fail(new NormalCallback<VolleyError>() {
            @Override
            public void success(VolleyError volleyError) {
                CommonUtil.shortToast(mContext, "获取直播课时信息失败");
                // Without lesson data nothing on this screen can be shown, so a failed lesson
                // request closes the activity after the toast.
                finish();
            }
        });
    }

    private void updateLiveInfo() {
        // Start and end times arrive as strings and are treated as seconds; the checks below
        // multiply by 1000 to compare with milliseconds, so a startTime of "1000" becomes
        // 1,000,000 ms.
        mLiveStartTime.setText(CalendarTool.getLiveTimes(AppUtil.parseLong(mLessonItem.startTime), AppUtil.parseLong(mLessonItem.endTime)));
        mLiveSummary.setText(Html.fromHtml(mLessonItem.summary));
        long nowTime = new Date().getTime();
        if (nowTime > AppUtil.parseLong(mLessonItem.startTime) * 1000) {
            mCanEnterLive = true;
        }
        if (nowTime > AppUtil.parseLong(mLessonItem.endTime) * 1000) {
            mIsLiving = false;
        }
        // Compared in seconds against the current time: the review link is hidden while the
        // lesson's end time is still in the future.
        if ((AppUtil.parseLong(mLessonItem.endTime)) > new Date().getTime() / 1000) {
            mSubmitReviewView.setVisibility(View.INVISIBLE);
        }
        // Runs only after mCanEnterLive and mIsLiving are set, because the branch chosen in
        // getLiveData depends on them.
        getLiveData();
    }

    private void getLiveData() {
        try {
            // A video-type lesson needs no live data; binding a null tag is harmless because the
            // click handler checks the video type before it reaches the tag switch.
            if ("video".equals(mLessonItem.type)) {
                setLoadStatus(View.GONE);
                bindClickListener(null);
            } else if (mIsLiving) {
                if (TextUtils.isEmpty(mLiveDuration)) {
                    mLiveDuration = "0";
                }
                // Live mode initialises the learn-time log with the passed duration, while the
                // replay branch below uses the overload without a duration.
                LearnTimeLog.getInstance().init(mContext, mCourseId + "", mLessonId + "",
                        Integer.parseInt(mLiveDuration), "live");
                CustomCommonProvider customCommonProvider = new CustomCommonProvider(mContext);
                customCommonProvider.getLiveTickets(mLessonItem.id).success(new NormalCallback<LinkedTreeMap>() {
                    @Override
                    public void success(LinkedTreeMap map) {
                        // The "no" value is the ticket number; the retry counter is reset before
                        // polling the ticket detail so every new ticket gets the full retry
                        // budget.
                        if (map != null && map.get("no") != null) {
                            mTicketCheckingCount = 0;
                            getLiveTickets((String) map.get("no"));
                        } else {
                            setLoadStatus(View.GONE);
                            CommonUtil.shortToast(mContext, "获取直播课时信息失败");
                        }
                    }
                }).fail(new NormalCallback<VolleyError>() {
                    @Override
                    public void success(VolleyError volleyError) {
                        setLoadStatus(View.GONE);
                        CommonUtil.shortToast(mContext, "获取直播课时信息失败");
                    }
                });
            } else {
                // Replay lessons are logged under the "replay" mode without a duration.
                LearnTimeLog.getInstance().init(mContext, mCourseId + "", mLessonId + "", "replay");
                CustomCommonProvider customCommonProvider = new CustomCommonProvider(mContext);
                customCommonProvider.getLiveReplay(mLessonItem.id).success(new NormalCallback<LinkedTreeMap>() {
                    @Override
                    public void success(LinkedTreeMap map) {
                        setLoadStatus(View.GONE);
                        // The replay response is checked in a fixed order: null map, the
                        // "nonsupport" marker, an "extra" provider map, an "sdk" map, then a plain
                        // "url".
                        if(map == null){
                            CommonUtil.shortToast(mContext, "获取回放课时信息失败");
                            return;
                        }
                        if(map.get("nonsupport") != null){
                            CommonUtil.shortToast(mContext, "回放暂不支持");
                            return;
                        }
                        LinkedTreeMap sdkMap = (LinkedTreeMap) map.get("sdk") ;
                        LinkedTreeMap extraMap = (LinkedTreeMap) map.get("extra");
                        if (extraMap != null) {
                            // The provider string from "extra" picks the bundle layout; each
                            // branch passes true so the bundle is built for replay.
                            if (extraMap.get("provider").equals("gensee")) {
                                mLiveBundle = getLiveBundle(extraMap, "gensee", true);
                                bindClickListener("gensee");
                            } else if (extraMap.get("provider").equals("longinus")) {
                                mLiveBundle = getLiveBundle(extraMap, "longinus", true);
                                bindClickListener("longinus");
                            } else if (extraMap.get("provider").equals("talkfun")) {
                                mLiveBundle = getLiveBundle(extraMap, "talkfun", true);
                                bindClickListener("talkfun");
                            }
                        } else if(sdkMap != null) {
                            // An "sdk" map is only reported to the user; nothing is bound to the
                            // start button in that case.
                            if (sdkMap.get("provider").equals("soooner")) {
                                CommonUtil.shortToast(mContext, "暂不支持该直播");
                            }
                        }else if(map.get("url") != null){
                            mLiveUrl = (String) map.get("url");
                            bindClickListener("web");
                        } else {
                            CommonUtil.shortToast(mContext, "获取回放课时信息失败");
                        }
                    }
                })
                        .fail(new NormalCallback<VolleyError>() {
                            @Override
                            public void success(VolleyError volleyError) {
                                // The null tag is safe here: with no bundle or URL stored, a click
                                // stops at the "no live info" toast before the tag switch.
                                bindClickListener(null);
                                setLoadStatus(View.GONE);
                                CommonUtil.shortToast(mContext, "获取回放课时信息失败");
                            }
                        });
            }
        } catch (Exception e) {
            // Catches exceptions thrown while the requests are set up, such as a
            // NumberFormatException from parsing mLiveDuration, and leaves the screen in the same
            // state as a failed request.
            Log.d("LiveLessonActivity", String.valueOf(e.getMessage()));
            setLoadStatus(View.GONE);
            bindClickListener(null);
            CommonUtil.shortToast(mContext, "获取直播课时信息失败");
        }
    }

    /**
     * Asks for the ticket's room detail; the room counts as ready only when the response carries
     * "roomUrl", and any other outcome, including a network failure, triggers another poll.
     */
    private void getLiveTickets(final String ticketId) {
        CustomCommonProvider customCommonProvider = new CustomCommonProvider(mContext);
        customCommonProvider.getLiveTicketDetail(mLessonItem.id, ticketId).success(new NormalCallback<LinkedTreeMap>() {
            @Override
            public void success(LinkedTreeMap map) {
                if (map != null && map.get("roomUrl") != null) {
                    // The loader is hidden only once a ready room is returned; while polling
                    // continues it stays visible.
                    setLoadStatus(View.GONE);
                    LinkedTreeMap sdkMap = (LinkedTreeMap) map.get("sdk") ;
                    LinkedTreeMap extraMap = (LinkedTreeMap) map.get("extra");
                    if (extraMap != null) {
                        if (extraMap.get("provider").equals("gensee")) {
                            mLiveBundle = getLiveBundle(extraMap, "gensee", false);
                            bindClickListener("gensee");
                        } else if (extraMap.get("provider").equals("longinus")) {
                            // This provider requires the lesson's start time to have passed;
                            // before that the user only gets a toast and no player is bound.
                            if(!mCanEnterLive){
                                CommonUtil.shortToast(mContext, "直播尚未开始");
                                return;
                            }
                            // 1408: the user has been removed from the live room
                            if(AppUtil.parseInt((String) extraMap.get("code")) == 1408){
                                CommonUtil.shortToast(mContext, "您已被移出直播教室");
                                return;
                            }
                            // Passing false makes getLiveBundle build the live (not replay) layout
                            // for this provider.
                            mLiveBundle = getLiveBundle(extraMap, "longinus", false);
                            bindClickListener("longinus");
                        } else if (extraMap.get("provider").equals("talkfun")) {
                            mLiveBundle = getLiveBundle(extraMap, "talkfun", false);
                            bindClickListener("talkfun");
                        }
                    } else if(sdkMap != null) {
                        if (sdkMap.get("provider").equals("soooner")) {
                            CommonUtil.shortToast(mContext, "暂不支持该直播");
                        }
                    } else if(map.get("roomUrl") != null) {
                        mLiveUrl = (String) map.get("roomUrl");
                        bindClickListener("web");
                    } else {
                        CommonUtil.shortToast(mContext, "获取直播课时信息失败");
                    }
                }else {
                    // Not ready yet: poll again via requestMoreLiveTickets, which issues the next
                    // request as soon as this response arrives, with no delay.
                    requestMoreLiveTickets(ticketId);
                }
            }
        }).fail(new NormalCallback<VolleyError>() {
            @Override
            public void success(VolleyError volleyError) {
                requestMoreLiveTickets(ticketId);
            }
        });
    }

    // Polls the ticket detail again until the room is ready, giving up after 30 retries
    private void requestMoreLiveTickets(String ticketId) {
        // The counter starts at 0, so retries run for counts 0 through 30: 31 retries after the
        // first request, 32 requests in all, before the failure toast.
        if(mTicketCheckingCount > 30){
            setLoadStatus(View.GONE);
            CommonUtil.shortToast(mContext, "获取直播课时信息失败");
            return;
        }
        mTicketCheckingCount ++;
        getLiveTickets(ticketId);
    }

    /**
     * Copies one provider's fields from the response map into a Bundle for its player action;
     * values read with toString must be present, the three passwords are copied only when present,
     * and an unknown tag returns null.
     */
    private Bundle getLiveBundle(LinkedTreeMap map, String tag, boolean isReplay) {
        Bundle bundle = new Bundle();
        switch (tag) {
            case "gensee":
                bundle.putBoolean("replayState", isReplay);
                bundle.putString("domain", (String)map.get("domain"));
                bundle.putString("roomNumber", (String)map.get("roomNumber"));
                bundle.putString("loginAccount", map.get("loginAccount").toString());
                if(map.get("loginPwd") != null) {
                    bundle.putString("loginPwd", map.get("loginPwd").toString());
                }
                if(map.get("joinPwd") != null){
                    bundle.putString("joinPwd", map.get("joinPwd").toString());
                }
                if(map.get("vodPwd") != null){
                    bundle.putString("vodPwd", map.get("vodPwd").toString());
                }
                bundle.putString("nickName", map.get("nickName").toString());
                bundle.putString("serviceType", map.get("serviceType").toString());
                bundle.putString("k", map.get("k").toString());
                break;
            case "longinus":
                // Replay uses the map's "url" and its own "lessonId" string, while the live layout
                // below stores mLessonId as an int under the same key.
                if (isReplay) {
                    bundle.putString("playUrl", map.get("url").toString());
                    bundle.putString("title", mLessonItem.title);
                    bundle.putString("lessonId", map.get("lessonId").toString());
                    bundle.putBoolean("replayState", isReplay);
                } else {
                    String playUrl = "";
                    LinkedTreeMap tempMap = (LinkedTreeMap) map.get("play");
                    if (tempMap != null) {
                        // The live play URL joins the "play" map's "url" and "stream" with a
                        // slash, so "a" and "b" give "a/b"; without a "play" map it stays empty.
                        playUrl = tempMap.get("url").toString() + "/" + tempMap.get("stream").toString();
                    }
                    bundle.putBoolean("replayState", isReplay);
                    bundle.putString("title", mLessonItem.title);
                    bundle.putInt("lessonId", mLessonId);
                    bundle.putString("role", map.get("role").toString());
                    bundle.putString("token", map.get("token").toString());
                    bundle.putString("clientId", map.get("clientId").toString());
                    // The player's client name comes from the response's "nickname" key.
                    bundle.putString("clientName", map.get("nickname").toString());
                    bundle.putString("roomNo", map.get("roomNo").toString());
                    bundle.putString("convNo", map.get("convNo").toString());
                    bundle.putString("playUrl", playUrl);
                    bundle.putString("liveHost", map.get("requestUrl").toString());
                }
                break;
            case "talkfun":
                // This provider needs only the access token, the replay flag and the lesson id.
                bundle.putString("token", map.get("access_token").toString());
                bundle.putBoolean("replayState", isReplay);
                bundle.putInt("id", mLessonId);
                break;
            default:
                return null;
        }
        return bundle;
    }

    /**
     * Replaces the start button's listener on every call; the tag is captured now, but the bundle,
     * URL and lesson fields are read when the button is clicked.
     */
    private void bindClickListener(final String tag) {
        mStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Video lessons open the normal lesson screen with the lesson's course, id, type,
                // title and free flag, marked as coming from cache.
                if ("video".equals(mLessonItem.type)) {
                    app.mEngine.runNormalPlugin("LessonActivity", mContext, new PluginRunCallback() {
                        @Override
                        public void setIntentDate(Intent startIntent) {
                            startIntent.putExtra("courseId", mLessonItem.courseId);
                            startIntent.putExtra("from_cache", true);
                            startIntent.putExtra("free", mLessonItem.free);
                            startIntent.putExtra("lessonId", mLessonItem.id);
                            startIntent.putExtra("type", mLessonItem.type);
                            startIntent.putExtra("title", mLessonItem.title);
                        }
                    });
                } else if(mLiveBundle == null && mLiveUrl == null){
                    CommonUtil.shortToast(getBaseContext(), "没有获取到直播信息");
                }else {
                    switch (tag) {
                        case "gensee":
                            GenseeLivePlayerAction genseeLivePlayerAction = new GenseeLivePlayerAction(mActivity);
                            genseeLivePlayerAction.invoke(mLiveBundle);
                            // Only this provider's launch sets isGenseeLive and creates a
                            // learn-time record, using the log initialised earlier in getLiveData.
                            isGenseeLive = true;
                            LearnTimeLog.getInstance().create();
                            break;
                        case "longinus":
                            LonginusLivePlayerAction longinusLivePlayerAction = new LonginusLivePlayerAction(mActivity);
                            longinusLivePlayerAction.invoke(mLiveBundle);
                            break;
                        case "talkfun":
                            TalkFunLivePlayerAction talkFunLivePlayerAction = new TalkFunLivePlayerAction(mActivity);
                            talkFunLivePlayerAction.invoke(mLiveBundle);
                            break;
                        case "web":
                            // The web path opens the WebViewActivity plugin with the stored URL
                            // and passes the lesson length as the live duration.
                            CoreEngine.create(mContext).runNormalPlugin("WebViewActivity", mContext, new PluginRunCallback() {
                                @Override
                                public void setIntentDate(Intent startIntent) {
                                    startIntent.putExtra("web_url", mLiveUrl);
                                    startIntent.putExtra("course_id", mLessonItem.courseId);
                                    startIntent.putExtra("lesson_id", mLessonItem.id);
                                    startIntent.putExtra("lesson_type", "live");
                                    startIntent.putExtra("live_duration", mLessonItem.length);
                                }
                            });
                            break;
                    }
                }
            }
        });
    }

    /**
     * Finds activities in this app's own package that answer the LESSON_PLUGIN action and wraps
     * each as a PluginViewItem with its icon, label, lessonId extras and class name.
     */
    private List<PluginViewItem> getExerciseItemList() {
        List<PluginViewItem> items = new ArrayList<>();
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putInt("lessonId", mLessonId);
        Intent intent = new Intent();
        intent.setPackage(mContext.getPackageName());
        intent.putExtra("lessonId", mLessonId);
        intent.setAction("android.intent.action.LESSON_PLUGIN");

        PackageManager pm = mContext.getPackageManager();

        List<ResolveInfo> info = pm.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        for (ResolveInfo resolveInfo : info) {
            PluginViewItem itemUrl = new PluginViewItem();
            // The icon is loaded from the resource id declared on the resolved activity.
            itemUrl.iconRes = mContext.getResources().getDrawable(resolveInfo.activityInfo.icon);
            itemUrl.title = resolveInfo.loadLabel(pm).toString();
            // Every item gets the same intent's extras, which hold only the lessonId put above.
            itemUrl.bundle = intent.getExtras();
            itemUrl.action = resolveInfo.activityInfo.name;
            try {
                // Each lesson plugin activity provides a nested Callback class
                Class callbackTemp = Class.forName(resolveInfo.activityInfo.name + "$Callback");
                // The nested Callback class must have a public constructor taking a Context; if
                // the lookup or construction fails, the activity is skipped and never added to the
                // list.
                Constructor<LessonPluginCallback> con = callbackTemp.getConstructor(Context.class);
                itemUrl.callback = con.newInstance(mContext);
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            // Each callback is initialised with its item before that item is added to the list.
            itemUrl.callback.initPlugin(itemUrl);
            items.add(itemUrl);
        }

        return items;
    }

    /**
     * Shows or hides the loading frame; callers pass View.VISIBLE or View.GONE.
     */
    private void setLoadStatus(int status) {
        mLoadingView.setVisibility(status);
    }
}
