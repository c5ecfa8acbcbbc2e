package com.weldemex.kuozhi.v3.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;

/**
 * A classroom's main screen: its pages (courses, question bank, FAQ, mine) under a bottom bar,
 * for the classroom of the "classroomId" extra, which the pages read from mClassroomId.
 */
public class DefaultPageActivity extends ActionBarBaseActivity {
    private static final String[] TITLES = {"课程", "题库", "答疑", "我的"};
    private static final String[] FRAGMENTS = {"CourseTableFragment", "ExamBankFragment", "FAQFragment", "CustomMineFragment"};
    /** The tab of the FAQ page, which shows a dot while help-desk messages are unread. */
    private static final int FAQ_TAB = 3;

    public int mClassroomId;
    private RadioGroup mNavigation;
    private String mCurrentTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_page);
        mClassroomId = getIntent().getIntExtra("classroomId", 0);
        setBackMode("返回", getIntent().getStringExtra("title"));
        mNavigation = findViewById(R.id.rg_default_page_nav);
        for (int i = 0; i < TITLES.length; i++) {
            RadioButton tab = new RadioButton(this);
            tab.setId(i + 1);
            tab.setText(TITLES[i]);
            mNavigation.addView(tab, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        mNavigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showPage(FRAGMENTS[checkedId - 1]);
            }
        });
        mNavigation.check(1);
    }

    /** Shows the page of that name, made once and kept while others are shown. */
    private void showPage(String tag) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        Fragment current = mCurrentTag == null ? null : mFragmentManager.findFragmentByTag(mCurrentTag);
        if (current != null) {
            transaction.hide(current);
        }
        Fragment page = mFragmentManager.findFragmentByTag(tag);
        if (page == null) {
            transaction.add(R.id.fl_default_page_content, app.mEngine.runPluginWithFragment(tag, this, null), tag);
        } else {
            transaction.show(page);
        }
        transaction.commit();
        mCurrentTag = tag;
    }

    /** Shows (View.VISIBLE) or hides the unread dot of the FAQ tab. */
    public void setVisibility(int visibility) {
        RadioButton faq = mNavigation.findViewById(FAQ_TAB);
        faq.setCompoundDrawablesWithIntrinsicBounds(0, 0, visibility == View.VISIBLE ? R.drawable.wujia_red_dot : 0, 0);
    }
}
