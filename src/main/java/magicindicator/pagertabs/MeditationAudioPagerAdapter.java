/*
 * Supplies the pages of a meditation audio screen: position 0 builds a new player fragment, and
 * any other position builds a comment fragment with the flags true and false. The Object items are
 * never read here.
 */
package magicindicator.pagertabs;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ralronex.wujiaxinli.module.meditation.MeditationAudioPlayFragment;
import com.ralronex.wujiaxinli.module.meditation.tab.MeditationCommentFragment;

import base.BaseTabPagerAdapter;

public class MeditationAudioPagerAdapter extends BaseTabPagerAdapter<Object> {

    public MeditationAudioPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MeditationAudioPlayFragment.newInstance();
            // Every position above 0 lands here, so any extra tab also shows a comment page.
            default:
                return MeditationCommentFragment.newInstance(true, false);
        }
    }

}
