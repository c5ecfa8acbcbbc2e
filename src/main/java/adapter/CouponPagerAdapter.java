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

    @Override
    public long getItemId(int position) {
        // A page is keyed by its tab's id and coupon type, not by its position or title count.
        CouponTabBean tab = tabs.get(position);
        return ((long) tab.getCouponType() << 32) | (String.valueOf(tab.getId()).hashCode() & 0xffffffffL);
    }

    @Override
    public boolean containsItem(long itemId) {
        for (int i = 0; i < tabs.size(); i++) {
            if (getItemId(i) == itemId) {
                return true;
            }
        }
        return false;
    }
}
