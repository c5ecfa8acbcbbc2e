/*
 * Hosts one MyCourseListFragment that lists either courses or meditations. The route framework
 * fills courseType from the navigation extras. initView then uses that same value to pick the
 * title and passes it to the fragment, where it also decides which row adapter is used.
 */
package com.ralronex.wujiaxinli.module.mycourse;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.ralronex.wujiaxinli.module.login.interfaces.PageNeedLogin;

@PageNeedLogin
@Route(path = "/wujia/mine/course")
public class MyCourseActivity extends NewBaseActivity {

    /**
     * The route's extras fill this value. If the caller sends none it stays 0, and initView takes
     * the meditation branch.
     */
    @Autowired
    public int courseType = 0;


    @Override
    public int getLayoutId() {
        return R.layout.activity_sigle_page;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // type 2 shows courses, any other type shows meditations
        if (courseType == 2) {
            setTitle3(getString(R.string.my_course));
        } else {
            setTitle3(getString(R.string.my_meditation));
        }
        findViewById(R.id.fl_container).setBackgroundColor(getColor(R.color.color_F6F6F6));
        // replace is used rather than add, so the container holds a single list fragment even if
        // this runs a second time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, MyCourseListFragment.newInstance(courseType)).commit();
    }

    @Override
    public boolean needsArouterInject() {
        return true;
    }
}
