/*
 * Fills the tab list with two fixed tabs, unfinished "0" and completed "1". It clears and reuses
 * any existing list, and postValue lets callers run it from any thread.
 */
package torvatra;

import com.ralronex.wujiaxinli.module.torvatra.bean.TabBean;

import java.util.ArrayList;
import java.util.List;

import viewmodel.BaseViewModel2;

public class TaskTabViewModel extends BaseViewModel2<TabBean> {

    public void loadTabs() {
        List<TabBean> tabBeans = listData.getValue();
        if (tabBeans == null) {
            tabBeans = new ArrayList<>();
        }
        tabBeans.clear();
        tabBeans.add(new TabBean("未完成", "0"));
        tabBeans.add(new TabBean("已完成", "1"));
        listData.postValue(tabBeans);
    }
}
