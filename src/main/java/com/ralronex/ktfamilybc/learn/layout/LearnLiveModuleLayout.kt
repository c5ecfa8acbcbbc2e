/*
 * Shows a module's live lessons as a banner, one page per lesson, and forwards page taps and the
 * more button to host callbacks. The constructors style the banner indicator and wire the taps
 * once. bindData then stores the module, builds the pages and picks which page to open first: a
 * lesson that is live now, or else the soonest upcoming one. Each page is filled by the inner
 * holder, which picks its button text, progress texts and markers by comparing the current time in
 * seconds with the lesson's start and end times.
 */
package com.ralronex.ktfamilybc.learn.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.api.LessonLive
import app.api.Module
import banner.BannerViewHolderFactory
import com.bumptech.glide.Glide
import com.ralronex.baselib.R.color
import com.ralronex.baselib.R.mipmap
import com.ralronex.ktfamilybc.R.drawable
import app.databinding.HomeLive3Binding
import app.databinding.LearnLiveModuleBinding
import app.util.DensityUtils
import app.util.date.DateUtils
import app.util.ImageLoader
import java.util.Date

class LearnLiveModuleLayout : ConstraintLayout {

    constructor(context: Context?) : super(context!!){
        binding = LearnLiveModuleBinding.inflate(LayoutInflater.from(getContext()), this);
        initBanner();
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = LearnLiveModuleBinding.inflate(LayoutInflater.from(getContext()), this);
        initBanner();
    }

    private lateinit var binding: LearnLiveModuleBinding;
    /**
     * Lets banner page taps map a page position back to a lesson. It stays null until the first
     * non-empty bindData.
     */
    private var liveData: Module<LessonLive>? = null;
    private var itemClickListener: ((LessonLive)->Unit)? = null;
    private var moreClickListener: (()->Unit)? = null;

    fun setOnItemClickListener(l: ((LessonLive)->Unit)): Unit {
        this.itemClickListener = l;
    };

    fun setOnMoreClickListener(l: ()->Unit): Unit {
        this.moreClickListener = l;
    };

    private fun initBanner(){
        // A position outside the current list is ignored by getOrNull. Nothing happens when no
        // listener or data is set.
        binding.bannerView.setBannerPageClickListener{ view, position ->
            itemClickListener?.let { listener ->
                liveData?.let{
                    it.list.getOrNull(position)?.let(listener);
                }
            }
        };

        binding.bannerView.setIndicatorRes(drawable.fbc_shape_home_banner_dot_normal, drawable.fbc_shape_home_banner_dot_checked);

        // The indicator's parent view is restyled. With padding = 2dp it gets 6dp left and right
        // and 4dp top and bottom, plus a drawable background.
        var indecator = binding.bannerView.indicatorContainer.parent;
        indecator?.let { view ->
            if(view is View){
                var padding = DensityUtils.dp2px(this.context, 2f);
                (view as View).setPadding(padding * 3, padding * 2, padding * 3, padding * 2);
                (view as View).background = resources.getDrawable(drawable.fbc_shape_banner_indecator_bg)
                view.getLayoutParams()?.let { lp ->
                    if(lp is RelativeLayout.LayoutParams) run({
                        var params = lp;
                        params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        params.bottomMargin = DensityUtils.dp2px(this.context, 7f);
                        view.layoutParams = params;
                    })
                };
            }
        };

        // The more button tells the host about the tap but passes no lesson data.
        binding.moreLive.visibility = View.VISIBLE;
        binding.moreLive.setOnClickListener {
            moreClickListener?.invoke();
        };
    }

    fun bindData(c: Module<LessonLive>?) {
        // Null or empty input hides the module; the earlier pages and liveData stay as they were.
        if (c == null || c.list.isEmpty()) {
            this.visibility = GONE;
            return;
        };
        this.visibility = View.VISIBLE;
        this.liveData = c;
        var courses = c.list;
        binding.moduleName.text = c.moduleName;
        binding.bannerView.apply {
            // A single lesson neither loops nor shows dots. The page delay is 24*3600*1000 =
            // 86,400,000 ms, which is one day.
            setCanLoop(courses.size > 1);
            setIndicatorVisible(courses.size > 1);
            setDelayedTime(24 * 3600 * 1000);//一天
        };

        // Each page gets a new LiveBannerHolder from the factory lambda.
        binding.bannerView.setPages(c.list){ LiveBannerHolder() };

        var indecator = binding.bannerView.indicatorContainer.parent;
        indecator?.let { view ->
            if(view is View){
                // The whole indicator wrapper, with its background, is hidden when there is only
                // one page.
                if(courses.size > 1){
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }
            }
        };

        try {
            // Lesson times are Unix seconds, so currentTimeMillis is divided by 1000 below.
            // Lessons that have already ended are skipped. The first lesson running now ends the
            // search at once. Otherwise the unfinished lesson with the smallest start time wins.
            var startTime: Long = Long.MAX_VALUE;
            var maxStartTimeIndex = 0;
            var currentIndex = 0;
            //优先定位正在直播的课，否则定位最近将开始的课
            run loop@{
                courses.forEachIndexed{ index, it ->
                    if (System.currentTimeMillis() / 1000 < it.endTime) { //还没上完
                        if (System.currentTimeMillis() / 1000 >= it.startTime) {
                            currentIndex = index;
                            return@loop;
                        }
                        if(it.startTime < startTime){
                            startTime = it.startTime;
                            maxStartTimeIndex = index;
                        }
                    }
                };
                // This line is reached only when no live lesson was found. Example at now = 100: A
                // ended at 90, B starts at 200 and C starts at 150, which gives index 2 (C). If
                // every lesson has ended, the index stays 0.
                currentIndex = maxStartTimeIndex;
            };

            binding.bannerView.viewPager.setCurrentItem(currentIndex);
        }catch (e: Exception) {
            // Any exception is only printed, and the banner keeps its current page.
            e.printStackTrace();
        }
    };

    /**
     * Builds and fills one banner page. bindView writes to the binding created in createView, so
     * createView must run first for each holder.
     */
    inner class LiveBannerHolder: BannerViewHolderFactory<LessonLive> {
        private lateinit var binding: HomeLive3Binding;
        override fun createView(context: Context): View {
            binding =  HomeLive3Binding.inflate(LayoutInflater.from(this@LearnLiveModuleLayout.context));
            return binding.root as View;
        }

        override fun bindView(context:Context, position: Int, data: LessonLive) {
            ImageLoader.load(this@LearnLiveModuleLayout.context, mipmap.biz_ic_mine_def_avatar, data.teacherAvatar, binding.teacherAvatarIv);
            binding.liveTitle.text = data.lessonTitle;
            try {
                var date = Date();
                // startTime is in seconds, so it is multiplied by 1000 for Date.
                date.time = data.startTime * 1000;
                binding.liveTime.text = DateUtils.format(date, "MM月dd日 HH:mm");

                // These defaults fit a lesson that has not started: a grey button, both progress
                // texts hidden but still taking space, the live marker gone and the done flag
                // faint at alpha 0.3. The branches below override some of them.
                binding.actionBtn.delegate.setBackgroundColor(Color.parseColor("#9AA5B8"));

                //观看进度，看回放时提供
                binding.liveWatchTime.visibility = View.INVISIBLE;
                binding.replayWatchTime.visibility = View.INVISIBLE;

                //正在直播中,ImageView
                binding.livingContainer.visibility = View.GONE;
                binding.doneFlag.visibility = View.VISIBLE;

                binding.doneFlag.alpha = 0.3f;
                //按钮title
                if (System.currentTimeMillis() / 1000 < data.startTime) {
                    binding.actionBtn.text = "等待开课";
                } else if (System.currentTimeMillis() / 1000 > data.endTime) {
                    // After endTime the replay label appears only for the two generated statuses.
                    // The progress texts become visible, and the done flag turns fully opaque only
                    // when rate is exactly "100%".
                    binding.actionBtn.text = if (data.replayStatus == "generated" || data.replayStatus == "videoGenerated") "看回放" else "正在生成";

                    //观看进度，看回放时提供
                    binding.replayWatchTime.visibility = View.VISIBLE;
                    binding.replayWatchTime.text = "学习进度：${data.rate}";
                    binding.liveWatchTime.visibility = View.VISIBLE;
                    binding.liveWatchTime.text = "直播观看：${data.liveTotalWatchTime}分钟";
                    if(data.rate=="100%"){
                        binding.doneFlag.alpha = 1f;
                    }
                } else {
                    //正在直播中,ImageView
                    Glide.with(binding.livingGifIv).asGif().load(com.ralronex.ktfamilybc.R.mipmap.fbc_gif_living).into(binding.livingGifIv)
                    // This branch covers startTime <= now <= endTime, so a lesson exactly at
                    // either bound counts as live. It shows the live GIF, removes the done flag
                    // and turns the button green.
                    binding.livingContainer.visibility = View.VISIBLE;
                    binding.doneFlag.visibility = View.GONE;

                    binding.actionBtn.text = "进入教室";
                    binding.actionBtn.delegate.setBackgroundColor(context.getColor(color.theme_green));
                }
            }catch (e: Exception) {
                // If an exception occurs, the page keeps whatever fields were set before it.
                e.printStackTrace();
            }

        }
    }
};
