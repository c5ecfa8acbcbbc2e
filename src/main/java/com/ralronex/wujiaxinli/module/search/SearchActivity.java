package com.ralronex.wujiaxinli.module.search;

import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ralronex.wujiaxinli.R;
import com.ralronex.wujiaxinli.commonlib.base.NewBaseActivity;
import com.ralronex.wujiaxinli.module.search.bean.SearchTabBean;

import java.util.ArrayList;
import java.util.List;

import app.search.adapter.SearchTabPagerAdapter;

/**
 * The search page that CourseNavigator.openSearch opens: the search box (filled from "keyword",
 * searched at once when "search" is set), one tab per scope, starting on the "type" tab. Each
 * tab's page lists the server's answer for the word that keyword holds.
 */
@Route(path = "/wujia/search")
public class SearchActivity extends NewBaseActivity {

    /** The word searched; the pages follow it. Null until the first search. */
    public final MutableLiveData<String> keyword = new MutableLiveData<>();

    EditText searchEdit;
    ViewPager2 viewPager;
    SearchTabPagerAdapter pagerAdapter;

    @Override
    public boolean needsArouterInject() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        searchEdit = findViewById(R.id.et_search);
        viewPager = findViewById(R.id.view_pager);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        List<SearchTabBean> tabs = new ArrayList<>();
        tabs.add(new SearchTabBean(getString(R.string.search_tab_listener), 0));
        tabs.add(new SearchTabBean(getString(R.string.search_tab_meditation), 2));
        tabs.add(new SearchTabBean(getString(R.string.search_tab_course), 3));
        pagerAdapter = new SearchTabPagerAdapter(this);
        pagerAdapter.setTabs(tabs, false);
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> tab.setText(tabs.get(position).getName())).attach();
        int type = getIntent().getIntExtra("type", 0);
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getType() == type) {
                viewPager.setCurrentItem(i, false);
            }
        }
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        findViewById(R.id.toolbar_back).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        String word = getIntent().getStringExtra("keyword");
        if (word != null) {
            searchEdit.setText(word);
        }
        if (getIntent().getBooleanExtra("search", false)) {
            search();
        }
    }

    private void search() {
        keyword.setValue(searchEdit.getText().toString().trim());
    }
}
