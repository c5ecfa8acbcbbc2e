/*
 * Maps meditation detail tabs to fragments by position: 0 the introduction, 1 a chapter list keyed
 * by that tab bean's index type, and 2 comments. Positions past 2 fall back to the introduction,
 * and items must hold beans at positions 1 and 2 when those pages are built.
 */
package magicindicator.pagertabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralronex.wujiaxinli.module.meditation.bean.MeditationTabBean;
import com.ralronex.wujiaxinli.module.meditation.tab.MeditationChapterListFragment;
import com.ralronex.wujiaxinli.module.meditation.tab.MeditationCommentFragment;
import com.ralronex.wujiaxinli.module.meditation.tab.MeditationIntroduceFragment;

import base.BaseTabPagerAdapter;

public class MeditationTabPagerAdapter extends BaseTabPagerAdapter<MeditationTabBean> {

    public MeditationTabPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MeditationIntroduceFragment.newInstance();
            case 1:
                return MeditationChapterListFragment.newInstance(items.get(position).getIndexType());
            case 2:
                // The second flag is true only when this tab's index type equals 2. The first flag
                // is false here, while the audio screen's comment page passes true.
                return MeditationCommentFragment.newInstance(false, items.get(position).getIndexType() == 2 ? true : false);
            default:
                return MeditationIntroduceFragment.newInstance();
        }
    }
}
