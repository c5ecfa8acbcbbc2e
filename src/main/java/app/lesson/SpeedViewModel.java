/*
 * Publishes a fixed list of eight playback speeds, from 0.5x to 2.5x in ascending order, each
 * pairing a float multiplier with its label. postValue lets loadSpeeds be called from any thread.
 */
package app.lesson;

import com.ralronex.wujiaxinli.module.meditation.bean.SpeedBean;

import java.util.ArrayList;

import viewmodel.BaseViewModel2;

public class SpeedViewModel extends BaseViewModel2<SpeedBean> {
    public void loadSpeeds() {
        ArrayList<SpeedBean> speeds = new ArrayList<>();
        // 0.5/0.75/1/1.25/1.5/1.75/2/2.5
        speeds.add(new SpeedBean(0.5f ,"0.5x"));
        speeds.add(new SpeedBean(0.75f ,"0.75x"));
        speeds.add(new SpeedBean(1f ,"1.0x"));
        speeds.add(new SpeedBean(1.25f ,"1.25x"));
        speeds.add(new SpeedBean(1.5f ,"1.5x"));
        speeds.add(new SpeedBean(1.75f ,"1.75x"));
        speeds.add(new SpeedBean(2f ,"2.0x"));
        speeds.add(new SpeedBean(2.5f ,"2.5x"));
        listData.postValue(speeds);
    }
}
