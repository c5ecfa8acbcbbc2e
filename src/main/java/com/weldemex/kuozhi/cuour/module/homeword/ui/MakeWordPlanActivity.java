/*
 * Sets a daily word plan for one book and then shows the plan's words. initView fills the book's
 * name, progress, days left and words a day from intent extras and wires the make-plan button;
 * initData loads the word list at once only when the select extra is 1. makePlan checks the input,
 * posts book_id and every_day_num, and on success calls loadPlanWords, which flattens every day's
 * words into one list for the adapter. Both requests run on the io scheduler and report back on
 * the main thread, with errors shown as toasts.
 */
package com.weldemex.kuozhi.cuour.module.homeword.ui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;
import com.weldemex.kuozhi.cuour.module.homewordlist.adapter.DayPlanAllWordBookAdapter;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.DayPlanWordBookAllBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import app.http.error.ApiError;
import app.util.ToastUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 制定计划 for a day-plan word book (from the book picker's 下一步): the book with its progress and
 * the words a day; 制定计划 sets the plan (setDayPlan: book_id, every_day_num), then the plan's words
 * are listed (dayPlanWordList). A book that already is the user's lists its words at once.
 */
@Route(path = "/weldemex/word/make/plan")
public class MakeWordPlanActivity extends BaseToolbarActivity {
    /**
     * 0 when the intent has no bookId extra; makePlan treats 0 as no book and sends nothing.
     */
    public int bookId;
    public EditText everyDayText;
    public DayPlanAllWordBookAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_make_word_plan;
    }

    @Override
    public void initView() {
        setTitle2("制定计划");
        bookId = getIntent().getIntExtra("bookId", 0);
        ((TextView) findViewById(R.id.tv_book_name)).setText(getIntent().getStringExtra("bookName"));
        ((TextView) findViewById(R.id.tv_word_book_number)).setText(getIntent().getIntExtra("learn_num", 0) + "/" + getIntent().getIntExtra("bookNum", 0));
        ((TextView) findViewById(R.id.tv_surplus_day)).setText("剩余" + getIntent().getIntExtra("surplus_day", 0) + "天");
        everyDayText = findViewById(R.id.et_every_day_num);
        // Prefilled from the every_day_num extra, or "0" when it is missing; since makePlan
        // rejects "0", the user must then type a count.
        everyDayText.setText(String.valueOf(getIntent().getIntExtra("every_day_num", 0)));
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Starts with no data; loadPlanWords fills it.
        adapter = new DayPlanAllWordBookAdapter(R.layout.item_chapter_word_book_child1, null);
        recyclerView.setAdapter(adapter);
        findViewById(R.id.tv_make_plan).setOnClickListener(v -> makePlan());
    }

    @Override
    public void initData() {
        // Any other value leaves the list empty until a plan is made.
        if (getIntent().getIntExtra("select", 0) == 1) {
            loadPlanWords();
        }
    }

    public final void makePlan() {
        // Trimmed, so input of only spaces counts as empty.
        String everyDay = everyDayText.getText().toString().trim();
        // Example: an empty field or "0" shows the toast and no request goes out; "20" with bookId
        // 7 goes on.
        if (bookId == 0 || TextUtils.isEmpty(everyDay) || "0".equals(everyDay)) {
            ToastUtils.show(context, "请选择词书和每天背诵的词数");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("book_id", String.valueOf(bookId));
        // Sent as the typed text; the count is not parsed into a number here.
        params.put("every_day_num", everyDay);
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .setDayPlan(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<BaseEntity<JsonObject>>() {
                    @Override
                    public void onError(ApiError error) {
                        // On failure the word list shown before stays as it was.
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<JsonObject> data) {
                        ToastUtils.show(context, "制定成功");
                        // Reloads after the plan is set, so the list follows the plan just made.
                        loadPlanWords();
                    }
                });
    }

    public final void loadPlanWords() {
        Map<String, String> params = new HashMap<>();
        // Only the book is sent; the server decides which plan's words come back.
        params.put("book_id", String.valueOf(bookId));
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .listDayPlanWords(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<BaseEntity<DayPlanWordBookAllBean>>() {
                    @Override
                    public void onError(ApiError error) {
                        ToastUtils.show(context, error.getMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<DayPlanWordBookAllBean> data) {
                        // Example: days with 3 words, a null word_list and 2 words give 5 words in
                        // day order; the days' create_time headers are dropped.
                        List<DayPlanWordBookAllBean.ListBean.WordListBean> words = new ArrayList<>();
                        // A null answer or null day list leaves words empty, which clears the
                        // adapter below.
                        if (data.getData() != null && data.getData().getList() != null) {
                            for (DayPlanWordBookAllBean.ListBean day : data.getData().getList()) {
                                if (day.getWord_list() != null) {
                                    words.addAll(day.getWord_list());
                                }
                            }
                        }
                        // Replaces the adapter's rows rather than appending, so a reload never
                        // doubles the list.
                        adapter.setNewData(words);
                    }
                });
    }
}
