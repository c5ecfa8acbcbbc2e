/*
 * Displays one teacher's profile and routes the user from it to ordering, chat, following, sharing
 * and the photo gallery. Data arrives by two paths: TeacherInfoPresenter reports the profile and
 * pages of comments through the TeacherListener callbacks, and TeacherPackageViewModel publishes
 * package and single-session prices through LiveData observed in initObserver. initView looks up
 * the views once, and those callbacks then fill them, while isPairExercise, read from the
 * launching intent, hides the price and introduction sections throughout. viewModel and
 * packageAdapter are lateinit, so initObserver must run before initData, and initView must run
 * before any price data is delivered. Every resume reloads the profile, and reloads the first
 * comment page while pageIndex is still 1.
 */
package com.ralronex.wujiaxinli.module.listener

import android.annotation.SuppressLint
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ralronex.baselib.widget.ShapeTextView
import com.ralronex.wujiaxinli.R
import com.ralronex.wujiaxinli.commonlib.base.BaseToolbarActivity
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.wujiaxinli.commonlib.event.EventModel
import com.ralronex.wujiaxinli.commonlib.view.ESNoHScrollView
import com.ralronex.wujiaxinli.commonlib.view.flow.FlowLayout
import com.ralronex.wujiaxinli.commonlib.view.flow.TagAdapter
import com.ralronex.wujiaxinli.commonlib.view.flow.TagFlowLayout
import com.ralronex.wujiaxinli.module.dialog.TeacherShareDialog
import com.ralronex.common.gallery.GalleryActivity
import com.ralronex.wujiaxinli.module.listener.adapter.EvaluateListV2Adapter
import com.ralronex.wujiaxinli.module.listener.adapter.PackageServiceAdapter
import com.ralronex.wujiaxinli.module.listener.bean.TeacherCommentResponse
import com.ralronex.wujiaxinli.module.listener.bean.TeacherCommentResponse.TeacherComment
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean
import com.ralronex.wujiaxinli.module.order.bean.PriceItemBean
import com.ralronex.wujiaxinli.module.order.bean.TeacherPackageParseBean
import com.ralronex.wujiaxinli.module.order.dialog.GuaranteeDialogFragment
import app.util.ActivityUtils
import app.util.ClickGuard
import app.util.DensityUtils
import app.util.FormatUtils
import app.util.ImageLoader
import app.util.RouteNavigator
import app.util.ToastUtils
import app.util.UserSession
import app.util.date.DateUtils
import app.util3.applyTopOffset
import app.util3.statusBarHeight
import app.schedule.TeacherPackageViewModel
import event.EventMessage
import app.route.LoginRoute
import model.DialogInfo
import app.contract.TeacherListener
import decoration.DividerItemDecoration
import decoration.PackageSpaceDecoration
import app.presenter.TeacherInfoPresenter
import org.greenrobot.eventbus.EventBus
import androidx.core.graphics.Insets
import com.ralronex.wujiaxinli.commonlib.base.BaseDialogFragment
import ui.loading.LoadingDialog
import java.util.Calendar

/**
 * Acts as the click listener for every tappable view, as the scroll view's scroll listener and as
 * the presenter's callback target, so all three kinds of events land in the methods below.
 */
@PageNeedLogin
@Route(path = "/wujia/listener/detailv2")
class ListenerIntroductionDetailV2Activity :
    BaseToolbarActivity<TeacherInfoPresenter>(),
    View.OnClickListener,
    ESNoHScrollView.OnScrollChangedListener,
    TeacherListener {
    private var backButton16: ImageView? = null
    private var headImg: ImageView? = null
    private var userBgImg: ImageView? = null
    private var toolbarHeadImg: ImageView? = null
    private var nickNameTv: TextView? = null
    private var toolbarNicknameTv: TextView? = null
    private var personalSignatureTv: TextView? = null
    private var userSignTv: TextView? = null
    private var registerTimeTv: TextView? = null
    private var tagFlowLayout: TagFlowLayout? = null

    private var selfIntroductionLayout: View? = null
    private var introductionTextView: TextView? = null
    private var tvExpand: TextView? = null
    private var tvInfo: TextView? = null
    private var tvServerTime: TextView? = null
    private var tvServerCount: TextView? = null
    private var tvServerPercentage: TextView? = null
    private var shareButton: ImageView? = null
    private var talkInPersonView: TextView? = null
    private var towardButton: TextView? = null
    private var toolbar4: Toolbar? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Backing list handed to EvaluateListV2Adapter. onCommentsLoaded mutates it in place and then
     * calls notifyDataSetChanged rather than giving the adapter a new list.
     */
    private val mData: MutableList<TeacherComment> = ArrayList()
    private var statusView: ShapeTextView? = null
    private var statusTopView: ShapeTextView? = null
    private var evaluateLayout: View? = null
    private var tvTalkTip: View? = null
    private var rlGuarantee: ConstraintLayout? = null
    private var clSinglePrice: ConstraintLayout? = null
    private var clPackageContainer: ConstraintLayout? = null
    private var llCollectionContainer: View? = null
    private var tvCollection: TextView? = null
    private var ivEvaluateMore: ImageView? = null
    private var evaluateAdapter: EvaluateListV2Adapter? = null
    private var teacherInfo: TeacherInfoBean? = null
    /**
     * Shown in onResume and dismissed by whichever of onCommentsLoaded, onTeacherInfoLoaded,
     * onLoadFailed or onError arrives.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Read from the "teacherId" intent extra and passed unchanged to every request and route; it
     * stays null if the extra is absent.
     */
    private var teacherId: String? = null

    /**
     * One-based comment page number. It starts at 1 and the more-comments icon increments it.
     * onResume only requests comments while it is still 1, so pages loaded later are not replaced
     * on return.
     */
    private var pageIndex = 1
    /**
     * Read from the "is_pair_exercise" extra. When true, the package request is skipped, the
     * price, guarantee and introduction sections stay hidden, and the main button leads to the
     * exercise order route.
     */
    private var isPairExercise = false

    private var tvSingleTitle: TextView? = null
    private var tvSinglePrice: TextView? = null
    private var tvSinglePriceOriginal: TextView? = null
    private var rvPackage: RecyclerView? = null
    private lateinit var packageAdapter: PackageServiceAdapter
    private lateinit var viewModel: TeacherPackageViewModel

    /**
     * Result of the last truncation check in updateExpandVisibility; 0 means the last displayed
     * line of the introduction was not shortened.
     */
    private var ellipsisCount = 0
    override fun getLayoutId(): Int {
        return R.layout.activity_listener_introduction_detail_v2
    }

    /**
     * Uses viewModel, which initObserver assigns, so that must run first.
     * hideSelfIntroductionViews uses safe calls, so it only has an effect once initView has bound
     * the views.
     */
    override fun initData() {
        teacherId = intent?.getStringExtra("teacherId")
        isPairExercise = intent?.getBooleanExtra("is_pair_exercise", false) ?: false

        hideSelfIntroductionViews()

        // Pair-exercise pages never request packages, so the price observer below is never fed for
        // them.
        if (!isPairExercise) {
            viewModel.loadTeacherPackage(teacherId)
        }
    }

    /**
     * The observer is bound to this activity's lifecycle, so LiveData holds values delivered while
     * the activity is stopped until it is active again.
     */
    override fun initObserver() {
        viewModel = ViewModelProviders.of(this).get(
            TeacherPackageViewModel::class.java
        )

        viewModel.audioFacePrice.observe(
            this,
            object : Observer<BaseEntity<*>> {
                override fun onChanged(entity: BaseEntity<*>) {
                    // Both flags start false, so a response with no data, an empty setMeal list or
                    // no single item hides the matching container instead of leaving it in an
                    // earlier state.
                    var hasSetMeal = false
                    var hasSingle = false

                    if (entity != null && entity.data != null) {
                        // The generic payload is cast without a check; a payload of any other type
                        // throws ClassCastException here.
                        val body = entity.data as TeacherPackageParseBean
                        if (body.setMeal != null && body.setMeal!!.isNotEmpty()) {
                            // Replaces the adapter contents with the new package list. The adapter
                            // was created empty in setupPackageRecycler, which must already have
                            // run.
                            packageAdapter.setNewData(body.setMeal)
                            hasSetMeal = true
                        }
                        if (body.single != null) {
                            val info = body.single!!
                            tvSingleTitle!!.text = info.goodsTitle
                            // Prefixes the yuan sign to the formatted price. The number is
                            // concatenated to a string first because formatTwoDecimals is given a
                            // string.
                            tvSinglePrice!!.text = "￥" + FormatUtils.formatTwoDecimals("" + info.servicePrice)
                            // ORing in STRIKE_THRU_TEXT_FLAG keeps the paint's other flags and
                            // draws a line through the original price. A repeated delivery only
                            // sets the same bit again.
                            tvSinglePriceOriginal!!.paint.flags = tvSinglePriceOriginal!!.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                            // The label reads "original price" followed by the old price, without
                            // the yuan sign.
                            tvSinglePriceOriginal!!.text = "原价" + FormatUtils.formatTwoDecimals("" + info.oldServicePrice)
                            hasSingle = true
                        }
                    }

                    // Visibility depends on both the flag and isPairExercise, so a pair-exercise
                    // page keeps both containers gone even if price data arrived.
                    if (hasSetMeal && !isPairExercise) {
                        clPackageContainer!!.visibility = View.VISIBLE
                    } else {
                        clPackageContainer!!.visibility = View.GONE
                    }

                    if (hasSingle && !isPairExercise) {
                        clSinglePrice!!.visibility = View.VISIBLE
                    } else {
                        clSinglePrice!!.visibility = View.GONE
                    }
                }
            })
    }

    /**
     * Called from initView. Builds the horizontal package list, which the price observer fills
     * later.
     */
    fun setupPackageRecycler() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        rvPackage?.layoutManager = layoutManager
        packageAdapter = PackageServiceAdapter(ArrayList())
        // Tapping a package opens order submission for this teacher, with that item's goodId as
        // goods_id. The cast assumes the setMeal items are PriceItemBean.
        packageAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                ARouter.getInstance().build("/wujia/ordersubmit")
                    .withString("id", teacherId)
                    .withInt("goods_id", (packageAdapter.getItem(position) as PriceItemBean).goodId)
                    .navigation(context)
            }
        })
        rvPackage?.adapter = packageAdapter
        val count = rvPackage?.itemDecorationCount!!
        var i = 0
        while (i < count) {
            rvPackage?.removeItemDecorationAt(i)
            i++
        }
        // The spacing between package cards comes from PackageSpaceDecoration.
        rvPackage?.addItemDecoration(PackageSpaceDecoration())
    }

    /**
     * Binds every view once. Later callbacks dereference many of these fields with !!, so they
     * throw if they run before this method.
     */
    override fun initView() {
        backButton16 = findViewById(R.id.iv_toolbar_back)

        headImg = findViewById(R.id.headImg)
        userBgImg = findViewById(R.id.iv_user_bg)
        toolbarHeadImg = findViewById(R.id.toolbarHeadImg)
        nickNameTv = findViewById(R.id.nickNameTv)
        toolbarNicknameTv = findViewById(R.id.toolBarNicknameTv)
        registerTimeTv = findViewById(R.id.tv_listener_register_time)
        shareButton = findViewById(R.id.iv_toolbar_share)
        headImg?.setOnClickListener(this)
        shareButton?.setOnClickListener(this)

        backButton16?.setOnClickListener(this)
        ivEvaluateMore = findViewById(R.id.iv_evaluate_more)
        ivEvaluateMore?.setOnClickListener(this)

        tagFlowLayout = findViewById<TagFlowLayout>(R.id.view_flow_layout)
        evaluateLayout = findViewById(R.id.listener_layout_evaluate)
        personalSignatureTv = findViewById(R.id.personalSignatureTv)

        selfIntroductionLayout = findViewById(R.id.listener_layout_self_introduction)
        introductionTextView = findViewById(R.id.tv_introduction_text)
        tvExpand = findViewById(R.id.tv_expand)

        tvInfo = findViewById(R.id.tv_listener_sex)
        tvServerTime = findViewById(R.id.tv_server_time)
        tvServerCount = findViewById(R.id.tv_server_people)
        tvServerPercentage = findViewById(R.id.tv_server_percentage)
        statusView = findViewById<ShapeTextView>(R.id.tv_teacher_status)
        statusTopView = findViewById<ShapeTextView>(R.id.tv_teacher_status_top)

        llCollectionContainer = findViewById(R.id.ll_collection_container)
        tvCollection = findViewById<View>(R.id.tv_collection) as TextView
        userSignTv = findViewById<View>(R.id.tv_user_sign) as TextView

        llCollectionContainer?.setOnClickListener(this)
        tvExpand?.setOnClickListener(this)
        recyclerView = findViewById(R.id.recycler_view)
        // Created once here and reused for every load.
        loadingDialog = LoadingDialog.create(activity)

        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.setLayoutManager(layoutManager)
        val adapter = EvaluateListV2Adapter(mData)
        this.evaluateAdapter = adapter
        recyclerView?.setAdapter(adapter)
        // Nested scrolling is turned off so the comment list moves with the outer ESNoHScrollView
        // instead of scrolling on its own.
        recyclerView?.setNestedScrollingEnabled(false)
        var i = 0
        val size = recyclerView!!.getItemDecorationCount()
        while (i < size) {
            recyclerView?.removeItemDecorationAt(i)
            i++
        }
        // Adds a 10 dp transparent divider, converted to pixels for the screen, so comment cards
        // are separated by blank space; at density 3 that is 30 px.
        recyclerView?.addItemDecoration(
            DividerItemDecoration(
                this,
                LinearLayoutManager.VERTICAL,
                DensityUtils.dip2px(
                    this,
                    10f
                ), getColor(com.ralronex.baselib.R.color.transparent)
            )
        )
        val sttatus = statusBarHeight(this)
        toolbar4 = findViewById(R.id.toolbar)
        // The toolbar starts fully transparent; onScrollChanged raises alpha to 1 once the page
        // passes its threshold.
        toolbar4!!.alpha = 0f
        // The toolbar and the two floating buttons are pushed down by the status bar height, which
        // is why onApplyWindowInsets leaves the top padding at 0.
        applyTopOffset(sttatus, toolbar4!!)
        applyTopOffset(sttatus, backButton16!!)
        applyTopOffset(sttatus, shareButton!!)

        tvTalkTip = findViewById(R.id.layout_talk)
        rlGuarantee = findViewById(R.id.cl_guarantee)
        clPackageContainer = findViewById(R.id.cl_package_container)
        clSinglePrice = findViewById(R.id.cl_single_price_container)
        talkInPersonView = findViewById(R.id.tv_talk_in_person)
        towardButton = findViewById(R.id.talk_btn)
        talkInPersonView?.setOnClickListener(this)
        towardButton?.setOnClickListener(this)
        // The guarantee view is looked up again here only to attach the click handler; it is the
        // same id that rlGuarantee holds.
        findViewById<View?>(R.id.cl_guarantee)?.setOnClickListener(this)
        // Scroll events drive the toolbar's visibility in onScrollChanged.
        findViewById<ESNoHScrollView>(R.id.scroll_view).setOnScollChangedListener(this)

        rvPackage = findViewById(R.id.rv_package)
        tvSingleTitle = findViewById(R.id.tv_single_title)
        tvSinglePrice = findViewById(R.id.tv_single_price)
        tvSinglePriceOriginal = findViewById(R.id.tv_single_price_original)
        // Needs rvPackage, which was bound just above. It must also finish before any price data
        // reaches the observer, because packageAdapter is lateinit.
        setupPackageRecycler()

        findViewById<View>(R.id.iv_single_call).setOnClickListener(this)
    }

    override fun createPresenter(): TeacherInfoPresenter {
        return TeacherInfoPresenter(this)
    }

    /**
     * Reloads the profile on every return so that follow status and presence stay current.
     * Comments are reloaded only while pageIndex is 1, so after the user loads more pages the list
     * is left as it is.
     */
    override fun onResume() {
        super.onResume()
        presenter!!.loadTeacherInfo(teacherId)
        if (this.pageIndex == 1) {
            presenter!!.loadComments(teacherId, pageIndex.toString(), "3")
        }
        // The dialog is shown after the requests start and is dismissed by the first success or
        // failure callback to arrive.
        loadingDialog!!.show()
    }

    override fun onCommentsLoaded(teacherCommentResponse: TeacherCommentResponse) {
        // Page 1 replaces the list and later pages append to it, so with 3 records per page, two
        // taps on "more" show up to 9 comments.
        if (pageIndex == 1) mData.clear()
        // A null records field counts as an empty page.
        mData.addAll(teacherCommentResponse.records ?: emptyList())
        evaluateAdapter?.notifyDataSetChanged()
        loadingDialog!!.dismiss()
    }

    /**
     * Fills every profile view from the loaded bean and keeps the bean in teacherInfo, which the
     * click handlers require before they act.
     */
    override fun onTeacherInfoLoaded(infoBean: TeacherInfoBean) {
        teacherInfo = infoBean
        val user = UserSession.getUserBean(context)
        // Viewing one's own profile hides the chat prompt and the follow button; for other viewers
        // the chat prompt shows only for user types 0 and 1.
        if (user != null && user.userId == teacherInfo!!.id) {
            tvTalkTip!!.visibility = View.GONE
            llCollectionContainer!!.visibility = View.GONE
        } else {
            if (user!!.userType == 0 || user.userType == 1) {
                tvTalkTip!!.visibility = View.VISIBLE
            } else {
                tvTalkTip!!.visibility = View.GONE
            }
        }
        //默认接单带单隐藏
        if (2 == teacherInfo!!.userType) {
            rlGuarantee?.visibility = View.GONE
            clSinglePrice?.visibility = View.GONE
            clPackageContainer?.visibility = View.GONE
            // For user type 2, the price and guarantee sections are hidden and the main button
            // reads "supervise now". Otherwise the button reads "practice now" only for pair
            // exercise and keeps its layout text in all other cases.
            towardButton?.setText("立即督导")
        } else {
            if (isPairExercise) {
                towardButton?.setText("立即对练")
            }
        }
        // Only user type 1 gets the share button. INVISIBLE rather than GONE keeps its place in
        // the toolbar layout.
        shareButton!!.visibility =
            if (1 == teacherInfo!!.userType) View.VISIBLE else View.INVISIBLE
        // The same icon URL feeds the background, the header avatar and the toolbar avatar, each
        // with the same placeholder.
        ImageLoader.loadWithPlaceholder(
            context,
            R.mipmap.test_recommend_list,
            infoBean.userIcon,
            userBgImg
        )
        ImageLoader.loadRecommendCached(
            context,
            R.mipmap.test_recommend_list,
            infoBean.userIcon,
            headImg
        )
        ImageLoader.loadRecommendCached(
            context,
            R.mipmap.test_recommend_list,
            infoBean.userIcon,
            toolbarHeadImg
        )
        nickNameTv!!.setText(infoBean.userNickname)
        userSignTv!!.setText(infoBean.userAutograph)
        toolbarNicknameTv!!.setText(infoBean.userNickname)
        // Shows the label "registration time:", the date formatted by DateUtils.toSlashDate, then
        // the label "ID:" and the teacher id.
        registerTimeTv!!.setText("注册时间:" + DateUtils.toSlashDate(infoBean.regTime) + "  ID:" + infoBean.id)
        personalSignatureTv!!.setText(infoBean.userAutograph)
        // Builds four sections: personal introduction, areas of expertise, listening style and
        // training background. Each is a bold heading line followed by its text, with a blank line
        // between sections; a null field leaves just the heading.
        val introductionBuilder = SpannableStringBuilder()
        val strIntroduction = SpannableString("个人介绍\n")
        // The span covers characters 0 to 4, which are the four heading characters, so the newline
        // and the body text stay regular weight.
        strIntroduction.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        introductionBuilder.append(strIntroduction)
        introductionBuilder.append((infoBean.userIntroduction ?: "") + "\n\n")
        val strExpertise = SpannableString("擅长方向\n")
        strExpertise.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        introductionBuilder.append(strExpertise)
        introductionBuilder.append((infoBean.areasOfExpertise ?: "") + "\n\n")
        val strListeningStyle = SpannableString("倾听风格\n")
        strListeningStyle.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        introductionBuilder.append(strListeningStyle)
        introductionBuilder.append((infoBean.listeningStyle ?: "") + "\n\n")
        val strTraining = SpannableString("受训背景\n")
        strTraining.setSpan(StyleSpan(Typeface.BOLD), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        introductionBuilder.append(strTraining)
        introductionBuilder.append((infoBean.trainingExperience ?: "") + "\n")
        introductionTextView!!.text = introductionBuilder
        // The text was just replaced, so the truncation check is scheduled again to run after
        // layout.
        scheduleExpandCheck()
        tvServerCount!!.setText("" + infoBean.serviceCount)
        tvServerPercentage!!.setText(
            "" + infoBean.serviceEvaluate
        )
        // userSex 0 reads as male; any other value reads as female.
        val sex = if (infoBean.userSex == 0) "男" else "女"
        val address = infoBean.userAddress
        // Education codes 2, 1 and 0 map to doctorate, graduate and bachelor labels; any other
        // value shows the junior-college label.
        val eduration = if (infoBean.userEducation == 2) "(博士)"
        else if (infoBean.userEducation == 1) "(研究生)"
        else if (infoBean.userEducation == 0) "(本科)"
        else "(大专)"
        // Statuses 0, 1 and 3 set both status badges to the same text and colour; any other value
        // leaves the badges unchanged.
        when (infoBean.teacherStatus) {
            0 -> {
                statusTopView!!.setText(getString(R.string.order_taking))
                statusTopView!!.setSolidColor(this.getColor(R.color.color_00CD88))

                statusView!!.setText(getString(R.string.order_taking))
                statusView!!.setSolidColor(this.getColor(R.color.color_00CD88))
            }

            1 -> {
                statusTopView!!.setText(getString(R.string.phone_talking))
                statusTopView!!.setSolidColor(this.getColor(R.color.color_ff9220))

                statusView!!.setText(getString(R.string.phone_talking))
                statusView!!.setSolidColor(this.getColor(R.color.color_ff9220))
            }

            3 -> {
                statusTopView!!.setText(getString(R.string.resting))
                statusTopView!!.setSolidColor(this.getColor(R.color.color_CCCCCC))

                statusView!!.setText(getString(R.string.resting))
                statusView!!.setSolidColor(this.getColor(R.color.color_CCCCCC))
            }
        }
        // userMarriage "0" means unmarried and "1" means married; any other string, including
        // null, shows married with children.
        val marriage = if (TextUtils.equals(infoBean.userMarriage, "0")) "(未婚)"
        else if (TextUtils.equals(infoBean.userMarriage, "1")) "(已婚)"
        else "(已婚已育)"
        // age falls back to 30 when the birth year is missing or not a number
        var age = 30
        // userBirthday is read as a plain year, so "1990" gives the current calendar year minus
        // 1990. A full date string such as "1990-05-01" fails toInt and keeps the default.
        try {
            if (infoBean.userBirthday != null) age =
                Calendar.getInstance().get(Calendar.YEAR) - infoBean.userBirthday!!.toInt()
        } catch (urine: NumberFormatException) {
            urine.printStackTrace()
        }
        // Joins sex, age, address, education and marriage with two spaces between each, for
        // example 男  34  <address>  (本科)  (未婚).
        tvInfo!!.setText(
            StringBuilder().append(sex).append("  ").append(age).append("  ").append(address)
                .append("  ")
                .append(eduration).append("  ").append(marriage)
        )
        tvServerTime!!.setText("" + infoBean.serviceTime)
        val fieldList = infoBean.teacherFiled
        // Inflates a separate item view for every tag. An empty string keeps its item but hides
        // the text view; every other string shows its field text.
        tagFlowLayout!!.setAdapter(object : TagAdapter<String>(infoBean.teacherFiled) {
            override fun getView(parent: FlowLayout, position: Int, s: String): View {
                val view = LayoutInflater.from(context)
                    .inflate(R.layout.adapter_item_filed_v2, null)
                val tv = view.findViewById<TextView>(R.id.tv_tag)
                tv.setText(fieldList[position].toString())
                if (TextUtils.isEmpty(s)) {
                    tv.visibility = View.GONE
                } else {
                    tv.visibility = View.VISIBLE
                }
                return view
            }
        })
        // collectionStatus "1", in any letter case, means followed. The same flag is posted on
        // EventBus with code 10077 so other subscribers learn the current follow state.
        updateFollowButton("1".equals(teacherInfo!!.collectionStatus, ignoreCase = true))
        loadingDialog!!.dismiss()
        EventBus.getDefault().post(
            EventMessage<Boolean?>("1".equals(teacherInfo!!.collectionStatus, ignoreCase = true), 10077)
        )
    }

    /**
     * Both failure callbacks show the message and close the loading dialog, leaving earlier
     * content on screen.
     */
    override fun onLoadFailed(errorMessage: String) {
        ToastUtils.showShortToast(context, errorMessage)
        loadingDialog!!.dismiss()
    }

    override fun onError(msg: String) {
        ToastUtils.showShortToast(context, msg)
        loadingDialog!!.dismiss()
    }

    /**
     * The top inset is dropped because initView already offsets the toolbar and buttons by the
     * status bar height; the left, right and bottom insets become padding.
     */
    override fun onApplyWindowInsets(v: View, insets: Insets) {
        v.setPadding(insets.left, 0, insets.right, insets.bottom)
    }

    @SuppressLint("NonConstantResourceId")
    override fun onClick(v: View) {
        // Handlers that need the profile return early while teacherInfo is null, and most also
        // drop rapid repeat taps through ClickGuard.
        when (v.id) {
            R.id.iv_single_call -> {
                if (teacherInfo == null) return
                if (ClickGuard.getInstance().isDoubleClick()) return
                // A logged-out user is sent to the login route with a slide transition and
                // isStartMainActivity false, and the order screen is not opened.
                if (!UserSession.isLoggedIn(this)) {
                    ARouter.getInstance().build(LoginRoute.LOGIN_PATH)
                        .withTransition(
                            R.anim.in_from_right,
                            R.anim.out_from_left
                        ).withBoolean(
                            "isStartMainActivity",
                            false
                        )
                        .navigation(context)
                    return
                }
                // Starts order submission with the loaded teacher's id as a string and no
                // goods_id, unlike a package tap.
                ARouter.getInstance().build("/wujia/ordersubmit")
                    .withString(
                        "id",
                        teacherInfo!!.id.toString() + ""
                    )
                    .navigation(context)
            }

            R.id.cl_guarantee -> {
                // Confirming dismisses the guarantee dialog with state loss allowed, so it also
                // closes after the activity has saved its state; cancel does nothing.
                val dialogFragment = GuaranteeDialogFragment.newInstance()!!
                dialogFragment.setDialogCallback(object : BaseDialogFragment.ConfirmListener {
                    override fun confirm() {
                        dialogFragment.dismissAllowingStateLoss()
                    }

                    override fun cancel() {}
                })
                dialogFragment.show(
                    supportFragmentManager,
                    GuaranteeDialogFragment::class.java.simpleName
                )
            }

            R.id.tv_expand -> {
                // Posted so that the toggle runs after the current click event has finished.
                tvExpand!!.post { this.toggleIntroductionExpand() }
            }

            R.id.iv_evaluate_more -> {
                // Requests the next page of 3 comments, which onCommentsLoaded appends because
                // pageIndex is now above 1.
                pageIndex++
                presenter!!.loadComments(teacherId, pageIndex.toString(), "3")
            }

            R.id.ll_collection_container -> {
                if (teacherInfo == null) return
                if (ClickGuard.getInstance().isDoubleClick()) return
                if (!UserSession.isLoggedIn(this)) {
                    ARouter.getInstance().build(LoginRoute.LOGIN_PATH)
                        .withTransition(
                            R.anim.in_from_right,
                            R.anim.out_from_left
                        ).withBoolean(
                            "isStartMainActivity",
                            false
                        )
                        .navigation(context)
                    return
                }
                // Sends the opposite of the current status: "0" when the teacher is followed,
                // otherwise "1". The button is not changed here.
                if (presenter != null) {
                    presenter!!.changeCollection(
                        teacherInfo!!.userType.toString() + "",
                        if ("1".equals(
                                teacherInfo!!.collectionStatus, ignoreCase = true
                            )
                        ) "0" else "1",
                        teacherInfo!!.id.toString() + ""
                    )
                }
            }

            R.id.tv_talk_in_person -> {
                if (ClickGuard.getInstance().isDoubleClick()) return
                if (teacherInfo == null) return
                // Finishes the page first, then copies the pair-exercise flag onto teacherInfo so
                // the chat opened with it knows the mode.
                finish()
                if (teacherInfo != null) {
                    teacherInfo!!.setPareExercised(isPairExercise)
                }
                RouteNavigator.openTeacherChatFromPopup(context, teacherInfo)
            }

            R.id.talk_btn -> {
                if (ClickGuard.getInstance().isDoubleClick()) return
                if (teacherInfo == null) return
                // A serverStatus of 1 blocks a new order with a toast saying that an unfinished
                // order already exists.
                if (teacherInfo != null && teacherInfo!!.serverStatus == 1) {
                    ToastUtils.showShortToast(context, "您有未完成的订单，不能重复下单...")
                    return
                }
                finish()
                // teacherInfo is non-null here, since taps are ignored until info has loaded;
                // the linking route also needs teacherId to be numeric, since
                // toInt throws NumberFormatException otherwise.
                if (2 == teacherInfo!!.userType) {
                    ARouter.getInstance().build("/wujia/listener/linking")
                        .withInt("teacherId", teacherId!!.toInt())
                        .navigation(context)
                } else {
                    // Teachers other than type 2 go to the exercise order route when
                    // isPairExercise is set, and to the normal order route otherwise; both routes
                    // are keyed by teacherId.
                    if (isPairExercise) {
                        ARouter.getInstance().build("/wujia/exercisedordersubmit")
                            .withString("id", teacherId)
                            .navigation(context)
                    } else {
                        ARouter.getInstance().build("/wujia/ordersubmit")
                            .withString("id", teacherId)
                            .navigation(context)
                    }
                }
            }

            R.id.iv_toolbar_share -> {
                // Sharing needs the loaded profile. The dialog is tagged "teacher_share_pop" both
                // in DialogInfo and in the fragment manager.
                if (teacherInfo != null) {
                    val dialogInfo = DialogInfo()
                    dialogInfo.setTag("teacher_share_pop")
                    val dialog = TeacherShareDialog.newInstance(dialogInfo, teacherInfo)
                    dialog.setDialogCallback(object : BaseDialogFragment.ConfirmListener {
                        override fun confirm() {
                            dialog.dismissAllowingStateLoss()
                        }

                        override fun cancel() {}
                    })
                    dialog.show(supportFragmentManager, "teacher_share_pop")
                }
            }

            R.id.iv_toolbar_back -> finish()

            R.id.headImg -> {
                if (ClickGuard.getInstance().isDoubleClick()) return
                if (teacherInfo == null) return
                // Opens the avatar URL alone in the gallery, starting at index 0.
                GalleryActivity.launchSingle(this, teacherInfo!!.userIcon, 0)
            }
        }
    }

    /**
     * After a failed follow change, posts the teacher's userType on EventModel's collection-change
     * LiveData, shows the error and reloads the profile; the reload callback then sets the follow
     * button from the returned status.
     */
    override fun onCollectionFailed(msg: String) {
        if (teacherInfo != null) {
            EventModel.getInstance().isUserCollectionStatuesChange.postValue(teacherInfo!!.userType)
        }
        ToastUtils.showShortToast(this, msg)
        if (presenter != null) {
            presenter!!.loadTeacherInfo(teacherId)
        }
    }

    override fun onShowMessage(msg: String) {
        ToastUtils.showShortToast(this, msg)
    }

    /**
     * Skips the update when the activity context is no longer alive, so a late callback does not
     * touch views. The followed and unfollowed states use different text and background shapes.
     */
    fun updateFollowButton(isFollowed: Boolean) {
        if (ActivityUtils.isContextAlive(this)) {
            tvCollection!!.text = if (isFollowed) getString(R.string.followed) else getString(
                R.string.follow
            )
            llCollectionContainer?.background = if (isFollowed) getDrawable(
                R.drawable.shape_rectangle_solid_dcdee5_r12
            ) else getDrawable(R.drawable.shape_rectangle_solid_red_f45b63_r12)
        }
    }

    override fun onScrollChanged(scrollView: ESNoHScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
        val intoduction = DensityUtils.dip2px(context, 286f)
        // Up to 286 dp of scroll the toolbar is hidden; past it the toolbar is shown, however far
        // a fast or restored scroll jumped. At density 3 the bound is roughly 858 px.
        if (y <= intoduction) {
            toolbar4!!.visibility = View.INVISIBLE
        }
        if (y > intoduction) {
            // Alpha is raised here because initView starts the toolbar at 0; without it the
            // toolbar would be visible but fully transparent.
            toolbar4!!.alpha = 1f
            toolbar4!!.visibility = View.VISIBLE
        }
    }

    /**
     * Only forwards to the base class; this page adds no handling of its own.
     */
    override fun onReceiveMessage(messageEvent: EventMessage<*>) {
        super.onReceiveMessage(messageEvent)
    }

    /**
     * Waits 200 ms after the text is set so the TextView can lay it out. Before layout, layout is
     * null, and the check then counts as no truncation.
     */
    fun scheduleExpandCheck() {
        introductionTextView?.postDelayed({ updateExpandVisibility() }, 200)
    }

    // shows the expand button only when the introduction text is truncated
    private fun updateExpandVisibility() {
        // Reads the ellipsis count of the last displayed line; when the layout ellipsizes, a
        // positive count there means text was cut.
        ellipsisCount = introductionTextView?.layout?.let { layout ->
            val lineIndex = introductionTextView?.lineCount?.minus(1) ?: 0
            layout.getEllipsisCount(lineIndex)
        } ?: 0

        tvExpand?.apply {
            if (ellipsisCount > 0) {
                visibility = View.VISIBLE
                // When the text is truncated, the button is shown and the full text is then
                // applied at once, which lifts the line limit and sets the button label to
                // "collapse".
                post { showFullIntroduction(this) }
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun toggleIntroductionExpand() {
        // maxLines of exactly 5 counts as collapsed. Any other value, including Integer.MAX_VALUE,
        // counts as expanded, so the tap collapses the text.
        if (introductionTextView!!.maxLines == 5) {
            showFullIntroduction(tvExpand!!)
        } else {
            showCollapsedIntroduction(tvExpand!!)
        }
    }

    private fun showFullIntroduction(view: TextView) {
        // Integer.MAX_VALUE removes the line limit, and the button then offers "collapse".
        introductionTextView!!.maxLines = Integer.MAX_VALUE
        view.text = "收起"
    }

    private fun showCollapsedIntroduction(view: TextView) {
        // Five lines is the collapsed height and the value that toggleIntroductionExpand tests
        // for; the button then offers "expand".
        introductionTextView!!.maxLines = 5
        view.text = "展开"
    }

    /**
     * Only hides views. For a normal page it leaves visibility to the layout and to the later
     * callbacks.
     */
    fun hideSelfIntroductionViews() {
        if (isPairExercise) {
            rlGuarantee?.visibility = View.GONE
            clSinglePrice?.visibility = View.GONE
            clPackageContainer?.visibility = View.GONE
            selfIntroductionLayout?.visibility = View.GONE
        }
    }

    companion object
}
