/*
 * Builds the page fragment for each filter tab, picking the fragment kind from the public type
 * field. Mode 1 yields a teacher list given the tab item's id and its position, and any other mode
 * yields a meditation list given only the id. Because getItem reads type on every call, type
 * should be set before pages are built.
 */
package magicindicator.pagertabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.ralronex.wujiaxinli.module.meditation.MeditationListFragment;
import com.ralronex.wujiaxinli.module.meditation.TeacherListFragment;
import com.ralronex.wujiaxinli.module.meditation.bean.FilterCondition;

import base.BaseTabPagerAdapter;

public class FilterPagerAdapter extends BaseTabPagerAdapter<FilterCondition.ChoiceOpt> {

    public int type;

    public FilterPagerAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (type) {
            case 0:
                return MeditationListFragment.newInstance(items.get(position).getId());
            case 1:
                // Only the teacher list also receives the tab position.
                return TeacherListFragment.newInstance(items.get(position).getId(), position);
            case 2:
                return MeditationListFragment.newInstance(items.get(position).getId());
            default:
                return MeditationListFragment.newInstance(items.get(position).getId());
        }
    }

    public void setType(int type) {
        this.type = type;
    }
}
