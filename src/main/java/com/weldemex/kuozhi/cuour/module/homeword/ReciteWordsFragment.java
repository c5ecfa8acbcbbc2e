package com.weldemex.kuozhi.cuour.module.homeword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.commonlib.base.bean.BaseEntity;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;
import com.weldemex.kuozhi.cuour.module.homeword.bean.ReciteWordsIndexBean;

import api.ApiService;
import app.http.ApiClient;
import app.http.callback.ApiCallback;
import ga.UserManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import mvp.BasePresenter3;

/**
 * The home tab of the word-reciting categories: the way into the word books (picking one and the
 * day's plan) and the review of learned words (the selected book's unknown words, word type "1");
 * both need a signed-in user.
 */
public class ReciteWordsFragment extends BaseToolbarFragment<BasePresenter3> implements View.OnClickListener {
    /** The selected word book, from the word index (getWordsIndex). */
    public String bookId;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recite_words, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.tv_recite_word_book).setOnClickListener(this);
        view.findViewById(R.id.tv_recite_review).setOnClickListener(this);
        if (UserManager.INSTANCE.isLogin()) {
            loadWordsIndex();
        }
    }

    public final void loadWordsIndex() {
        ApiClient.getInstance().createServiceWithTokenEnv(ApiService.class)
                .getWordsIndex()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<BaseEntity<ReciteWordsIndexBean>>() {
                    @Override
                    public void onSuccess(BaseEntity<ReciteWordsIndexBean> data) {
                        if (data.getData() != null) {
                            bookId = data.getData().getBook_id();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.INSTANCE.isLogin()) {
            ARouter.getInstance().build("/weldemex/signin").navigation(getActivity());
        } else if (v.getId() == R.id.tv_recite_word_book) {
            ARouter.getInstance().build("/weldemex/home/selection/word").navigation(getActivity());
        } else if (v.getId() == R.id.tv_recite_review) {
            // With no book selected yet there is nothing to review: the book picker opens instead.
            if (bookId == null) {
                ARouter.getInstance().build("/weldemex/home/selection/word").navigation(getActivity());
            } else {
                ARouter.getInstance().build("/weldemex/home/word/reviewword")
                        .withString("book_id", bookId)
                        .withString("word_type", "1")
                        .navigation(getActivity());
            }
        }
    }
}
