// Stand-in for the player UI library's VideoPlayActivity (the player UI library is not served; its
// player needs a native decoder): the base of a video screen. It keeps the screen's player, video
// view, options and subscriptions, posts the background-audio notification, shows the user's name
// as a marquee over the video, lays the video out for the orientation and keeps which controls
// are enabled. Subclasses build the player and the views.
package com.baijiayun.videoplayer.ui.activity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.fragment.app.DialogFragment;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.dialog.VideoQuizDialogFragment;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;

import io.reactivex.disposables.Disposable;

public class VideoPlayActivity extends AppCompatActivity {

    public static final String NOTIFICATION_CHANNEL_ID = "bjy_video_play";
    private static final int NOTIFICATION_ID = 0x5642;

    protected VideoPlayerConfig videoPlayerConfig;
    protected long videoId;
    protected ViewGroup marqueeContainer;
    protected BJYVideoView videoView;
    protected IBJYVideoPlayer bjyVideoPlayer;
    protected VideoQuizDialogFragment videoQuizDialogFragment;
    protected boolean isLandscape;
    protected Disposable subscriptionOfVideoPrepare;
    protected Disposable subscriptionOfPlayingTime;

    private boolean seekEnable = true;
    private boolean videoRateEnable = true;
    private boolean toggleScreenEnable = true;
    private NotificationCompat.Builder notificationBuilder;

    public boolean isEnablePip() {
        return true;
    }

    protected void checkOrCreateNotificationChannel() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(NOTIFICATION_CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL_ID, "video",
                    NotificationManager.IMPORTANCE_LOW));
        }
    }

    /** A marquee runs when the player has one and the screen knows whose name to show. */
    protected boolean checkHorseLampConfig(Object horseLamp, VideoPlayerConfig config) {
        return horseLamp != null && config != null && !TextUtils.isEmpty(config.userName);
    }

    /** Shows the user's name over the video. */
    protected void startMarqueeTape() {
        if (marqueeContainer == null || videoPlayerConfig == null) {
            return;
        }
        TextView marquee = new TextView(this);
        marquee.setText(videoPlayerConfig.userName);
        marquee.setTextColor(0x80FFFFFF);
        marqueeContainer.addView(marquee);
    }

    protected void createNotification(String title, String content, long duration, long position, int largeIcon,
                                      int smallIcon, int actionIcon, Class<?> target) {
        PendingIntent open = PendingIntent.getActivity(this, 0, new Intent(this, target),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon != 0 ? smallIcon : actionIcon)
                .setContentIntent(open)
                .setOnlyAlertOnce(true)
                .setProgress((int) duration, (int) position, false)
                .addAction(actionIcon, "", open);
        postNotification();
    }

    /** Shows the play or pause icon on the notification's action. */
    protected void updatePlayState(int actionIcon) {
        if (notificationBuilder == null) {
            return;
        }
        notificationBuilder.clearActions();
        notificationBuilder.addAction(actionIcon, "", null);
        postNotification();
    }

    protected void updatePlayTime(long position, long duration) {
        if (notificationBuilder == null) {
            return;
        }
        notificationBuilder.setProgress((int) duration, (int) position, false);
        postNotification();
    }

    private void postNotification() {
        Notification notification = notificationBuilder.build();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification);
    }

    protected void showDialogFragment(DialogFragment dialogFragment) {
        if (!dialogFragment.isAdded()) {
            dialogFragment.show(getSupportFragmentManager(), dialogFragment.getClass().getSimpleName());
        }
    }

    /** Landscape: the video fills the screen; portrait: a 16:9 strip at the width. */
    protected void requestLayout(boolean landscape) {
        if (videoView == null) {
            return;
        }
        ViewGroup.LayoutParams params = videoView.getLayoutParams();
        params.height = landscape ? ViewGroup.LayoutParams.MATCH_PARENT
                : getResources().getDisplayMetrics().widthPixels * 9 / 16;
        videoView.setLayoutParams(params);
    }

    protected void setSeekEnable(boolean enable) {
        seekEnable = enable;
    }

    protected void setVideoRateEnable(boolean enable) {
        videoRateEnable = enable;
    }

    protected void setToggleScreenEnable(boolean enable) {
        toggleScreenEnable = enable;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (subscriptionOfVideoPrepare != null) subscriptionOfVideoPrepare.dispose();
        if (subscriptionOfPlayingTime != null) subscriptionOfPlayingTime.dispose();
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
