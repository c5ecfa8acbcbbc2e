/*
 * Shows one classroom's live lessons and routes the user from them to playback, courseware,
 * homework, introductions, viewing history and an MBA pre-study web page. The list is fetched
 * through the presenter with a "live" type filter and arrives in onLessonLoaded. Event messages 42
 * and 45 trigger a reload, and 44 updates the tip banner. Values from the fragment arguments seed
 * the classroom fields and the MBA pre-study state, and onClassInfoLoaded can later overwrite that
 * state. Item clicks set currentLesson before asking the presenter for data, and the matching
 * callbacks read currentLesson to build the next screen's extras.
 */
package com.weldemex.kuozhi.cuour.module.classroom.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.commonlib.view.dialog.IntroductionDialog;
import com.weldemex.commonlib.view.dialog.SureTitleDialog;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.common.dialog.ClassroomLiveListVideoDialog;
import com.weldemex.kuozhi.cuour.module.classroom.adapter.ClassroomLessonLiveAdapter;
import com.weldemex.kuozhi.cuour.module.classroom.bean.ClassroomLessonBean;
import com.weldemex.kuozhi.cuour.module.homeHotClass.bean.ClassInfoBean;
import com.weldemex.kuozhi.cuour.module.mainLearn.bean.LessonFileBean;
import com.weldemex.kuozhi.cuour.module.zxing.bean.QRCodeVideoUrlBean;
import com.google.gson.internal.LinkedTreeMap;

import event.EventMessage;
import ga.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import homework.HomeworkNavigator;

import app.endpoint.ApiUrls;

import util.PreviewHelper;
import app.util.ToastUtils;

import app.common.ui2.LessonItemLauncher;

import vb.ClassroomDetailView;

import yb.ClassroomDetailPresenter;

public class ClassroomDetailLiveFragment extends BaseToolbarFragment<ClassroomDetailPresenter> implements View.OnClickListener, ClassroomDetailView {

    /**
     * View references bound by findViewById in initView; every other method that touches the UI
     * goes through these fields.
     */
    RecyclerView              recyclerView;
    EmptyLayout               emptyLayout;
    LinearLayout              historyLayout;
    TextView                  courseNameView;
    TextView                  moreView;
    ImageView                 bulbView;
    TextView                  tipsView;
    ImageView                 closeView;
    ImageView                 mbaPreView;

    /**
     * Read from the "classroomId" argument; sent with each lesson load and passed to every
     * destination this fragment opens.
     */
    private int                                classroomId;
    private String                             classTitle;
    private String                             classCover;
    private ClassroomLessonLiveAdapter         lessonAdapter;
    /**
     * The list that item and child click handlers index by adapter position; onLessonLoaded
     * replaces this reference so the positions keep matching the adapter's current data.
     */
    private ArrayList<ClassroomLessonBean>     lessonTasks = new ArrayList<>();
    /**
     * Set by each item or child click before a presenter request; onVideoUrlLoaded and
     * onLessonFilesLoaded read it when the response arrives.
     */
    private ClassroomLessonBean                currentLesson;
    /**
     * Replaced wholesale by the payload of event 44; it is read only there, to pull out the two
     * tip flags.
     */
    private HashMap<String, String>            extraParams = new HashMap<>();
    private IntroductionDialog                 introDialog;
    /**
     * Kept as a string and compared against "0"; it first comes from the arguments and may later
     * be overwritten by event 44.
     */
    private String                             renbaoTipsFlag;

    private String                             insuranceProtocolFlag;
    private String                             allowShowReport;
    /**
     * MBA pre-study state, seeded from the arguments and overwritten by onClassInfoLoaded.
     * updateMbaPreButton and the bg_mba_pre click read these values.
     */
    private String                             mbaPrestudyStatus;
    private String                             mathPaperStatus;
    private String                             enPaperStatus;
    private String                             stage;
    /**
     * Becomes true only after a load returns at least one task, and it never resets. Until then
     * onResume does not reload.
     */
    private boolean dataLoaded = false;

    public ClassroomDetailLiveFragment() {
        // Required empty public constructor
    }

    @Override
    public void onReceiveMessage(EventMessage event) {
        super.onReceiveMessage(event);
        // Event 42 reloads the list; event 45 does the same in the switch below.
        if (event.getType() == 42) {
            loadLiveLessons();
        }

        switch (event.getType()) {
            case 44:
                // The event data is cast unchecked to HashMap<String, String>. When it is null,
                // the two flags keep their earlier values.
                extraParams = (HashMap<String, String>) event.getData();
                if(extraParams != null){
                    renbaoTipsFlag = extraParams.get("isShowRenbaoTips");
                    insuranceProtocolFlag = extraParams.get("isReadInsuranceProtocol");
                }
                // The insurance flag wins: "1" shows the banner whatever the other flag says.
                // Otherwise the banner is hidden only when the renbao flag is exactly "0". For
                // example, insurance "0" with renbao "0" hides it, while both null shows it.
                if ("1".equals(insuranceProtocolFlag)){
                    tipsView.setVisibility(View.VISIBLE);
                    bulbView.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.VISIBLE);

                }else if("0".equals(renbaoTipsFlag)){
                    tipsView.setVisibility(View.GONE);
                    bulbView.setVisibility(View.GONE);
                    closeView.setVisibility(View.GONE);
                }else{
                    tipsView.setVisibility(View.VISIBLE);
                    bulbView.setVisibility(View.VISIBLE);
                    closeView.setVisibility(View.VISIBLE);
                }


                break;
            case 45:
                loadLiveLessons();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first load comes from setupListeners. Reloading here after a successful load
        // refreshes the list when the user returns from a lesson or another screen.
        if(dataLoaded){
            loadLiveLessons();
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_classroom_detail_live, container, false);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // getArguments() must be non-null here; missing string keys leave the matching fields
        // null.
        classroomId = getArguments().getInt("classroomId");
        classTitle = getArguments().getString("classTitle");
        classCover = getArguments().getString("classCover");
        renbaoTipsFlag = getArguments().getString("isShowRenbaoTips");
        allowShowReport = getArguments().getString("allowShowReport");
        mbaPrestudyStatus = getArguments().getString("mbaPrestudyStatus");
        stage = getArguments().getString("stage");
        mathPaperStatus = getArguments().getString("mathUserDoPaperStatus");
        enPaperStatus = getArguments().getString("enUserDoPaperStatus");
        // Starts the first lesson request, then draws the MBA button from the argument values,
        // before any class info has arrived.
        loadLiveLessons();
        updateMbaPreButton();

    }

    @Override
    public void onPlayError(String errorMessage) {
        ToastUtils.show(context, "播放错误");
    }

    @Override
    public void onVideoUrlLoaded(QRCodeVideoUrlBean data) {
        // Opens the player only when the response holds a non-empty URI. The media and collection
        // ids come from currentLesson, which the second-image handler set before requesting the
        // URL.
        if (data != null && data.getData() != null && !TextUtils.isEmpty(data.getData().getVideoUri())) {
            ARouter.getInstance().build("/weldemex/classroom/essenceVideo")
                    .withString("video_url", data.getData().getVideoUri())
                    .withString("video_id", currentLesson.getCollection().getMediaId())
                    .withString("collection_id", currentLesson.getCollection().getId())
            .withString("lesson_id", currentLesson.getId()+"")
                    .withInt("classroomId", classroomId)
                    .navigation();
        }
    }

    @Override
    public void showTipMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(activity, message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(activity, message);
        }
    }

    @Override
    public void onLoginFail(String message) {

    }

    @Override
    public void onLessonFilesLoaded(LessonFileBean lessonFileBean) {
        // More than one file opens the file list screen. Exactly one file is opened directly
        // through the presenter. A null or empty list shows a toast, so a size of 1 skips the list
        // screen.
        if (lessonFileBean.getData() != null && lessonFileBean.getData().size() > 1) {
            ARouter.getInstance().build("/weldemex/lesson/filelist")
                    .withInt("id", currentLesson.getId())
                    .withString("title", currentLesson.getTitle())
                    .navigation(activity);
        } else if(lessonFileBean.getData() != null && lessonFileBean.getData().size() > 0){
            LessonFileBean fileBean = lessonFileBean.getData().get(0);
            // A null single entry is ignored with no message.
            if (fileBean == null) {
                return;
            }
            presenter.openLessonFile(fileBean.getCourseId(), fileBean.getId(), fileBean.getTitle());
        }else{
            ToastUtils.show(activity, "课件为空");
        }
    }

    @Override
    public void onEmptyMessage(String message) {

    }

    @Override
    public void onOpenMyLearning() {
        ARouter.getInstance().build("/weldemex/learn/mylearn")
                .navigation(activity);
    }

    @Override
    public void onPreviewResult(LinkedTreeMap data, String title) {
        if (data != null) {
            // The keys are checked in order: previewUrl, then resource, then error, and only the
            // first one present is handled. A resource value that is not an ArrayList does
            // nothing.
            if (data.get("previewUrl") != null) {
                PreviewHelper.show(context, data, title);
            } else if (data.get("resource") != null) {
                if (data.get("resource") instanceof ArrayList) {
                    ArrayList<String> imgList = (ArrayList<String>) data.get("resource");
                    ARouter.getInstance().build("/weldemex/course/lesson_ppt")
                            .withString("title", title)
                            .withStringArrayList("list", imgList)
                            .navigation(context);
                }
            } else if (data.get("error") != null) {
                // The error value is cast to LinkedTreeMap, the map type Gson produces for nested
                // JSON objects; only its message field is shown.
                LinkedTreeMap error = (LinkedTreeMap) data.get("error");
                if (error.get("message") != null) {
                    ToastUtils.show(activity, error.get("message").toString());
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            // Hiding the banner is local only; a later event 44 can show it again.
            bulbView.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        } else if (viewId == R.id.tv_course_name) {
            // The lesson id is the Integer tag that onLessonLoaded stored for the last watched
            // lesson.
            LessonItemLauncher.newBuilder()
                    .from(activity)
                    .setClassroomId(String.valueOf(classroomId))
                    .setLessonId((Integer) courseNameView.getTag())
                    .setSourceType("2")
                    .setExtraInfo(classCover)
                    .setSourceTypeAndName(true, classroomId
                    , classTitle)
                    .build().launch();
        } else if (viewId == R.id.tv_more) {
            ARouter.getInstance().build("/weldemex/learn/learnhistory").withInt("page", 0).navigation(activity);
        } else if (viewId == R.id.bg_mba_pre) {
            // When allowShowReport is "1", the plan page opens whatever the stage is. Otherwise
            // the stage chooses the page, and an unrecognised stage leaves the schema empty. For
            // example, allowShowReport "0" with stage "ability" picks abilityRead.html.
            String schema = "";
            if ("1".equals(allowShowReport)) {
                schema = "getPlan.html?classroomId=%s&token=%s";

            }else{

                if ("test".equals(stage)) {
                    schema = "goschoolTest.html?classroomId=%s&token=%s";
                }else if ("plan".equals(stage)) {
                    schema = "getPlan.html?classroomId=%s&token=%s";
                }else if ("ability".equals(stage)) {
                    schema = "abilityRead.html?classroomId=%s&token=%s";
                }
            }
            // The two %s placeholders take the classroom id and then the current user token, in
            // that order.
            String schemaUrl = String.format(schema,
                    classroomId,
                    UserManager.INSTANCE.getToken());

            ARouter.getInstance().build("/weldemex/webview/mba_study").withString("url", ApiUrls.buildLessonPath(schemaUrl))
                    .withInt("classRoomId", classroomId)
                    .navigation();
        }
    }

    private void loadLiveLessons() {
        // A fresh map is built on each call, holding only the "live" type filter.
        Map<String, String> map = new HashMap<>();
        map.put("type", "live");
        presenter.loadLessons(classroomId, map);
    }


    @Override
    public void initView(View view) {
        super.initView(view);

        // An information dialog; both the confirm and the cancel callback simply dismiss it.
        view.findViewById(R.id.study_duration_tips).setOnClickListener(view1 -> {
            SureTitleDialog dialog = new SureTitleDialog();
            dialog.setTitle("提示")
                    .setMessage("观看回放的时长数据T+1天显示（当天显示前一天的数据）")
                    .hideCancelButton()
                    .setCallback(new SureTitleDialog.SureTitleDialogCallback() {
                        @Override
                        public void onConfirm(SureTitleDialog dialog, View view) {
                            dialog.dismissAllowingStateLoss();
                        }

                        @Override
                        public void onCancel(SureTitleDialog dialog, View view) {
                            dialog.dismissAllowingStateLoss();
                        }
                    })
                    .setConfirmText("知道了");
            dialog.showDialog(getChildFragmentManager());
        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_live);
        emptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        historyLayout = (LinearLayout) view.findViewById(R.id.ll_history);
        courseNameView = (TextView) view.findViewById(R.id.tv_course_name);
        moreView = (TextView) view.findViewById(R.id.tv_more);
        bulbView = (ImageView) view.findViewById(R.id.iv_bulb);
        tipsView = (TextView) view.findViewById(R.id.tv_tips);
        closeView = (ImageView) view.findViewById(R.id.iv_close);
        mbaPreView = (ImageView) view.findViewById(R.id.bg_mba_pre);
        closeView.setOnClickListener(this);
        moreView.setOnClickListener(this);
        courseNameView.setOnClickListener(this);
        mbaPreView.setOnClickListener(this);
        // The adapter starts with the initially empty lessonTasks; later data arrives through
        // setNewData in onLessonLoaded.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        lessonAdapter = new ClassroomLessonLiveAdapter(lessonTasks);
        recyclerView.setAdapter(lessonAdapter);
        lessonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                currentLesson = lessonTasks.get(position);
                ClassroomLessonBean lesson = lessonTasks.get(position);
                // A lesson with a collection first offers a choice. The first image starts the
                // lesson, and the second requests the collection video URL by media id;
                // onVideoUrlLoaded handles the answer.
                if(lesson.getHaveCollection() == 1){
                    ClassroomLiveListVideoDialog dialog = new ClassroomLiveListVideoDialog();
                    dialog.setListener(new ClassroomLiveListVideoDialog.VideoActionListener() {
                        @Override
                        public void onFirstImageClick() {
                            startLesson(lesson);
                            dialog.dismiss();
                        }

                        @Override
                        public void onSecondImageClick() {
                            HashMap<String, String> map = new HashMap<>();
                            map.put("mediaId", lesson.getCollection().getMediaId());
                            presenter.loadVideoUrl(map);
                            dialog.dismiss();
                        }
                    });
                    // Shown with getFragmentManager(), not the child manager used by the duration
                    // tip dialog.
                    dialog.showDialog(getFragmentManager());

                }else{
                    startLesson(lesson);
                }
            }
        });

        lessonAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                currentLesson = lessonTasks.get(position);
                // A null entry in the task list makes the child click do nothing.
                if (currentLesson == null) {
                    return;
                }
                int viewId = view.getId();
                if (viewId == R.id.tv_courseware) {
                    presenter.loadCourseware(currentLesson.getId());
                } else if (viewId == R.id.tv_homework) {
                    HomeworkNavigator.getInstance()
                            .context(context)
                            .type(HomeworkNavigator.homeworkType)
                            .lessonId(currentLesson.getId())
                            .build()
                            .navigate();
                } else if (viewId == R.id.tv_introduction) {
                    // Summary type 1 opens a titled web page; any other type shows the synopsis in
                    // a dialog. The URL replaces "id" in the template with the lesson id, so
                    // lesson 57 gives base + "/lesson/57/synopsis?platform=mobile".
                    if (currentLesson.getSummary_type() == 1) {
                        ARouter.getInstance()
                                .build("/weldemex/webview")
                                .withString("title", "思维导图")
                                .withString("url", ApiUrls.getBaseUrl() + "/lesson/id/synopsis?platform=mobile".replace("id", String.valueOf(currentLesson.getId())))
                                .navigation(activity);
                    } else {
                        // Created once and reused for later clicks, with only its URL changed each
                        // time.
                        if (introDialog == null) {
                            introDialog = new IntroductionDialog();
                        }
                        introDialog.setCancelOnOutsideTouch(false);
                        introDialog.setUrl(ApiUrls.getBaseUrl() + "/lesson/id/synopsis?platform=mobile".replace("id", String.valueOf(currentLesson.getId())));
                        introDialog.showDialog(getFragmentManager());
                    }
                }
            }
        });
        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the empty layout's state before retrying, so a tap on the empty or error
                // view runs the load again.
                emptyLayout.setErrorType(2);
                loadLiveLessons();
            }
        });
    }

    @Override
    public void onLessonLoaded(BaseEntity<ClassroomLessonBean> data) {
        // Only the first item's tasks are shown. The empty state (type 3) appears when the data is
        // null, there are no items, or the first item has no tasks. dataLoaded and the list stay
        // unchanged in that case.
        if (data.getData() == null || data.getData().getItems().size() <= 0 || data.getData().getItems().get(0).getTasks().size() <= 0) {
            emptyLayout.setErrorType(3);
        } else {
            dataLoaded = true;
            lessonTasks = data.getData().getItems().get(0).getTasks();
            lessonAdapter.setNewData(lessonTasks);
            // Hands the task count to the adapter as its last index.
            lessonAdapter.setLastIndex(lessonTasks.size());
            emptyLayout.hide();
            // The history row is shown only when the last lesson has both a title and an id. The
            // id is parsed with Integer.valueOf, so it has to be a numeric string, and the Integer
            // is kept as the tag that the row's click reads.
            if (TextUtils.isEmpty(data.getData().getItems().get(0).getLastLesson().getTitle()) || TextUtils.isEmpty(data.getData().getItems().get(0).getLastLesson().getId())) {
                historyLayout.setVisibility(View.GONE);
            } else {
                historyLayout.setVisibility(View.VISIBLE);
                courseNameView.setText(data.getData().getItems().get(0).getLastLesson().getTitle());
                courseNameView.setTag(Integer.valueOf(data.getData().getItems().get(0).getLastLesson().getId()));
            }
        }
    }

    @Override
    public void onClassInfoLoaded(BaseEntity<ClassInfoBean> classInfo) {
        ClassInfoBean classInfoData = classInfo.getData();
        // Nothing changes unless the response carries MBA pre-study data; when it does, all five
        // values are replaced together before the button is redrawn.
        if(classInfoData != null && classInfoData.getMbaPreStudy()!= null){
            allowShowReport = classInfoData.getMbaPreStudy().getAllowShowReport();
            mbaPrestudyStatus = classInfoData.getMbaPreStudy().getMbaPrestudyStatus();
            mathPaperStatus = classInfoData.getMbaPreStudy().getMathUserDoPaperStatus();
            enPaperStatus = classInfoData.getMbaPreStudy().getEnUserDoPaperStatus();
            stage = classInfoData.getMbaPreStudy().getStage();

            updateMbaPreButton();
        }
    }

    @Override
    public ClassroomDetailPresenter createPresenter() {
        return new ClassroomDetailPresenter(this);
    }

    /**
     * mbaPrestudyStatus and stage must be non-null here, because a switch on a null String throws
     * NullPointerException. With "option" the button is always shown, and its image depends on
     * stage. With "force" it is hidden for test and ability and shows the evaluation image for
     * plan. With "none" it is hidden. For example, option plus test with both paper statuses
     * "none" shows the start image, and any other paper status shows continue. An unlisted status
     * or stage leaves the button as it was.
     */
    public final void updateMbaPreButton() {
        switch (mbaPrestudyStatus) {
            case "option":
                mbaPreView.setVisibility(View.VISIBLE);
                switch (stage) {
                    case "test":
                        if ("none".equals(mathPaperStatus) && "none".equals(enPaperStatus)) {
                            mbaPreView.setImageResource(R.mipmap.btn_start_mba_pre);
                        }else{
                            mbaPreView.setImageResource(R.mipmap.btn_continue_mba_pre);
                        }
                        break;
                    case "ability":
                        mbaPreView.setImageResource(R.mipmap.btn_continue_mba_pre);
                        break;
                    case "plan":
                        mbaPreView.setImageResource(R.mipmap.btn_evaluation_mba_pre);
                        break;
                    default:

                        break;
                }
                break;
            case "force":
                switch (stage) {
                    case "test":
                    case "ability":
                        mbaPreView.setVisibility(View.GONE);
                        break;
                    case "plan":
                        mbaPreView.setVisibility(View.VISIBLE);
                        mbaPreView.setImageResource(R.mipmap.btn_evaluation_mba_pre);
                        break;
                    default:

                        break;
                }
                break;
            case "none":
                mbaPreView.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    /**
     * Uses the same launcher settings as the history row, but takes the lesson id from the clicked
     * bean and not from the view tag.
     */
    public final void startLesson(ClassroomLessonBean lesson) {
        LessonItemLauncher.newBuilder()
                .from(activity)
                .setClassroomId(String.valueOf(classroomId))
                .setLessonId(lesson.getId())
                .setSourceType("2")
                .setExtraInfo(classCover)
                .setSourceTypeAndName(true, classroomId, classTitle)
                .build()
                .launch();
    }
}
