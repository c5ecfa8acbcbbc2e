package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.ralronex.wujiaxinli.module.mycoupon.CouponListFragment;
import com.ralronex.wujiaxinli.module.mycoupon.bean.CouponTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The coupon pages, one CouponListFragment per tab (its id as the key, its coupon type).
 */
public class CouponPagerAdapter extends FragmentStateAdapter {

    private final List<CouponTabBean> tabs = new ArrayList<>();

    public CouponPagerAdapter(@NonNull FragmentActivity activity) {
        super(activity);
    }

    /** Takes the tabs; notify false keeps the pages as they are (the counts in the titles changed). */
    public void setTabData(List<CouponTabBean> data, boolean notify) {
        int before = tabs.size();
        tabs.clear();
        if (data != null) {
            tabs.addAll(data);
        }
        if (notify || before != tabs.size()) {
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        CouponTabBean tab = tabs.get(position);
        return CouponListFragment.newInstance(tab.getId(), tab.getCouponType());
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
