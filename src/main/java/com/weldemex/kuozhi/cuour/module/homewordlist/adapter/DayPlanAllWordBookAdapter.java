/*
 * Binds each word of a day plan's full word list, held as
 * DayPlanWordBookAllBean.ListBean.WordListBean items, to one row layout that the caller supplies.
 * convert fills in the word name and properties, registers child clicks, and wires the play button
 * to stream the first pronunciation through a new MediaPlayer. It finishes by showing the
 * properties plain or blurred, based on the item's enable and select flags. No state is kept in
 * the adapter between rows.
 */
package com.weldemex.kuozhi.cuour.module.homewordlist.adapter;

import android.graphics.BlurMaskFilter;
import android.media.MediaPlayer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.MaskFilterSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.DayPlanWordBookAllBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.List;

import app.util.ImageLoader;

import logging.LogUtils;

public class DayPlanAllWordBookAdapter extends BaseQuickAdapter<DayPlanWordBookAllBean.ListBean.WordListBean, BaseViewHolder> {

    /**
     * layoutResId is used for every row. It must contain tv_word_name and tv_word_properties,
     * because convert uses both views without null checks. The annotation allows data to be null.
     */
    public DayPlanAllWordBookAdapter(int layoutResId, @Nullable List<DayPlanWordBookAllBean.ListBean.WordListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DayPlanWordBookAllBean.ListBean.WordListBean item) {
        TextView textView = (TextView) helper.getView(R.id.tv_word_name);
        TextView propertiesText = helper.getView(R.id.tv_word_properties);
        helper.addOnClickListener(R.id.iv_play_audio);
        textView.setText(item.getWord_name());
        // This plain text is overwritten by the flag checks at the end of convert.
        propertiesText.setText(item.getProperties());
        helper.addOnClickListener(R.id.tv_word_properties).addOnClickListener(R.id.tv_word_detail);
        ImageView audioButton = helper.getView(R.id.iv_play_audio);
        // Unlike the two text views, the play button is looked up with a null check, so a layout
        // without one simply gets no audio wiring.
        if (audioButton != null) {
            // Setting this listener replaces any click listener the button held before, since a
            // View keeps only one.
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    MediaPlayer mediaPlayer = new MediaPlayer();

                    try {
                        // Only the first pronunciation's voice file is streamed. The list must be
                        // non-empty, because only IOException is handled.
                        mediaPlayer.setDataSource(item.getWordsPronunciationList().get(0).getVoice_file_url());
                        // Preparation finishes asynchronously on the main looper, after this click
                        // handler returns, so the listeners registered below are already in place
                        // when it completes.
                        mediaPlayer.prepareAsync();
                        Log.i("AAAAAAAAA", item.getWordsPronunciationList().get(0).getVoice_file_url());
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                                // Starts the animated icon as playback begins, and the completion
                                // listener switches it back.
                                ImageLoader.loadGif(mContext, R.color.white, R.drawable.icon_word_gif, audioButton);
                            }
                        });

                        // This is where the player is released once its source is set. It also puts the static
                        // icon back after the GIF.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                audioButton.setImageResource(R.drawable.icon_word_audio);
                                Log.i("AAAAAAAAA", "onCompletion: play sound.");
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                Log.i("AAAAAAAAA", "Play online sound onError: " + i + ", " + i1);
                                // Returning false leaves the error unhandled, so MediaPlayer calls
                                // the completion listener next, which releases this player.
                                return false;
                            }
                        });
                    } catch (IOException e) {
                        // A player whose source could not be set gets no callbacks, so it is
                        // released here.
                        mediaPlayer.release();
                        LogUtils.error("DayPlanAllWordBookAdapter", "播放音频失败", e);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // Each of the three checks overwrites the text, so only the last one, the OR test, decides
        // what is shown.
        if (item.isEnable()) {
            propertiesText.setText(item.getProperties());
        } else {
            //加入模糊
            SpannableString MaskedText = new SpannableString(item.getProperties());
            // Radius 10 with NORMAL style blurs inside and outside the glyph edges over the whole
            // string set by the span below. A null properties value would make new SpannableString
            // throw.
            MaskFilterSpan filterSpan = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
            MaskedText.setSpan(filterSpan, 0, MaskedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            propertiesText.setText(MaskedText);
        }
        if (item.isSelect()) {
            propertiesText.setText(item.getProperties());
        } else {
            //加入模糊
            SpannableString MaskedText = new SpannableString(item.getProperties());
            MaskFilterSpan filterSpan = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
            MaskedText.setSpan(filterSpan, 0, MaskedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            propertiesText.setText(MaskedText);
        }
        // Final state: plain when enable or select is true, blurred only when both are false. For
        // example, enable true with select false gives plain, then blur, then plain.
        if (item.isEnable() || item.isSelect()) {
            propertiesText.setText(item.getProperties());
        } else {
            //加入模糊
            SpannableString MaskedText = new SpannableString(item.getProperties());
            MaskFilterSpan filterSpan = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
            MaskedText.setSpan(filterSpan, 0, MaskedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            propertiesText.setText(MaskedText);
        }
    }
}
