package com.weldemex.kuozhi.v3.ui.test;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.custom.MessageEvent;
import com.weldemex.kuozhi.v3.model.bal.Answer;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;
import com.weldemex.kuozhi.v3.model.bal.test.QuestionTypeSeq;
import com.weldemex.kuozhi.v3.model.sys.MessageSource;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the paper screens: a pager with one page per question type (fragmentArrayList names the
 * page's fragment in ui.fragment.test, titles its title), the questions by type and the user's
 * answers by type. The screen fills them in initView and then calls initFragmentPaper.
 */
public abstract class TestpaperBaseActivity extends ActionBarBaseActivity implements MessageSource {
    private static final String FRAGMENT_PACKAGE = "com.weldemex.kuozhi.v3.ui.fragment.test.";

    protected HashMap<QuestionType, ArrayList<QuestionTypeSeq>> mQuestions;
    protected HashMap<QuestionType, ArrayList<Answer>> answerMap;
    protected String[] titles;
    protected String[] fragmentArrayList;
    protected ViewPager mFragmentPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.testpaper_layout);
        mFragmentPager = findViewById(R.id.vp_testpaper_content);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        app.unRegistMsgSource(this);
    }

    protected abstract void initView();

    protected abstract void initIntentData();

    protected void initFragmentPaper() {
        mFragmentPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return getSupportFragmentManager().getFragmentFactory()
                        .instantiate(getClassLoader(), FRAGMENT_PACKAGE + fragmentArrayList[position]);
            }

            @Override
            public int getCount() {
                return fragmentArrayList.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
    }

    /** The questions of one type, as the pages show them; null when the paper has none. */
    public ArrayList<QuestionTypeSeq> getQuestions(QuestionType type) {
        return mQuestions == null ? null : mQuestions.get(type);
    }

    /** Whether the page now shown is this fragment's. */
    public boolean isCurrentPage(Fragment fragment) {
        return fragmentArrayList != null
                && fragment.getClass().getSimpleName().equals(fragmentArrayList[mFragmentPager.getCurrentItem()]);
    }

    /** The screen's own handling of the pages' events; the pages handle theirs. */
    public void onReceiveMessage(MessageEvent messageEvent) {
    }
}
