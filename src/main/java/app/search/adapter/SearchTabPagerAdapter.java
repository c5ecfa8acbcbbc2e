/*
 * Gives a view pager one SearchContentFragmentV2 per search tab, built from the tabList held by
 * the base adapter.
 */
package app.search.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralronex.wujiaxinli.module.search.bean.SearchTabBean;
import com.ralronex.wujiaxinli.module.search.fragment.SearchContentFragmentV2;

import app.base.BaseTabPagerAdapter;

public class SearchTabPagerAdapter extends BaseTabPagerAdapter<SearchTabBean> {

    public SearchTabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // position indexes tabList directly, so it must be below the list's size. Each call builds
        // a new fragment.
        return SearchContentFragmentV2.newInstance(tabList.get(position));
    }
}
