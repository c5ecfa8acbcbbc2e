/*
 * Shows one question at a time in a swipeable pager, listing either the user's wrong answers or
 * their favorites depending on the "isMyError" extra, which defaults to wrong answers. initView
 * wires the views and listeners, and initData asks the presenter for the first page. The
 * presenter's callbacks then fill the shared questions list, which is pre-sized with empty
 * placeholder beans so that every pager position exists before its page arrives. currentIndex
 * follows the pager and picks the question that every action and callback works on. Removal
 * callbacks wait 300 ms, post an event of type 36 and drop the item; an incoming event of type 35
 * moves the pager.
 */
package com.weldemex.kuozhi.cuour.module.homeEllaRia.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.commonlib.view.ESExamViewPager;
import com.weldemex.commonlib.view.ESIconText;
import com.weldemex.commonlib.view.EmptyLayout;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaMyQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.bean.EllaRiaQuestionTypeBean;
import com.weldemex.kuozhi.cuour.module.homeEllaRia.ui.fragment.EllaRiaMyErrorCardFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import adapter.QuestionPagerAdapter;
import app.ellaria.view.EllaRiaMyQuestionView;
import ui.loading.LoadingDialog;
import event.EventMessage;
import org.greenrobot.eventbus.EventBus;
import presenter.FreeTopicMyQuestionPresenter;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;

/**
 * Registered with ARouter under this path, so other screens open it by path and pass "isMyError"
 * and "position" as extras.
 */
@Route(path = "/weldemex/free_topic/my_question/detail")
public class EllaRiaMyQuestionDtlActivity extends BaseToolbarActivity<FreeTopicMyQuestionPresenter> implements View.OnClickListener, EllaRiaMyQuestionView {

    public ImageView backButton;
    public TextView titleView;
    public ESIconText errorSubmitIcon;
    public ESExamViewPager questionPager;
    public ImageView collectIcon;
    public LinearLayout collectLayout;
    public LinearLayout cardLayout;
    public LinearLayout removeLayout;

    public QuestionPagerAdapter adapter;
    public EmptyLayout emptyLayout;
    /**
     * Set to true when showToast receives "list" and back to false when showError receives "list";
     * while it is true, the remove actions in onClick do nothing.
     */
    public boolean isListMode = false;


    /**
     * Holds one entry per server record, with placeholder beans whose id is 0 until their page
     * loads; indices match pager positions.
     */
    public ArrayList<EllaRiaQuestionBean> questions = new ArrayList<>();
    public int currentIndex = 0;
    /**
     * Offset of the most recently requested page.
     */
    public int pageOffset;
    public boolean myErrorMode;     // myErrorMode=true为我的错题,false为我的收藏
    /**
     * onMyQuestionItemLoaded reads this to choose between building the pager and filling
     * placeholders, because the callback itself receives only the offset.
     */
    public boolean isInitialLoad;//是否刚加载数据
    public LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ellaria_myquestion_dtl;
    }

    @Override
    public void initData() {
        // Requests offset 0 with a page size of 15 as an initial load, so the callback builds the
        // adapter.
        loadQuestionPage(0, 15, true);
    }

    @Override
    public void initView() {
        myErrorMode = getIntent().getBooleanExtra("isMyError", true);
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        errorSubmitIcon = (ESIconText) findViewById(R.id.error_submit);
        questionPager = (ESExamViewPager) findViewById(R.id.question_pager);
        collectIcon = (ImageView) findViewById(R.id.iv_collect);
        collectLayout = (LinearLayout) findViewById(R.id.ll_collect);
        cardLayout = (LinearLayout) findViewById(R.id.ll_card);
        removeLayout = (LinearLayout) findViewById(R.id.ll_remove);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Both the empty layout's loading state and the dialog stay up until the first page
        // callback replaces or dismisses them.
        emptyLayout.showLoading();
        loadingDialog = LoadingDialog.create(activity);
        loadingDialog.show();
        if (myErrorMode) {
            titleView.setText(getResources().getString(R.string.my_error_detail));
            removeLayout.setVisibility(View.VISIBLE);
        } else {
            titleView.setText(getResources().getString(R.string.my_collection_detail));
            removeLayout.setVisibility(View.GONE);
            // Every item in favorites mode is already a favorite, so the icon starts selected, and
            // updateCollectIcon never changes it in this mode.
            collectIcon.setSelected(true);
        }
        backButton.setOnClickListener(this);
        errorSubmitIcon.setOnClickListener(this);
        collectLayout.setOnClickListener(this);
        cardLayout.setOnClickListener(this);
        removeLayout.setOnClickListener(this);
        initListener();
    }

    private void initListener() {
        questionPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Shows the last-question toast only when IDLE comes straight after DRAGGING on the
            // last page, with no SETTLING in between. Setting it to true on IDLE stops a second
            // idle from repeating the toast.
            private boolean isSettling;

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        if (questionPager.getCurrentItem() == adapter.getCount() - 1) {
                            if (!isSettling) {
                                ToastUtils.show(context, getResources().getString(R.string.already_last_question));
                            }
                        }
                        isSettling = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isSettling = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isSettling = true;
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with the pager, so the collect icon and all button
                // actions apply to the visible question.
                currentIndex = position;
                EllaRiaQuestionBean questionBean = questions.get(currentIndex);
                updateCollectIcon(questionBean);
            }
        });
    }

    /**
     * Only acts in wrong-answer mode. Any isFavorite value other than the string "true", null
     * included, clears the icon. Placeholder beans with id 0 leave the previous icon state as it
     * was.
     */
    public final void updateCollectIcon(EllaRiaQuestionBean questionBean) {
        if (myErrorMode) {
            //第一次创建的，不能根据questionBean的isFavorite设置icon状态
            if (questionBean.getId() != 0) {
                if ("true".equals(questionBean.getIsFavorite())) {
                    collectIcon.setSelected(true);
                } else {
                    collectIcon.setSelected(false);
                }
            }
        }
    }

    @Override
    public FreeTopicMyQuestionPresenter createPresenter() {
        return new FreeTopicMyQuestionPresenter(this);
    }

    /**
     * 加载题目列表
     */
    public void loadQuestionPage(int offset, int limit, boolean isInitialLoad) {
        this.isInitialLoad = isInitialLoad;
        pageOffset = offset;
        Map<String, String> params = new HashMap<>();
        // Reads categoryId from the default preferences file and sends an empty string if none was
        // ever saved.
        String categoryId = PreferenceHelper.getInstance(activity).open(PreferenceHelper.DEFAULT_FILE).getString(PrefKeys.CATEGORY_ID, "");
        params.put("categoryId", categoryId);

        params.put("offset", offset + "");
        params.put("pageSize", limit + "");

        // The offset is passed along so the load callback can place the page at the right indices.
        if (myErrorMode) {
            presenter.loadMyErrors(params, offset);
        } else {
            presenter.loadMyCollections(params, offset);
        }
    }

    /**
     * On an initial load it appends getTotalRecordCount placeholders and then overwrites positions
     * offset to offset+n-1. For example, a total of 40 and a first page of 15 gives 15 real beans
     * and placeholders at 15–39. It then builds the adapter and jumps to the "position" extra if
     * it is positive. A page reaching past the total would make set throw
     * IndexOutOfBoundsException.
     */
    public final void bindQuestions(EllaRiaMyQuestionBean data, int offset, boolean isInitialLoad) {
        if (isInitialLoad) {
            for (int i = 0; i < data.getTotalRecordCount(); i++) {
                EllaRiaQuestionBean temp = new EllaRiaQuestionBean();
                questions.add(temp);
            }
            for (int i = offset; i < data.getQuestions().size() + offset; i++) {
                questions.set(i, data.getQuestions().get(i - offset));
            }
            adapter = new QuestionPagerAdapter(activity, questions);
            questionPager.setAdapter(adapter);
            adapter.setQuestions(questions);
            if (getIntent().getIntExtra("position", 0) > 0)
                questionPager.setCurrentItem(getIntent().getIntExtra("position", 0), true);
        } else {
            // 更新数据
            for (int i = offset; i < data.getQuestions().size() + offset; i++) {
                // Replaces only placeholder slots, so questions that are already loaded keep their
                // existing page views.
                if (questions.get(i).getId() == 0) {
                    questions.set(i, data.getQuestions().get(i - offset));
                    // Rebuilds the placeholder page in place inside the adapter's existing
                    // ScrollView instead of recreating the adapter, using a 1-based question
                    // number and the total count.
                    ScrollView view = (ScrollView) adapter.getViews().get(i);
                    view.removeAllViews();
                    view.setVerticalScrollBarEnabled(false);
                    view.addView(adapter.createView(questions.get(i), i + 1, questions.size()));
                    adapter.getViews().get(i).setTag(-1);
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 收藏题目
     */
    public final void addCollect() {
        int id;
        int examId;
        // Material-type questions carry their id and exam on the sub-question, while other types
        // use the bean itself; the other actions below make the same choice.
        if (questions.get(currentIndex).getType() == EllaRiaQuestionTypeBean.material) {
            id = questions.get(currentIndex).getSub().getId();
            examId = questions.get(currentIndex).getSub().getExam().getId();
        } else {
            id = questions.get(currentIndex).getId();
            examId = questions.get(currentIndex).getExam().getId();
        }
        Map<String, String> selectConditionParams = new HashMap<>();
        selectConditionParams.put("examId", examId + "");
        presenter.addFavorite(id, selectConditionParams);
    }

    /**
     * 取消收藏
     */
    public final void cancelCollect() {
        int id;
        int examId;
        if (questions.get(currentIndex).getType() == EllaRiaQuestionTypeBean.material) {
            id = questions.get(currentIndex).getSub().getId();
            examId = questions.get(currentIndex).getSub().getExam().getId();
        } else {
            id = questions.get(currentIndex).getId();
            examId = questions.get(currentIndex).getExam().getId();
        }
        presenter.cancelFavorite(id, examId);
    }

    /**
     * 移除收藏
     */
    public final void removeFavorite() {
        // The dialog stays up until the delayed removal callback or showError dismisses it.
        loadingDialog.show();
        ArrayList<Integer> favoriteIds = new ArrayList<>();
        if (questions.get(currentIndex).getType() == EllaRiaQuestionTypeBean.material) {
            favoriteIds.add(questions.get(currentIndex).getSub().getFavorId());
        } else {
            favoriteIds.add(questions.get(currentIndex).getFavorId());
        }
        // The presenter takes an array, here always of length one, holding the favorite record id
        // and not the question id.
        presenter.deleteFavorites(favoriteIds.toArray(new Integer[favoriteIds.size()]));
    }

    /**
     * 删除错题
     */
    public final void removeIncorrectQuestion() {
        loadingDialog.show();
        ArrayList<Integer> incorrectIds = new ArrayList<>();
        if (questions.get(currentIndex).getType() == EllaRiaQuestionTypeBean.material) {
            incorrectIds.add(questions.get(currentIndex).getSub().getIncorrectId());
        } else {
            // Sends the incorrect-record id, which for material questions comes from the
            // sub-question.
            incorrectIds.add(questions.get(currentIndex).getIncorrectId());
        }
        presenter.deleteIncorrect(incorrectIds.toArray(new Integer[incorrectIds.size()]));
    }

    private void showErrorCardDialog() {
        EllaRiaMyErrorCardFragment cardFragment = new EllaRiaMyErrorCardFragment();
        cardFragment.show(getSupportFragmentManager(), "dialog");
    }

    public ArrayList<EllaRiaQuestionBean> getQuestions2() {
        return questions;
    }

    @Override
    public void onClick(View v) {
        // Every action except back returns early on an empty list, because they all read
        // questions.get(currentIndex).
        if (v.getId() == R.id.back) {
            finish();
        } else if (v.getId() == R.id.error_submit) {
            //纠错
            if (questions.size() == 0) {
                return;
            }
            // For material questions both the sub-question and the parent are checked for deletion
            // before the correction screen opens.
            if (questions.get(currentIndex).getType() == EllaRiaQuestionTypeBean.material && questions.get(currentIndex).getSub().isDeleted()) {
                ToastUtils.show(context, getResources().getString(R.string.question_isdelete));
                return;
            }
            if (questions.get(currentIndex).isDeleted()) {
                ToastUtils.show(context, getResources().getString(R.string.question_isdelete));

                return;
            }
            int questionId;
            int examId;
            String title;
            // Id, exam id and stem all come from the sub-question for material types, so the
            // correction screen gets the part actually shown to the user.
            questionId = (questions.get(currentIndex).getType()
                    == EllaRiaQuestionTypeBean.material) ? questions.get(currentIndex).getSub().getId() : questions.get(currentIndex).getId();

            examId = (questions.get(currentIndex).getType() == EllaRiaQuestionTypeBean.material) ? questions.get(currentIndex).getSub().getExam().getId() : questions.get(currentIndex).getExam().getId();

            title = (questions.get(currentIndex).getType() == EllaRiaQuestionTypeBean.material) ? questions.get(currentIndex).getSub().getStem() : questions.get(currentIndex).getStem();

            ARouter.getInstance().build("/weldemex/free_topic/error_submit")
                    .withInt("index", currentIndex)
                    .withInt("id", questionId)
                    .withInt("examId", examId)
                    .withString("title", title)
                    .withSerializable("type", questions.get(currentIndex).getType())
                    .navigation(activity);
        } else if (v.getId() == R.id.ll_collect) {
            if (questions.size() == 0) {
                return;
            }
            if (myErrorMode) {
                // In wrong-answer mode the icon state decides the direction of the toggle. Only
                // adding is guarded by the deletion checks, so a favorite on a deleted question
                // can still be cancelled.
                if (collectIcon.isSelected()) {
                    cancelCollect();
                } else {
                    if (questions.get(currentIndex).getType() == EllaRiaQuestionTypeBean.material && questions.get(currentIndex).getSub().isDeleted()) {
                        ToastUtils.show(context, getResources().getString(R.string.question_isdelete));
                        return;
                    }
                    if (questions.get(currentIndex).isDeleted()) {
                        ToastUtils.show(context, getResources().getString(R.string.question_isdelete));

                        return;
                    }
                    addCollect();
                }
            } else {
                // In favorites mode this button removes the current favorite from the list instead
                // of toggling it.
                if (isListMode) {
                    return;
                }
                removeFavorite();
            }
        } else if (v.getId() == R.id.ll_card) {
            if (questions.size() == 0) {
                return;
            }
            showErrorCardDialog();
        } else if (v.getId() == R.id.ll_remove) {
            if (questions.size() == 0) {
                return;
            }
            if (isListMode) {
                return;
            }
            removeIncorrectQuestion();
        }
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        super.onReceiveMessage(message);
        // Type 35 carries a pager position; out-of-range values are ignored, for example position
        // 10 when there are 10 questions.
        if (message.getType() == 35) {
            int position = (Integer) message.getData();
            if (position < 0 || position > questions.size() - 1)
                return;
            questionPager.setCurrentItem(position, true);
        }
    }

    /**
     * Closes the screen when the last remaining question is removed. Removing the final index
     * moves currentIndex back by one, so with 5 items, removing index 4 gives 3. Otherwise
     * currentIndex stays the same and now points at the next question, which has slid into that
     * slot.
     */
    private void removeQuestionAt(int index) {
        if (questions.size() == 1) {
            finish();
        } else {
            if (index == questions.size() - 1) {
                questions.remove(index);
                adapter.removeItem(index);
                currentIndex = index - 1;
            } else {
                questions.remove(index);
                adapter.removeItem(index);
            }
            updateCollectIcon(questions.get(currentIndex));
        }
    }

    @Override
    public void onMyQuestionRefreshed(BaseEntity<LinkedHashMap> linkedHashBaseEntity) {
        // Marks the current bean as a favorite so that paging back to it keeps the selected icon.
        ToastUtils.show(context, getResources().getString(R.string.favorites_success));
        questions.get(currentIndex).setIsFavorite("true");
        collectIcon.setSelected(true);
    }

    @Override
    public void onMyQuestionAdded(BaseEntity<LinkedHashMap> linkedHashBaseEntity) {
        ToastUtils.show(context, getResources().getString(R.string.favorites_already_remove));
        // Clears the bean's flag as well as the icon, so updateCollectIcon shows it as not
        // collected when the user returns to it.
        questions.get(currentIndex).setIsFavorite("false");
        collectIcon.setSelected(false);
    }

    @Override
    public void onMyQuestionUpdated(BaseEntity<LinkedHashMap> linkedHashBaseEntity) {
        // After a 300 ms delay it shows the toast, then posts event 36 with currentIndex before
        // removing the item, so receivers get the index of the removed question.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                ToastUtils.show(activity, getResources().getString(R.string.remove_success));
                EventBus.getDefault().post(new EventMessage<>(currentIndex, 36));
                removeQuestionAt(currentIndex);
                loadingDialog.dismiss();
            }
        }, 300);
    }

    @Override
    public void onMyQuestionDeleted(BaseEntity<LinkedHashMap> linkedHashBaseEntity) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Runs the same delayed sequence as the update callback, but with a different
                // toast message.
                ToastUtils.show(context, getResources().getString(R.string.favorites_already_remove));
                EventBus.getDefault().post(new EventMessage<>(currentIndex, 36));
                removeQuestionAt(currentIndex);
                loadingDialog.dismiss();
            }
        }, 300);
    }

    @Override
    public void onMyQuestionItemLoaded(BaseEntity<EllaRiaMyQuestionBean> ellaRiaMyQuestionBeanBaseEntity, int offset) {
        loadingDialog.dismiss();
        // Null data or an empty page shows error type 3, while onMyQuestionError shows type 1. The
        // icon is refreshed only after binding, so currentIndex points at a loaded bean.
        if (ellaRiaMyQuestionBeanBaseEntity.getData() != null && ellaRiaMyQuestionBeanBaseEntity.getData().getQuestions().size() > 0) {
            emptyLayout.showContent();
            bindQuestions(ellaRiaMyQuestionBeanBaseEntity.getData(), offset, isInitialLoad);
            updateCollectIcon(questions.get(currentIndex));
        } else {
            emptyLayout.setErrorType(3);
        }
    }

    @Override
    public void onMyQuestionError() {
        emptyLayout.setErrorType(1);
    }

    @Override
    public void showToast(String result) {
        super.showToast(result);
        // The presenter reports list-state changes through the string "list", which switches on
        // isListMode.
        switch (result) {
            case "list":
                isListMode = true;
                break;
        }
    }

    @Override
    public void showError(String result) {
        super.showError(result);
        switch (result) {
            case "list":
                isListMode = false;
                break;
        }
        // Dismissed for any error so a failed request does not leave the dialog showing.
        loadingDialog.dismiss();
    }
}
