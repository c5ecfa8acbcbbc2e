/*
 * Live-lessons page with a year label and a radio group switching between the "LiveTableFragment"
 * and "LiveListFragment" child fragments inside R.id.fl_live_lessons. Each child is created
 * through the engine's plugin runner the first time it is shown. After that it is only hidden or
 * shown by tag, so it stays in the fragment manager. mCurrentTag records the visible child, and
 * initData checks the table button so the table shows first.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.ui.base.BaseFragment;

import java.util.Calendar;

public class CourseLiveFragment extends BaseFragment {

    private TextView mYear;

    private RadioGroup mLiveType;

    private FragmentManager mChildFragmentManager;

    /**
     * Tag of the visible child; null until the first showFragment call.
     */
    private String mCurrentTag;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContainerView(R.layout.fragment_course_live);
    }

    @Override
    protected void initView(View view) {
        mYear = (TextView) view.findViewById(R.id.tv_year);
        mLiveType = (RadioGroup) view.findViewById(R.id.radio_group_live_type);

        setYear(Calendar.getInstance().get(Calendar.YEAR));
        mChildFragmentManager = getChildFragmentManager();
        mLiveType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // Any checked id other than the table button selects the list fragment.
                String tag = (i == R.id.rb_live_table) ? "LiveTableFragment" : "LiveListFragment";
                hideFragment(mCurrentTag);
                showFragment(tag);
            }
        });

        initData();
    }

    public void setYear(int year) {
        // The year number is shown followed by the character 年.
        mYear.setText(year + "年");
    }

    private void initData() {
        ((RadioButton) mLiveType.findViewById(R.id.rb_live_table)).setChecked(true);
    }

    /**
     * Only commits when a fragment with this tag exists; otherwise the transaction is dropped.
     */
    private void hideFragment(String tag) {
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        Fragment fragment = mChildFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.hide(fragment);
            transaction.commit();
        }
    }

    private void showFragment(String tag) {
        FragmentTransaction transaction = mChildFragmentManager.beginTransaction();
        Fragment fragment = mChildFragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.show(fragment);
        } else {
            // Created with a null bundle and added under its tag, so later calls find it and just
            // show it.
            fragment = app.mEngine.runPluginWithFragment(tag, mActivity, null);
            transaction.add(R.id.fl_live_lessons, fragment, tag);
        }
        transaction.commit();
        // Recorded so the next radio change knows which fragment to hide.
        mCurrentTag = tag;
    }
}
