/*
 * Lists word books for the user to pick one, then either opens the plan-making route with the
 * book's details or asks the presenter to select it on the server. loadBookList and the time-plan
 * icon ask the presenter for data, and the results come back through showBookList and
 * showRemindDialog. The chosen book lives in selectedBook, which item taps and the is_select flag
 * in the loaded list both set. A one-time overlay guide of three step images runs from showGuide:
 * a two-second timer swaps step 0 for step 1, taps move on to step 2, and a preference flag stops
 * it from showing again. Event code 65 on the message bus finishes the screen.
 */
package com.weldemex.kuozhi.cuour.module.homeword.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.common.dialog.WordBookRemindDialog;
import com.weldemex.kuozhi.cuour.module.homeword.adapter.SelectionWordBookAdapter;
import com.weldemex.kuozhi.cuour.module.homeword.bean.SelectionBooksListBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.SelectionBooksListBean.BookListBean;
import com.weldemex.kuozhi.cuour.module.homeword.bean.WordRemindInfoBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import bus.MessageBus;
import event.EventMessage;
import presenter.SelectionWordBookPresenter;
import pa.PrefKeys;
import pa.PreferenceHelper;
import app.util.ToastUtils;
import view.SelectionWordBookView;

/**
 * @desc：选择词书
 */
@Route(path = "/weldemex/home/selection/word")
public class SelectionWordBookActivity extends BaseToolbarActivity<SelectionWordBookPresenter> implements View.OnClickListener, SelectionWordBookView {
    public SelectionWordBookAdapter adapter;
    public RecyclerView recyclerView;
    public TextView nextButton;
    public ImageView timePlanIcon;
    public ImageView backButton11;
    public ImageView step0Image;
    public ImageView step1Image;
    public ImageView step2Image;



    /**
     * Book that the next button acts on; null means nothing is chosen. A tap on an item sets it,
     * and so does an item with is_select equal to 1 when the list loads.
     */
    public BookListBean selectedBook;

    /**
     * Backing list given to the adapter in initView, so showBookList fills it in place before it
     * refreshes the adapter.
     */
    public ArrayList<BookListBean> bookList = new ArrayList<>();
    /**
     * Built in initData and started only by showGuide; onDestroy cancels it so a pending onFinish
     * does not touch views after the screen is gone.
     */
    public CountDownTimer countDownTimer;


    @Override
    public int getLayoutId() {
        return R.layout.activity_selection_word_book;

    }

    @Override
    public SelectionWordBookPresenter createPresenter() {
        return new SelectionWordBookPresenter(this);
    }

    @Override
    public void initView() {
        setTitle2("词书选择");
        recyclerView = findViewById(R.id.recycler_view);
        nextButton = findViewById(R.id.tv_next);
        timePlanIcon = findViewById(R.id.iv_time_plan);
        backButton11 = findViewById(R.id.toolbar_back);
        step0Image = findViewById(R.id.iv_0);
        step1Image = findViewById(R.id.iv_1);
        step2Image = findViewById(R.id.iv_2);
        step0Image.setOnClickListener(this);
        step1Image.setOnClickListener(this);
        step2Image.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        timePlanIcon.setOnClickListener(this);
        backButton11.setOnClickListener(this);
        // The adapter is built around bookList, so it must exist before showBookList appends data
        // and calls setNewData.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectionWordBookAdapter(R.layout.adapter_selection_word_book, bookList);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped book as selected by comparing ids. With ids 3, 5 and 7,
                // tapping position 1 sets id 5 true and ids 3 and 7 false. If two items share an
                // id, both end up selected.
                selectedBook = (BookListBean) adapter.getData().get(position);
                ArrayList<BookListBean> mPlayList = (ArrayList) adapter.getData();
                for (BookListBean bean : mPlayList) {
                    if (selectedBook.getId() == bean.getId()) {
                        bean.setSelectBook(true);
                    } else {
                        bean.setSelectBook(false);
                    }
                }
                // Resetting the same list makes the adapter redraw every row with the new
                // selection flags.
                adapter.setNewData(mPlayList);
                // A tap is the only way here to re-enable the next button after showBookList
                // disables it, unless an item came back with is_select 1.
                nextButton.setEnabled(true);
            }
        });

    }

    @Override
    public void initData() {
        loadBookList();

        // The timer runs 2000 ms with a 1000 ms interval; only onFinish does work, moving the
        // guide from step 0 to step 1.
        countDownTimer = new CountDownTimer(2 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                step0Image.setVisibility(View.GONE);
                step1Image.setVisibility(View.VISIBLE);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        };
    }

    /**
     * The presenter answers through showBookList.
     */
    public final void loadBookList() {
        presenter.getBookList();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A type 1 book goes to the plan route with its counts, name, rate and icon as extras. Any
        // other type is selected on the server through the presenter with its id as a string.
        if (R.id.tv_next == v.getId()) {
            if (selectedBook != null) {
                if (1 == selectedBook.getType()) {
                    ARouter.getInstance().build("/weldemex/word/make/plan")
                            .withInt("bookNum", selectedBook.getBook_num())
                            .withString("bookName", selectedBook.getName())
                            .withInt("bookId", selectedBook.getId())
                            .withInt("every_day_num", selectedBook.getEveryday_words_num())
                            .withInt("surplus_day", selectedBook.getSurplus_day())
                            .withInt("learn_num", selectedBook.getLearn_num())
                            .withString("rate", selectedBook.getRate())
                            .withString("icon", selectedBook.getIcon())
                            .withInt("select", selectedBook.getSelected())
                            .navigation(activity);
                } else {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("book_id", String.valueOf(selectedBook.getId()));
                    presenter.selectBook(params);
                }

            } else {
                // With no book chosen, the plan route opens with bookNum 0 and no other extras.
                ARouter.getInstance().build("/weldemex/word/make/plan")
                        .withInt("bookNum", 0)
                        .navigation(activity);
            }
        } else if (R.id.iv_time_plan == v.getId()) {
            //提醒
            presenter.getRemindInfo();
        } else if (R.id.toolbar_back == v.getId()) {
            // A step 0 tap matches no branch and reaches only the click tracking below.
            finish();
        } else if (R.id.iv_1 == v.getId()) {
            // Second guide step: tapping step 1 swaps it for step 2.
            step1Image.setVisibility(View.GONE);
            step2Image.setVisibility(View.VISIBLE);
        } else if (R.id.iv_2 == v.getId()) {
            // Last guide step: hides all three images, broadcasts code 65, and saves the shown
            // flag so showGuide skips the guide next time.
            step0Image.setVisibility(View.GONE);
            step1Image.setVisibility(View.GONE);
            step2Image.setVisibility(View.GONE);
            MessageBus.getDefault().post(new EventMessage<>(65));
            PreferenceHelper.getInstance(activity).useFile(PreferenceHelper.FILE_NAME).putBoolean(PrefKeys.WORD_BOOK_GUIDE_SHOWN, true);
            finish();
        }
        // Runs after every branch, including those that called finish, so each click is tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onLoadEmpty() {

    }

    @Override
    public void showBookList(BaseEntity<SelectionBooksListBean> entity) {
        // Each level of the response is checked in turn, so a missing entity, data or book list
        // leaves the screen unchanged.
        if (entity == null) {
            return;
        }

        if (entity.getData() == null) {
            return;
        }

        if (entity.getData().getBook_list() == null) {
            return;
        }
        SelectionBooksListBean data = entity.getData();
        List<BookListBean> book_list = data.getBook_list();
        // The time-plan icon shows only when book_select_res is 2; any other value hides it.
        if (data.getBook_select_res() == 2) {
            timePlanIcon.setVisibility(View.VISIBLE);
        } else {
            timePlanIcon.setVisibility(View.GONE);
        }
        if (book_list.size() > 0) {
            // Appends to the existing list rather than replacing it, and disables the next button
            // until a preselected item or a tap turns it back on.
            bookList.addAll(entity.getData().getBook_list());
            adapter.setNewData(bookList);
            nextButton.setEnabled(false);
            for (int i = 0; i < book_list.size(); i++) {
                BookListBean bookListBean = book_list.get(i);
                // Copies book_select_res onto each item. If several items have is_select 1, the
                // last one in list order becomes selectedBook. This path does not call
                // setSelectBook.
                bookListBean.setBook_select_res(entity.getData().getBook_select_res());
                if (bookListBean.getIs_select() == 1) {
                    nextButton.setEnabled(true);
                    selectedBook = bookListBean;
                }
            }
        }

    }


    @Override
    public void showRemindDialog(BaseEntity<WordRemindInfoBean> entity) {
        if (entity == null) {
            return;
        }

        if (entity.getData() == null) {
            return;
        }
        // The dialog opens with the current remind time. Its listener sends remind_time and
        // remind_status to the presenter, then shows a toast chosen by status 1 or any other value
        // without waiting for the server reply, and dismisses itself.
        WordBookRemindDialog remindDialog = new WordBookRemindDialog();
        remindDialog.setRemindTime(entity.getData().getRemind_info().getRemind_time());
        remindDialog.setOnRemindListener(new WordBookRemindDialog.OnRemindListener() {
            @Override
            public void onRemind(String remindTime, int selectedStatus) {
                HashMap<String, String> params = new HashMap<>();
                params.put("remind_time", remindTime);
                params.put("remind_status", String.valueOf(selectedStatus));
                presenter.updateRemind(params);
                if (selectedStatus == 1) {
                    ToastUtils.show(context, "制定成功");
                } else {
                    ToastUtils.show(context, "已关闭每日提醒");
                }
                remindDialog.dismiss();
            }
        });
        // Outside taps and the back key are both turned off, so the listener path above is what
        // closes the dialog.
        remindDialog.setCancelOnOutsideTouch(false);
        remindDialog.setBackKeyDismissable(false);
        remindDialog.showDialog(getSupportFragmentManager());

    }

    @Override
    public void showGuide() {
        // The guide flag is false until the step 2 tap saves it. When it is unset, step 0 shows
        // and the two-second timer starts.
        if (!PreferenceHelper.getInstance(activity).useFile(PreferenceHelper.FILE_NAME).getBoolean(PrefKeys.WORD_BOOK_GUIDE_SHOWN, false)) {
            step0Image.setVisibility(View.VISIBLE);
            countDownTimer.start();
        } else {
            step0Image.setVisibility(View.GONE);
            step1Image.setVisibility(View.GONE);
            step2Image.setVisibility(View.GONE);
            // When the guide has already been shown, the screen hides the images, finishes itself,
            // and still broadcasts code 65 so other listeners act as they would at the end of the
            // guide.
            finish();
            MessageBus.getDefault().post(new EventMessage<>(65));
        }
    }

    @Override
    public void onReceiveMessage(EventMessage message) {
        // Code 65 finishes this screen, including when it posted the event itself.
        if (message.getCode() == 65) {
            finish();
        }
    }

    @Override
    public void onClosed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override calls the lifecycle manager's pre hook, then super, then the
        // post hook, so the manager brackets the platform callback.
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState);
        super.onCreate(savedInstanceState);
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this);
        // Cancelled before super.onDestroy so a pending onFinish cannot change the step images
        // afterward.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this);
    }

    @Override
    public void onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this);
        super.onPause();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this);
    }

    @Override
    public void onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this);
        super.onResume();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this);
    }

    @Override
    public void onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this);
        super.onStart();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this);
    }

    @Override
    public void onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this);
        super.onStop();
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this);
    }
}
