/*
 * Binds a list of DayPlanRecyclerWordBean rows, where view type 1 is a heading showing the item's
 * creation time and type 2 is a word row. Word rows get the word name and the properties text,
 * which is plain or blurred from the enable and select flags and drawn on a software layer. After
 * the switch, every row registers child clicks and, where a play button exists, wires it to stream
 * the first pronunciation through a new MediaPlayer. The adapter keeps no state of its own.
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

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.DayPlanRecyclerWordBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.List;

import app.util.ImageLoader;

import logging.LogUtils;

public class DayPlanWordBookAdapter extends BaseMultiItemQuickAdapter<DayPlanRecyclerWordBean, BaseViewHolder> {

    /**
     * Uses the same heading and word layouts as the chapter word book. Each item's own type value
     * selects one, and no layout is registered for types other than 1 and 2.
     */
    public DayPlanWordBookAdapter(List<DayPlanRecyclerWordBean> data) {
        super(data);
        addItemType(1, R.layout.item_chapter_word_book_head);
        addItemType(2, R.layout.item_chapter_word_book_child1);
    }

    @Override
    public void convert(BaseViewHolder helper, DayPlanRecyclerWordBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                // Heading rows reuse the tv_chapter_name view to show the creation time string
                // instead of a chapter name.
                helper.setText(R.id.tv_chapter_name, item.getCreate_time());
                break;
            case 2:
                TextView textView = (TextView) helper.getView(R.id.tv_word_name);
                // This view is looked up without a null check, so the word-row layout must include
                // tv_word_properties.
                TextView propertiesText = helper.getView(R.id.tv_word_properties);
                helper.addOnClickListener(R.id.iv_play_audio);
                textView.setText(item.getWord_name());
                // A software layer lets the BlurMaskFilter span render, because
                // hardware-accelerated drawing does not apply mask filters on older Android
                // releases.
                propertiesText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // Each of the three checks below overwrites the text, so only the last one decides
                // the result.
                if (item.isEnable()) {
                    propertiesText.setText(item.getProperties());
                } else {
                    //加入模糊
                    SpannableString MaskedText = new SpannableString(item.getProperties());
                    // Radius 10 with NORMAL style blurs inside and outside each glyph's edge. The
                    // span below covers the whole string, which must not be null for new
                    // SpannableString.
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
                // Plain when either flag is true, blurred only when both are false. For example,
                // enable false with select false blurs in all three passes and stays blurred.
                if (item.isEnable() || item.isSelect()) {
                    propertiesText.setText(item.getProperties());
                } else {
                    //加入模糊
                    SpannableString MaskedText = new SpannableString(item.getProperties());
                    MaskFilterSpan filterSpan = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
                    MaskedText.setSpan(filterSpan, 0, MaskedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    propertiesText.setText(MaskedText);
                }
                break;
        }
        // These registrations sit outside the switch, so they run for heading rows as well as word
        // rows.
        helper.addOnClickListener(R.id.tv_word_properties).addOnClickListener(R.id.tv_word_detail);
        // getView yields null when the row's layout has no play button, and the audio wiring is
        // then skipped.
        ImageView audioButton = helper.getView(R.id.iv_play_audio);
        if (audioButton != null) {
            // A View holds one click listener, so this replaces any listener set on the button
            // earlier.
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A new player is made per tap. It is released when completion fires or when
                    // the data source fails.
                    MediaPlayer mediaPlayer = new MediaPlayer();

                    try {
                        // Only the first pronunciation is streamed. The list must be non-empty,
                        // because only IOException is caught below.
                        mediaPlayer.setDataSource(item.getWordsPronunciationList().get(0).getVoice_file_url());
                        // prepareAsync returns at once, and the prepared callback arrives on the
                        // main looper after this handler finishes, so the listener registered next
                        // still receives it.
                        mediaPlayer.prepareAsync();
                        Log.i("AAAAAAAAA", item.getWordsPronunciationList().get(0).getVoice_file_url());
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                mediaPlayer.start();
                                // Shows the animated word icon once playback has started.
                                ImageLoader.loadGif(mContext, R.color.white, R.drawable.icon_word_gif, audioButton);
                            }
                        });

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // The parameter shadows the outer variable, but it is the same
                                // player, and release frees it once playback ends.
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
                                // the completion listener next, which releases the player and
                                // restores the icon.
                                return false;
                            }
                        });
                    } catch (IOException e) {
                        LogUtils.error("DayPlanWordBookAdapter", "播放音频失败", e);
                        mediaPlayer.release();
                    }
                    // The tap is reported to Sensors Analytics whether or not the source was set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}
