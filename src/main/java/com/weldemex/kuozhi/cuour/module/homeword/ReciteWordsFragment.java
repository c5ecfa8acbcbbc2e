package com.weldemex.kuozhi.cuour.module.homeword;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarFragment;

import ga.UserManager;
import mvp.BasePresenter3;

/**
 * The home tab of the word-reciting categories: the way into the word books (picking one and the
 * day's plan) and the review of learned words; both need a signed-in user.
 */
public class ReciteWordsFragment extends BaseToolbarFragment<BasePresenter3> implements View.OnClickListener {

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_recite_words, container, false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.tv_recite_word_book).setOnClickListener(this);
        view.findViewById(R.id.tv_recite_review).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!UserManager.INSTANCE.isLogin()) {
            ARouter.getInstance().build("/weldemex/signin").navigation(getActivity());
        } else if (v.getId() == R.id.tv_recite_word_book) {
            ARouter.getInstance().build("/weldemex/home/selection/word").navigation(getActivity());
        } else if (v.getId() == R.id.tv_recite_review) {
            ARouter.getInstance().build("/weldemex/home/word/reviewword").navigation(getActivity());
        }
    }
}
