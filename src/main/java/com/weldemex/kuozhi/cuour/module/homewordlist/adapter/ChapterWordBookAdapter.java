/*
 * Binds a flat list of ChapterRecyclerWordBean rows to a RecyclerView, where view type 1 is a
 * heading row showing a chapter name and type 2 is a word row showing a word. For every row,
 * convert registers child clicks, wires the play button to stream the item's first pronunciation
 * through a fresh MediaPlayer, and shows the properties text either plain or blurred from the
 * item's enable and select flags. The adapter keeps no state of its own, so each row's view
 * depends only on its item.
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
import com.weldemex.kuozhi.cuour.module.homewordlist.bean.ChapterRecyclerWordBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.List;

import app.util.ImageLoader;

import logging.LogUtils;

public class ChapterWordBookAdapter extends BaseMultiItemQuickAdapter<ChapterRecyclerWordBean, BaseViewHolder> {

    /**
     * Maps view type 1 to the heading layout and type 2 to the word layout. Each item's own type
     * value picks which layout BaseMultiItemQuickAdapter inflates, so no layout is registered here
     * for any other type.
     */
    public ChapterWordBookAdapter(List<ChapterRecyclerWordBean> data) {
        super(data);
        addItemType(1, R.layout.item_chapter_word_book_head);
        addItemType(2, R.layout.item_chapter_word_book_child1);
    }

    @Override
    public void convert(BaseViewHolder helper, ChapterRecyclerWordBean item) {
        // Only the row-specific text is set inside the switch. Everything after it runs for both
        // row types, which is why the later view lookups are null-checked.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_chapter_name, item.getChapter_name());
                break;
            case 2:
                TextView textView = (TextView) helper.getView(R.id.tv_word_name);
                helper.addOnClickListener(R.id.iv_play_audio);
                textView.setText(item.getWord_name());
                break;
        }
        // Registers the properties and detail views with the adapter's child-click callback, so
        // taps on them reach the OnItemChildClickListener the host sets.
        helper.addOnClickListener(R.id.tv_word_properties).addOnClickListener(R.id.tv_word_detail);
        ImageView audioButton = helper.getView(R.id.iv_play_audio);
        // getView yields null when the inflated layout has no view with that id, and the audio
        // wiring is then skipped for that row.
        if (audioButton != null) {
            // A View keeps a single click listener, so this replaces any listener set on the
            // button earlier.
            audioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // A new player is made per tap. It is released in the completion callback,
                    // or right away when the data source cannot be set.
                    MediaPlayer mediaPlayer = new MediaPlayer();

                    try {
                        // Only the first pronunciation is played. The list must be non-empty,
                        // because get(0) on an empty list throws and only IOException is caught
                        // below.
                        mediaPlayer.setDataSource(item.getWordsPronunciationList().get(0).getVoice_file_url());
                        // prepareAsync returns at once, and readiness arrives later through the
                        // prepared listener. The callback is delivered on the main looper, so
                        // registering the listener after this call still catches it, since this
                        // click handler finishes first.
                        mediaPlayer.prepareAsync();
                        Log.i("AAAAAAAAA", item.getWordsPronunciationList().get(0).getVoice_file_url());
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mediaPlayer) {
                                // Playback starts only after preparation finishes, and the button
                                // is then handed to ImageLoader.loadGif with the animated word
                                // icon.
                                mediaPlayer.start();
                                ImageLoader.loadGif(mContext, com.ralronex.baselib.R.color.white, R.drawable.icon_word_gif, audioButton);
                            }
                        });

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // The callback's parameter shadows the outer variable, but it is
                                // the same player the listener was set on.
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                // Puts the static audio icon back in place of the animation
                                // started in onPrepared.
                                audioButton.setImageResource(R.drawable.icon_word_audio);
                                Log.i("AAAAAAAAA", "onCompletion: play sound.");
                            }
                        });
                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                                Log.i("AAAAAAAAA", "Play online sound onError: " + i + ", " + i1);
                                // Returning false marks the error as not handled, so MediaPlayer
                                // goes on to call the completion listener, which releases the
                                // player and restores the icon.
                                return false;
                            }
                        });
                    } catch (IOException e) {
                        LogUtils.error("ChapterWordBookAdapter", "播放音频失败", e);
                        mediaPlayer.release();
                    }
                    // The click is reported to Sensors Analytics whether or not the source could
                    // be set.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        // The properties block also runs for both row types, and the null check skips rows whose
        // layout has no properties view.
        TextView propertiesText = helper.getView(R.id.tv_word_properties);
        if (propertiesText != null) {
            // Each of the three checks below writes the text again, so a later check overwrites an
            // earlier one.
            if (item.isEnable()) {
                propertiesText.setText(item.getProperties());
            } else {
                //加入模糊
                SpannableString MaskedText = new SpannableString(item.getProperties());
                // BlurMaskFilter with radius 10 and NORMAL style blurs the glyphs both inside and
                // outside their edges, so the text keeps its layout but is hard to read.
                MaskFilterSpan filterSpan = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
                // The span covers 0 to the full length, so the whole string is blurred. new
                // SpannableString needs a non-null properties value.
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
            // This last check decides what stays on screen: plain text when either flag is true,
            // blurred only when both are false. For example, enable false with select true gives
            // blur, then plain, then plain.
            if (item.isEnable() || item.isSelect()) {
                propertiesText.setText(item.getProperties());
            } else {//加入模糊
                SpannableString MaskedText = new SpannableString(item.getProperties());
                MaskFilterSpan filterSpan = new MaskFilterSpan(new BlurMaskFilter(10, BlurMaskFilter.Blur.NORMAL));
                MaskedText.setSpan(filterSpan, 0, MaskedText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                propertiesText.setText(MaskedText);
            }
        }
    }
}
