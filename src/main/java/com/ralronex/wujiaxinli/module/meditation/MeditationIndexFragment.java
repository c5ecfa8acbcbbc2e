/*
 * Shows a course-filter screen: a top bar, a tab indicator over a ViewPager2 of tag pages, and a
 * filter panel, all fed by the activity-scoped CourseFilterViewModel. onCreateView wires the views
 * through initView, then onViewCreated subscribes to filterLiveData and calls loadArguments, which
 * reads the arguments and requests filter data. When a result arrives, handleFilterResult picks
 * the starting tab from the preselected first-level tag, marks preselected second-level and sort
 * options, shows the filter panel only for type 1, and hands the tags to the pager and indicator.
 * The type argument (0, 1 or 2) selects the title, background, loadFilter category, search mode
 * and history destination. initView must run before loadArguments, because loadArguments touches
 * the views and pagerAdapter.
 */
package com.ralronex.wujiaxinli.module.meditation;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.widget.ViewPager2;

import app.lesson.CourseFilterViewModel;
import app.util.UserSession;
import app.util3.StatusBarKt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.R;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.utils.MagicIndicatorHelper;
import com.ralronex.wujiaxinli.commonlib.view.PageStatuesLayout;
import com.ralronex.wujiaxinli.module.login.LoginManager;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterCondition;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterSelectedOptions;
import com.ralronex.wujiaxinli.module.meditation.view.TeacherFilterSelectView;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import navigation.CourseNavigator;

import java.util.ArrayList;
import java.util.List;

import magicindicator.pagertabs.FilterPagerAdapter;
import magicindicator.pagertabs.PagerTabAdapter;

import mp.AnalyticsTracker;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class MeditationIndexFragment extends Fragment implements View.OnClickListener{

    private PageStatuesLayout sl;
    /**
     * Read from the "data" argument; 0, 1 and 2 have their own branches in loadArguments and
     * onClick, and any other value keeps the defaults.
     */
    private int type = 0;
    private String title;
    /**
     * Sort choice id to preselect, compared as text with each sort option's numeric id; it is
     * cleared once applied so later results don't reapply it.
     */
    private String tagId;
    /**
     * First-level tag to open first; reset to -100 after the first result, so later results no
     * longer match it and start on tab 0.
     */
    private int oneTagId;
    /**
     * Applied only when greater than 0; a missing argument gives -1, which skips it.
     */
    private int twoTagId;
    private boolean canBack = true;
    /**
     * Changes the type 1 title, is passed to every search, and is copied to the view model's
     * loaded flag.
     */
    private boolean pairExercise;

    /**
     * Obtained from the activity's provider, so every fragment in the same activity that asks for
     * this class shares the instance and its live data.
     */
    private CourseFilterViewModel viewModel;

    private View rootView;
    private TextView titleView;
    private MagicIndicator indicator;
    private PagerTabAdapter navigatorAdapter;
    private FilterPagerAdapter pagerAdapter;
    private ViewPager2 viewPager;
    private TeacherFilterSelectView filterView;

    private View historyView;
    private View topBarView;
    private View bgView;
    private View backView;


    /**
     * Each page change hands the filter panel the view model's current condition with the new
     * position and refreshes it, so the panel follows the visible tab.
     */
    private void setupViewPager() {
        pagerAdapter = new FilterPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                filterView.setFilterCondition(viewModel.getFilterCondition(), position);
                filterView.refresh();
            }
        });
    }

    private void setupIndicator(){
        CommonNavigator pagerTabs = new CommonNavigator(getContext());
        // The tab titles stay empty until updateTags supplies them.
        navigatorAdapter = new PagerTabAdapter(viewPager, 15, 3, getResources().getColor(R.color.color_1a2b3e));
        pagerTabs.setAdapter(navigatorAdapter);
        indicator.setNavigator(pagerTabs);
        MagicIndicatorHelper.bindViewPager2(indicator, viewPager);
    }

    /**
     * Failure or missing data switches the status layout to state 1 and stops; tapping that layout
     * retries through loadArguments.
     */
    private void handleFilterResult(BaseEntity<FilterCondition> r) {
        if (!r.isSuccess() || r.getData() == null) {
            sl.setCurrentStatues(1);
            return;
        }

        sl.setCurrentStatues(4);
        FilterCondition condition = r.getData();
        final List<FilterCondition.ChoiceOpt> tags = condition.getOneTagList();
        // An empty tag list still leaves the status at 4 but leaves the pager, tabs and filter
        // panel unchanged.
        if (tags == null || tags.size() <= 0)
            return;

        // Example: tag ids [5, 8, 9] with oneTagId 8 give cur = 1; with twoTagId 12, that tag's
        // second-level option with id 12 gets isSelect 1 and the rest 0. Only the first matching
        // tag is handled, because of the break.
        int cur = 0;
        for (int i = 0; i < tags.size(); ++i) {
            if (oneTagId == tags.get(i).getId()) {
                cur = i;
                if (twoTagId > 0) {
                    List<FilterCondition.ChoiceOpt> choiceOpts = tags.get(i).getTwoTagList();
                    if (choiceOpts != null && !choiceOpts.isEmpty()) {
                        for (FilterCondition.ChoiceOpt opt : choiceOpts) {
                            if (opt.getId() == twoTagId)
                                opt.setIsSelect(1);
                            else
                                opt.setIsSelect(0);
                        }
                    }
                }
                break;
            }
        }
        // Runs whether or not a tag matched, so the preselection applies to the first result only.
        oneTagId = -100;

        if (type == 1) {

            filterView.setVisibility(View.VISIBLE);

            // For example, tagId "7" selects the sort option with id 7 and deselects the others;
            // tagId is cleared only when the sort list exists.
            if (!TextUtils.isEmpty(tagId)) {
                List<FilterCondition.ChoiceOpt> choiceOpts = condition.getSortChoice();
                if (choiceOpts != null) {
                    for (FilterCondition.ChoiceOpt opt : choiceOpts) {
                        if (tagId.equalsIgnoreCase(opt.getId() + ""))
                            opt.setIsSelect(1);
                        else
                            opt.setIsSelect(0);
                    }
                    tagId = "";
                }
            }

            filterView.setFilterCondition(condition, cur);
            // Asks listeners of the shared view model to refresh once the preselections are in
            // place; postValue makes the call valid from any thread.
            viewModel.refreshLiveData.postValue(true);
            // Every change in the filter panel goes through trackFilterChanged, which also posts a
            // refresh.
            filterView.setOnConditionChangedListener(options -> {
                trackFilterChanged(options);
            });
        }
        else {
            filterView.setVisibility(View.GONE);
        }

        updateTags(tags, cur);
    }

    /**
     * Gives the pager the tags first and builds titles from the tag names in the same order, so
     * tab i always names page i. It then jumps to cur without animation, after the pages exist.
     */
    public final void updateTags(List<FilterCondition.ChoiceOpt> tags, int cur) {
        pagerAdapter.setTags(tags, true);
        ArrayList<String> navigators = new ArrayList<>();
        for (int i = 0; i < tags.size(); ++i) {
            navigators.add(tags.get(i).getTagName());
        }
        navigatorAdapter.setTitles(navigators);
        viewPager.setCurrentItem(cur, false);
    }

    /**
     * Also called by the status layout's retry click, so a retry re-reads the arguments and
     * requests the filter again. A missing bundle keeps the current field values.
     */
    public void loadArguments() {
        int cur = 0;
        String shareTitle = "";

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("data", 0);
            pairExercise = bundle.getBoolean("is_pair_exercise", false);
            title = bundle.getString("title");
            tagId = bundle.getString("tag_id");
            oneTagId = bundle.getInt("one_tag_id", -1);
            twoTagId = bundle.getInt("two_tag_id", -1);
            canBack = bundle.getBoolean("can_back", true);
        }
        // The back button is only hidden, never shown again here; INVISIBLE keeps its space in the
        // bar.
        if (!canBack)
            backView.setVisibility(View.INVISIBLE);

        pagerAdapter.setType(type);
        // cur here is the category passed to loadFilter, not a tab index: type 0 sends 1, type 1
        // sends 0, type 2 sends 3.
        switch (type) {
            case 0:
                shareTitle = getString(R.string.meditation_and_relaxation);
                if (bgView != null) {
                    bgView.setBackground(getResources().getDrawable(R.drawable.img_meditation_top_bg_blue));
                }
                cur = 1;

                break;
            case 1:
                if (pairExercise)
                    shareTitle = "倾诉对练";
                else
                    shareTitle = getString(R.string.instant_communication);
                if (bgView != null) {
                    bgView.setBackground(getResources().getDrawable(R.drawable.img_meditation_top_bg_red));
                }
                // Matches onClick, which has no history destination for type 1.
                historyView.setVisibility(View.GONE);
                break;
            case 2:
                shareTitle = getString(R.string.psychometrics_knowledge);
                rootView.setBackgroundColor(getResources().getColor(R.color.color_F8F8F8));
                if (bgView != null) {
                    bgView.setBackgroundResource(R.drawable.drawable_course_list_top_bg);
                }
                cur = 3;
                break;
            default:
                break;
        }
        // An explicit title argument takes precedence over the type's default title.
        if (!TextUtils.isEmpty(title))
            titleView.setText(title);
        else
            titleView.setText(shareTitle);

        viewModel.loadFilter(cur, 1);
        viewModel.loaded = pairExercise;
    }

    /**
     * Runs from onCreateView, before observeViewModel and loadArguments, so viewModel is still
     * null here and only the views are prepared.
     */
    public void initView(View view) {
        sl = view.findViewById(R.id.sl);
        sl.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Moves the status layout to state 2 before reloading.
                sl.setCurrentStatues(2);
                loadArguments();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rootView = view.findViewById(R.id.pageRoot);

        bgView= view.findViewById(R.id.v_bg);
        topBarView= view.findViewById(R.id.sp_top_bar);
        indicator = view.findViewById(R.id.indicator);
        titleView = view.findViewById(R.id.tv_title);
        backView= view.findViewById(R.id.iv_back);
        historyView= view.findViewById(R.id.iv_history);

        backView.setOnClickListener(this);
        view.findViewById(R.id.stv_search).setOnClickListener(this);
        historyView.setOnClickListener(this);


        viewPager = (ViewPager2) view.findViewById(R.id.vp2_content);

        // Sizes the top spacer to the status bar height. This runs before the view is attached, so
        // the first layout pass picks it up.
        topBarView.getLayoutParams().height = StatusBarKt.statusBarHeight(requireActivity());

        filterView = view.findViewById(R.id.teacher_filter_view);

        // filterView is assigned first because the page-change callback registered here uses it.
        setupViewPager();
        setupIndicator();
    }

    /**
     * Must run before loadArguments, which calls viewModel.loadFilter. Observing with the view
     * lifecycle owner ends the subscription when the view is destroyed.
     */
    public void observeViewModel() {
        viewModel= ViewModelProviders.of(getActivity()).get(CourseFilterViewModel.class);
        viewModel.filterLiveData.observe(getViewLifecycleOwner(),
                                         r -> handleFilterResult(r));
    }

    /**
     * Posts a refresh and reports the sort, price and gender descriptions of the new selection as
     * a filter event.
     */
    public final void trackFilterChanged(FilterSelectedOptions options) {
        viewModel.refreshLiveData.postValue(true);
        AnalyticsTracker.trackEvent("psy_app_list_filter", "talkout",
                new Pair<>("s_synthetic_sort", options.getSortTypeDesc()),
                new Pair<>("s_price_options", options.getPriceTypeDesc()),
                new Pair<>("s_sex_options", options.getGenderDesc()));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Search modes per type: 0 opens mode 2, 1 opens mode 0, 2 opens mode 3, and any other
        // type does nothing.
        int id=v.getId();
        if(id==R.id.iv_back){
            getActivity().finish();
        }
        else if(id==R.id.stv_search){
            switch (type) {
                case 0:
                    CourseNavigator.openSearch(getActivity(), 2, pairExercise);
                    break;
                case 1:
                    CourseNavigator.openSearch(getActivity(), 0, pairExercise);
                    break;
                case 2:
                    CourseNavigator.openSearch(getActivity(), 3, pairExercise);
                    break;
                default:
                    break;
            }
        }
        else if(id==R.id.iv_history){
            // Without a login the login screen opens and the click is tracked here, because the
            // early return skips the tracking call at the end.
            if (!UserSession.isLoggedIn(getContext())) {
                LoginManager.getInstance().launchLoginDefault(null, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only types 0 and 2 have a history page; the route gets the type as courseType.
            switch (type) {
                case 0:
                    ARouter.getInstance().build("/wujia/mine/course").withInt("courseType", 0).navigation(getActivity());
                    break;
                case 2:
                    ARouter.getInstance().build("/wujia/mine/course").withInt("courseType", 2).navigation(getActivity());
                    break;
                default:
                    break;
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_meditation_index, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view , @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view , savedInstanceState);
        // The observer is registered before loadArguments, so the result of the filter request is
        // observed.
        observeViewModel();
        loadArguments();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
