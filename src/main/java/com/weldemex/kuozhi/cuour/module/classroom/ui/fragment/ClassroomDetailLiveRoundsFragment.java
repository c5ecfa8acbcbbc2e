/*
 * Shows a classroom's live lessons grouped by round, with a tab strip of rounds above an
 * expandable lesson list. setupListeners reads the classroom and MBA pre-study values from the
 * arguments and asks the presenter for lessons with round "0". The presenter answers through
 * onLessonsLoaded, which builds the round tabs once and refills the list. Row taps store the
 * tapped lesson in the lesson field, and the later callbacks onVideoUrlLoaded and onLessonFiles
 * read it, so they assume a row was tapped first. Event-bus messages reload rounds, reopen the
 * classroom or toggle the insurance tip bar.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.IntroductionDialog;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.common.dialog.ClassroomLiveListVideoDialog;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.weldemex.kuozhi.cuour.module.zxing.bean.QRCodeVideoUrlBean;
import com.weldemex.kuozhi.cuour.view.magicindicator.CommonNavigatorNew;
import com.google.gson.internal.LinkedTreeMap;

import ga.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.endpoint.ApiUrls;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import app.util.date.DateUtils;
import app.util.DensityUtils;
import util.PreviewHelper;
import app.util.ToastUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import adapter.ClassroomLiveAdapter;

import contract.ClassroomDetailView;

import presenter.ClassroomDetailPresenter2;

import event.EventMessage;

import homework.HomeworkNavigator;

import app.common.ui2.LessonItemLauncher;

/**
 * 直播轮次
 */
public class ClassroomDetailLiveRoundsFragment extends BaseToolbarFragment<ClassroomDetailPresenter2> implements View.OnClickListener, ClassroomDetailView {

    private IntroductionDialog introDialog;
    private int classroomId;
    private String classCover, classTitle;
    private MagicIndicator magicIndicator;
    private EmptyLayout emptyLayout;
    private ExpandableListView expandLiveList;
    private LinearLayout historyLayout, insuranceLayout;
    private TextView courseNameView, moreView, tipsView;
    private ImageView tipBulbView, closeTipsView, mbaBackgroundView;
    /**
     * Round tabs, replaced only on the first load that returns rounds; the tab adapter and tab
     * click handlers index into it.
     */
    private ArrayList<ClassroomLessonBean.TurnDataBean> turnList = new ArrayList<>();
    /**
     * Id of the round the server flagged as selected when the tabs were built; tapping that same
     * tab sends round "0" instead of its own id.
     */
    private String selectedTurnId = "";
    /**
     * Groups of the expandable list; the adapter starts with this list and later gets each new
     * list through setData.
     */
    private ArrayList<ClassroomLessonBean> lessonTasks = new ArrayList<>();
    private ClassroomLiveAdapter liveAdapter;
    private String showRenbaoTips;
    private String readInsuranceProtocol;
    /**
     * Flags from event 44; the two tip values read from it decide whether the insurance tip bar
     * shows.
     */
    private HashMap<String, String> extraParams = new HashMap<>();
    /**
     * Lesson of the last row action, set before any action runs so async callbacks can read its
     * id, title and collection.
     */
    private ClassroomLessonBean lesson;
    /**
     * Group to expand after the next load; -1 means none, so the rows the server flagged as
     * selected are expanded instead. It is reset to -1 once used.
     */
    private int pendingGroupIndex = -1;
    private boolean pendingFlag = false;
    /**
     * Round id chosen by the last tab tap, or "0" after re-tapping the server-selected tab; stays
     * null until a tab is tapped, and event 45 reloads it.
     */
    private String turnId;
    private String allowShowReport, mbaPrestudyStatus, stage;
    private String mathPaperStatus, enPaperStatus;
    /**
     * Set by the first tab tap; from then on initTurnNavigator no longer applies the server's
     * selected flag.
     */
    private boolean manualSelect = false;
    /**
     * Keeps the tab strip from being rebuilt on later loads, so tab taps that reload lessons keep
     * the current tabs.
     */
    private boolean turnsLoaded = false;

    @Override
    public ClassroomDetailPresenter2 createPresenter() {
        return new ClassroomDetailPresenter2(this);
    }

    /**
     * Result of the request made by the video dialog's second button; it opens the player only
     * when a non-empty video URI came back, and adds media and collection ids from the lesson that
     * was tapped.
     */
    @Override
    public void onVideoUrlLoaded(QRCodeVideoUrlBean data) {
        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getVideoUri())) {
            ARouter.getInstance().build("/weldemex/classroom/essenceVideo")
                    .withString("video_url", data.getData().getVideoUri())
                    .withString("video_id", lesson.getCollection().getMediaId())
                    .withString("collection_id", lesson.getCollection().getId())
                    .withString("lesson_id", lesson.getId() + "")
                    .withInt("classroomId", classroomId)
                    .navigation();// 视频播放
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classroom_detail_live_rounds, container, false);
    }

    /**
     * Replaces the MBA values taken from the arguments with those from the class info and redraws
     * the button; nothing changes when there is no pre-study block.
     */
    @Override
    public void onClassInfo(BaseEntity<ClassInfoBean> classInfoEntity) {
        ClassInfoBean classInfoBean = classInfoEntity.getData();
        if (classInfoBean != null && classInfoBean.getMbaPreStudy() != null) {
            allowShowReport = classInfoBean.getMbaPreStudy().getAllowShowReport();
            mbaPrestudyStatus = classInfoBean.getMbaPreStudy().getMbaPrestudyStatus();
            mathPaperStatus = classInfoBean.getMbaPreStudy().getMathUserDoPaperStatus();
            enPaperStatus = classInfoBean.getMbaPreStudy().getEnUserDoPaperStatus();
            stage = classInfoBean.getMbaPreStudy().getStage();
            updateMbaButton();
        }
    }

    @Override
    public void onTipMessage(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            ToastUtils.show(activity, tip);
        }
    }

    @Override
    public void onErrorMessage(String error) {
        if (!TextUtils.isEmpty(error)) {
            ToastUtils.show(activity, error);
        }
    }

    /**
     * Picks by file count: more than one opens the file list screen for the lesson, exactly one is
     * opened straight through the presenter, and none or missing data shows an empty-courseware
     * toast. For example, 3 files open the list and 1 file opens directly.
     */
    @Override
    public void onLessonFiles(LessonFileBean fileBean) {
        if (fileBean.getData() != null && fileBean.getData().size() > 1) {
            ARouter.getInstance().build("/weldemex/lesson/filelist").withInt("id", lesson.getId()).withString("title", lesson.getTitle()).navigation(activity);
        } else if (fileBean.getData() != null && fileBean.getData().size() > 0) {
            LessonFileBean resource = fileBean.getData().get(0);
            if (resource == null) {
                return;
            }
            presenter.openLessonFile(resource.getCourseId(), resource.getId(), resource.getTitle());
        } else {
            ToastUtils.show(activity, "课件为空");
        }

    }

    @Override
    public void onNotice(String notice) {

    }

    /**
     * Keys are checked in order: previewUrl opens the preview helper, then resource opens the
     * slide screen only when it holds a list, and last an error map shows its message. A map with
     * none of them does nothing.
     */
    @Override
    public void onPreview(LinkedTreeMap map, String title) {
        if (map != null) {
            if (map.get("previewUrl") != null) {
                PreviewHelper.show(context, map, title);
            } else if (map.get("resource") != null) {
                if (map.get("resource") instanceof ArrayList) {
                    ArrayList<String> maps = (ArrayList<String>) map.get("resource");
                    ARouter.getInstance().build("/weldemex/course/lesson_ppt").withString("title", title).withStringArrayList("list", maps).navigation(context);
                }
            } else if (map.get("error") != null) {
                LinkedTreeMap errorMap = (LinkedTreeMap) map.get("error");
                if (errorMap.get("message") != null) {
                    ToastUtils.show(activity, errorMap.get("message").toString());
                }
            }
        }
    }

    @Override
    public void openMyLearn() {
        ARouter.getInstance().build("/weldemex/learn/mylearn").navigation(activity);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The hint dialog says replay watch time shows one day late; confirm and cancel both just
        // close it, and cancel is hidden.
        view.findViewById(R.id.study_duration_tips).setOnClickListener(l -> {
            SureTitleDialog sureTitleDialog = new SureTitleDialog();
            sureTitleDialog.setTitle("提示").setContent("观看回放的时长数据T+1天显示（当天显示前一天的数据）").hideCancel().setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                @Override
                public void onConfirm(SureTitleDialog sureTitleDialog, View view) {
                    sureTitleDialog.dismissAllowingStateLoss();
                }

                @Override
                public void onCancel(SureTitleDialog sureTitleDialog, View view) {
                    sureTitleDialog.dismissAllowingStateLoss();
                }
            }).setConfirmText("知道了");
            sureTitleDialog.showDialog(getChildFragmentManager());
        });
        magicIndicator = view.findViewById(R.id.magic_indicator);
        emptyLayout = view.findViewById(R.id.empty_layout);
        expandLiveList = view.findViewById(R.id.expand_live);
        historyLayout = view.findViewById(R.id.ll_history);
        courseNameView = view.findViewById(R.id.tv_course_name);
        moreView = view.findViewById(R.id.tv_more);
        tipBulbView = view.findViewById(R.id.iv_bulb);
        tipsView = view.findViewById(R.id.tv_tips);
        closeTipsView = view.findViewById(R.id.iv_close);
        insuranceLayout = view.findViewById(R.id.ll_insurance);
        mbaBackgroundView = view.findViewById(R.id.bg_mba_pre);
        closeTipsView.setOnClickListener(this);
        courseNameView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        mbaBackgroundView.setOnClickListener(this);
        //取消分组默认图标
        expandLiveList.setGroupIndicator(null);
        // The adapter keeps the list it was given here, so later loads must go through setData to
        // reach it.
        liveAdapter = new ClassroomLiveAdapter(context, lessonTasks);
        expandLiveList.setAdapter(liveAdapter);
        // Collapsing every other group keeps at most one group open, like an accordion.
        expandLiveList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                int groupCount = liveAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (groupPosition != i) {
                        expandLiveList.collapseGroup(i);
                    }
                }
            }
        });
        liveAdapter.setOnItemActionListener(new ClassroomLiveAdapter.OnItemActionListener() {
            @Override
            public void onItemAction(View view, ClassroomLessonBean lesson) {
                // Stored before branching because the video dialog listener and the presenter
                // callbacks use this field rather than the parameter.
                ClassroomDetailLiveRoundsFragment.this.lesson = lesson;
                int id = view.getId();
                if (id == R.id.tv_homework) {
                    //作业
                    HomeworkNavigator.getInstance().context(context)
                            .type(HomeworkNavigator.homeworkType)
                            .lessonId(lesson.getId())
                            .build().navigate();
                } else if (id == R.id.tv_courseware) {
                    //课件
                    presenter.openCourseware(lesson.getId());
                } else if (id == R.id.tv_introduction) {
                    //简介
                    if (lesson.getSummary_type() == 1) {
                        //思维导图，跳h5
                        ARouter.getInstance().build("/weldemex/webview").withString("title", "思维导图").withString("url", ApiUrls.getBaseUrl() + "/lesson/id/synopsis?platform=mobile".replace("id", String.valueOf(lesson.getId()))).navigation(activity);
                    } else {
                        // One intro dialog is created lazily and reused, with only its URL reset
                        // per lesson.
                        if (introDialog == null) {
                            introDialog = new IntroductionDialog();
                        }
                        introDialog.setCancelOnOutsideTouch(false);
                        // replace swaps the word id in the path for the lesson id; lesson 57 gives
                        // base URL plus /lesson/57/synopsis?platform=mobile.
                        introDialog.setUrl(ApiUrls.getBaseUrl() + "/lesson/id/synopsis?platform=mobile".replace("id", String.valueOf(lesson.getId())));
                        introDialog.showDialog(getFragmentManager());
                    }
                } else if (id == R.id.tv_study_type || id == R.id.ll_bg) {
                    // Lessons with a collection get a two-choice dialog: the first image opens the
                    // normal lesson player, the second fetches the collection video URL, which
                    // comes back in onVideoUrlLoaded.
                    if (lesson.getHaveCollection() == 1) {
                        ClassroomLiveListVideoDialog videoDialog = new ClassroomLiveListVideoDialog();
                        videoDialog.setListener(new ClassroomLiveListVideoDialog.VideoActionListener() {
                            @Override
                            public void onFirstImageClick() {
                                // Reads the field, which equals the tapped lesson because it was
                                // stored just before the dialog opened.
                                LessonItemLauncher.newBuilder().from(activity)
                                        .setClassroomId(String.valueOf(classroomId))
                                        .setLessonId(ClassroomDetailLiveRoundsFragment.this.lesson.getId())
                                        .setSourceType("2")
                                        .setExtraInfo(classCover)
                                        .setSourceTypeAndName(true, classroomId, classTitle)
                                        .build()
                                        .refresh();
                            }

                            @Override
                            public void onSecondImageClick() {
                                HashMap<String, String> params = new HashMap<>();
                                // The request carries only the collection's media id; the result
                                // arrives asynchronously, so the dialog can close at once.
                                params.put("mediaId", ClassroomDetailLiveRoundsFragment.this.lesson.getCollection().getMediaId());

                                presenter.requestVideoUrl(params);
                                videoDialog.dismiss();
                            }
                        });
                        videoDialog.showDialog(getFragmentManager());
                    } else {
                        // Lessons without a collection open the player straight away with the same
                        // launcher settings as the dialog's first choice.
                        LessonItemLauncher.newBuilder().from(activity)
                                .setClassroomId(String.valueOf(classroomId))
                                .setLessonId(lesson.getId())
                                .setSourceType("2")
                                .setExtraInfo(classCover)
                                .setSourceTypeAndName(true, classroomId, classTitle)
                                .build()
                                .refresh();
                    }
                }
            }
        });
    }

    /**
     * Only the first item of the response is used. Data counts as present only when that item has
     * at least one task; otherwise the empty layout shows error type 3 and the list keeps its old
     * rows.
     */
    @Override
    public void onLessonsLoaded(BaseEntity<ClassroomLessonBean> entity) {
        if (entity.getData() != null && entity.getData().getItems().size() > 0 && entity.getData().getItems().get(0).getTasks().size() > 0) {
            //有数据，隐藏占位图
            emptyLayout.hide();
            // Tabs are built only on the first load that carries rounds, so reloads after a tab
            // tap leave the strip and its selection in place.
            if (entity.getData().getItems().get(0).getTurns() != null && entity.getData().getItems().get(0).getTurns().size() > 0 && !turnsLoaded) {
                turnList = entity.getData().getItems().get(0).getTurns();
                //加载顶部轮次tab
                initTurnNavigator();
                //标记已加载过 Tab 数据，后续筛选不再重新构造整个顶部轮次指示器
                turnsLoaded = true;
            }
            //设置课程列表
            lessonTasks = entity.getData().getItems().get(0).getTasks();
            liveAdapter.setData(lessonTasks);
            // Without a pending group every row flagged selected is expanded; with several
            // flagged, the expand listener leaves only the last one open.
            if (pendingGroupIndex == -1) {
                int groupCount = liveAdapter.getGroupCount();
                for (int i = 0; i < groupCount; i++) {
                    if (lessonTasks.get(i).isSelected()) {
                        expandLiveList.expandGroup(i);
                    }
                }
            } else {
                // A pending group is expanded and then cleared, so it applies to one load only.
                expandLiveList.expandGroup(pendingGroupIndex);
                pendingGroupIndex = -1;
            }
            // The recent-lesson row shows only when the last lesson has both a title and an id;
            // the id is parsed to an Integer and kept as the view tag, which the tv_course_name
            // click reads back.
            if (!TextUtils.isEmpty(entity.getData().getItems().get(0).getLastLesson().getTitle()) && !TextUtils.isEmpty(entity.getData().getItems().get(0).getLastLesson().getId())) {
                historyLayout.setVisibility(View.VISIBLE);
                courseNameView.setText(entity.getData().getItems().get(0).getLastLesson().getTitle());
                courseNameView.setTag(Integer.valueOf(entity.getData().getItems().get(0).getLastLesson().getId()));
            } else {
                historyLayout.setVisibility(View.GONE);
            }

        } else {
            //无数据
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void onHint(String mes) {

    }

    @Override
    public void onDismiss(String mes) {

    }

    /**
     * The close icon hides all four tip views for this screen only; later event 44 messages can
     * show them again.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            tipBulbView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            closeTipsView.setVisibility(View.GONE);
            insuranceLayout.setVisibility(View.GONE);
        } else if (id == R.id.tv_course_name) {
            // Opens the recent lesson using the Integer tag set in onLessonsLoaded.
            LessonItemLauncher.newBuilder().from(activity)
                    .setClassroomId(String.valueOf(classroomId))
                    .setLessonId((Integer) courseNameView.getTag())
                    .setSourceType("2")
                    .setExtraInfo(classCover)
                    .setSourceTypeAndName(true, classroomId, classTitle)
                    .build()
                    .refresh();
        } else if (id == R.id.tv_more) {
            // Opens learning history on page 0.
            ARouter.getInstance().build("/weldemex/learn/learnhistory").withInt("page", 0).navigation(activity);
        } else if (id == R.id.bg_mba_pre) {
            String webUrl;
            // When allowShowReport is not "1" the page depends on stage, and an unknown stage
            // gives an empty page name; when it is "1" the plan page is always used.
            if (!"1".equals(allowShowReport)) {
                //这里根据stage传不同页面
                switch (stage) {
                    case "ability":
                        webUrl = "abilityRead.html?classroomId=%s&token=%s";
                        break;
                    case "test":
                        webUrl = "goschoolTest.html?classroomId=%s&token=%s";
                        break;
                    case "plan":
                        webUrl = "getPlan.html?classroomId=%s&token=%s";
                        break;
                    default:
                        webUrl = "";
                        break;
                }
            } else {
                webUrl = "getPlan.html?classroomId=%s&token=%s";
            }
            // Fills the two placeholders with the classroom id and the user token; classroom 12 at
            // stage "test" gives goschoolTest.html?classroomId=12&token= followed by the token.
            String targetUrl = String.format(webUrl, classroomId, UserManager.INSTANCE.getToken());
            ARouter.getInstance().build("/weldemex/webview/mba_study")
                    .withString("url", ApiUrls.buildLessonPath(targetUrl))
                    .withInt("classRoomId", classroomId)
                    .navigation();
        }
    }

    /**
     * Message types handled: 42 reloads with round "0", 74 reopens the classroom through the
     * presenter, 44 carries tip flags, 45 reloads the round last picked by a tab tap.
     */
    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        if (message.getType() == 42) {
            loadLiveTurns("0");
        }
        switch (message.getType()) {
            case 74:
                presenter.openClassroom(classroomId);
                break;
            case 44:
                // The payload is cast to a string map; when it is null the earlier tip flags stay
                // as they were.
                HashMap<String, String> custom = (HashMap<String, String>) message.getData();
                extraParams = custom;
                if (extraParams != null) {
                    showRenbaoTips = extraParams.get("isShowRenbaoTips");
                    readInsuranceProtocol = extraParams.get("isReadInsuranceProtocol");
                }
                // A read protocol flag of "1" always shows the tip bar; otherwise it is hidden
                // only when showRenbaoTips is exactly "0", so null or any other value shows it.
                if ("1".equals(readInsuranceProtocol)) {
                    tipsView.setVisibility(View.VISIBLE);
                    tipBulbView.setVisibility(View.VISIBLE);
                    closeTipsView.setVisibility(View.VISIBLE);
                    insuranceLayout.setVisibility(View.VISIBLE);
                } else {
                    if ("0".equals(showRenbaoTips)) {
                        tipsView.setVisibility(View.GONE);
                        tipBulbView.setVisibility(View.GONE);
                        closeTipsView.setVisibility(View.GONE);
                        insuranceLayout.setVisibility(View.GONE);
                    } else {
                        tipsView.setVisibility(View.VISIBLE);
                        tipBulbView.setVisibility(View.VISIBLE);
                        closeTipsView.setVisibility(View.VISIBLE);
                        insuranceLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 45:
                // Nothing reloads until a tab has been tapped, since turnId starts null.
                if (turnId != null) {
                    loadLiveTurns(turnId);
                }
                break;
        }
    }

    /**
     * Status none hides the MBA button. Option shows it with an image by stage, where test shows
     * start only when both the math and English paper statuses are none, else continue. Force
     * shows the evaluation image for plan and hides it for ability and test. Other values leave
     * the view as it was.
     */
    private void updateMbaButton() {
        switch (mbaPrestudyStatus) {
            case "none":
                mbaBackgroundView.setVisibility(View.GONE);
                break;
            case "option":
                mbaBackgroundView.setVisibility(View.VISIBLE);
                switch (stage) {
                    case "plan":
                        mbaBackgroundView.setImageResource(R.mipmap.btn_evaluation_mba_pre);
                        break;
                    case "test":
                        if ("none".equals(mathPaperStatus) && "none".equals(enPaperStatus)) {
                            //判断是否开始
                            mbaBackgroundView.setImageResource(R.mipmap.btn_start_mba_pre);
                        } else {
                            mbaBackgroundView.setImageResource(R.mipmap.btn_continue_mba_pre);
                        }
                        break;
                    case "ability":
                        mbaBackgroundView.setImageResource(R.mipmap.btn_continue_mba_pre);
                        break;
                }
                break;
            case "force":
                switch (stage) {
                    case "plan":
                        mbaBackgroundView.setVisibility(View.VISIBLE);
                        mbaBackgroundView.setImageResource(R.mipmap.btn_evaluation_mba_pre);
                        break;
                    case "ability":
                    case "test":
                        mbaBackgroundView.setVisibility(View.GONE);
                        break;
                }
        }
    }

    /**
     * Arguments are read here, before the first load, because loadLiveTurns needs classroomId and
     * updateMbaButton needs the status and stage.
     */
    @Override
    public void setupListeners() {
        super.setupListeners();
        classroomId = getArguments().getInt("classroomId");
        classTitle = getArguments().getString("classTitle");
        classCover = getArguments().getString("classCover");
        showRenbaoTips = getArguments().getString("isShowRenbaoTips");

        allowShowReport = getArguments().getString("allowShowReport");
        mbaPrestudyStatus = getArguments().getString("mbaPrestudyStatus");
        stage = getArguments().getString("stage");
        mathPaperStatus = getArguments().getString("mathUserDoPaperStatus");
        enPaperStatus = getArguments().getString("enUserDoPaperStatus");

        // The first request uses round "0"; the tabs come from its response.
        loadLiveTurns("0");
        updateMbaButton();
    }

    /**
     * Every lesson request goes through here with type live and the round flag on; the round id is
     * "0" on first load, on event 42 and when the server-selected tab is tapped again.
     */
    private void loadLiveTurns(String turnId) {
        //按轮次获取直播课时
        Map<String, String> params = new HashMap<>();
        params.put("type", "live");
        params.put("isRequreTurn", "1");
        params.put("turnId", turnId);
        presenter.loadTurns(classroomId, params);
    }

    /**
     * Builds one tab per round from turnList; each tab is a custom view so selected and unselected
     * styles can differ. The tab strip follows taps directly through the indicator calls in the
     * click handler.
     */
    private void initTurnNavigator() {
        final CommonNavigatorNew navigator = new CommonNavigatorNew(activity);
        navigator.setSkimOver(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            /* 标题数量*/
            @Override
            public int getCount() {
                return turnList.size();
            }

            /* 指示器布局*/
            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Rounded fixed-width line under the selected tab, 30dp wide with a 10dp corner
                // radius.
                indicator.setRoundRadius(DensityUtils.dp(activity, 10));
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(DensityUtils.dp(context, 30));
                indicator.setColors(getContext().getColor(R.color.color_0DD280));
                return indicator;
            }

            /* 指示器标题*/
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView titleView = new CommonPagerTitleView(context);
                View item = LayoutInflater.from(context).inflate(R.layout.adapter_live_rounds, null);
                TextView tvRounds = item.findViewById(R.id.tv_rounds);
                TextView tvTime = item.findViewById(R.id.tv_time);
                tvRounds.setText(turnList.get(index).getName());
                // Begin and end times are parsed from strings to longs and shown as one range
                // under the round name.
                tvTime.setText(DateUtils.formatRange(Long.valueOf(turnList.get(index).getBeginTime()), Long.valueOf(turnList.get(index).getEndTime())));
                titleView.setContentView(item);
                titleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onLeave(int position, int totalCount, float percent, boolean leftToRight) {
                    }

                    @Override
                    public void onDeselected(int position, int totalCount) {
                        // Unselected tabs use 14sp and 11sp grey plain text; selected tabs below
                        // use 16sp bold and 13sp in the accent green.
                        tvRounds.setTextSize(14);
                        tvRounds.setTextColor(ClassroomDetailLiveRoundsFragment.this.context.getResources().getColor(R.color.color_898D89));
                        tvRounds.setTypeface(Typeface.DEFAULT);
                        tvTime.setTextSize(11);
                        tvTime.setTextColor(ClassroomDetailLiveRoundsFragment.this.context.getResources().getColor(R.color.color_898D89));
                    }

                    @Override
                    public void onSelected(int position, int totalCount) {
                        tvRounds.setTextSize(16);
                        tvRounds.setTextColor(ClassroomDetailLiveRoundsFragment.this.context.getResources().getColor(R.color.color_0DD280));
                        tvRounds.setTypeface(Typeface.DEFAULT_BOLD);
                        tvTime.setTextSize(13);
                        tvTime.setTextColor(ClassroomDetailLiveRoundsFragment.this.context.getResources().getColor(R.color.color_0DD280));
                    }

                    @Override
                    public void onEnter(int position, int totalCount, float percent, boolean leftToRight) {
                    }
                });
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Calling onPageSelected and then onPageScrolled with offset 0 moves the
                        // line and the styles straight to the tapped tab.
                        manualSelect = true;
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        if (turnList.size() > 0) {
                            // The server-selected round works as a toggle: if selectedTurnId is
                            // "5", tapping tab 5 loads round "0", while tapping tab 7 loads "7".
                            // Either way turnId records the request so event 45 can repeat it.
                            if (selectedTurnId.equals(turnList.get(index).getId())) {
                                loadLiveTurns("0");
                                turnId = "0";
                            } else {
                                loadLiveTurns(turnList.get(index).getId());
                                turnId = turnList.get(index).getId();
                            }
                        }
                    }
                });

                return titleView;
            }
        });

        magicIndicator.setNavigator(navigator);
        // Selects the tab the server flagged; if several are flagged the last one wins and becomes
        // selectedTurnId. After any tab tap this is skipped.
        for (int i = 0; i < turnList.size(); i++) {
            if (!manualSelect) {
                if (turnList.get(i).isSelected()) {
                    selectedTurnId = turnList.get(i).getId();
                    magicIndicator.onPageSelected(i);
                    magicIndicator.onPageScrolled(i, 0, 0);
                }
            }
        }
    }
}
