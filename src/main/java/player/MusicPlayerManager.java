/*
 * Keeps a single MediaPlayer for the app, along with the course and chapter it plays. play()
 * records the course and chapter, then start() releases any previous player, registers the
 * broadcast listener once and prepares the new audio asynchronously. Once prepared, playback
 * begins, the speed is applied, a start broadcast goes out and a tick rebroadcasts progress each
 * second until playback stops. Screen commands are ignored until the player is prepared. Previous
 * and next walk one flat list built from the course's loose chapters followed by each group's
 * chapters, in order.
 */
package player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.ChapterGroup;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.bean.MusicInfoBean;

import java.util.ArrayList;
import java.util.List;

import app.pickmedia.AppConfig;
import broadcast.LocalBroadcastHelper;

/**
 * Plays the meditation audio of a course's chapter (one player for the app) and keeps what is
 * playing; optionally opens the audio play page. The play screens talk to it through
 * LocalBroadcastHelper: it follows the start, pause, previous and next actions they send, and
 * sends the progress (every second while playing), completion and errors back.
 */
public class MusicPlayerManager {

    public static final String TAG = "MusicPlayerManager";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();

    private MediaPlayer mediaPlayer;
    private CourseBean currentCourse;
    private Chapter currentChapter;
    /**
     * True only between the prepared callback and release(); it guards every MediaPlayer query,
     * because positions and durations cannot be read before preparation.
     */
    private boolean prepared;
    /** The context the player follows the screens' actions in (the application). */
    private Context listening;
    /** 0 plays a chapter once, 1 repeats it. */
    private int playMode;
    private float playSpeed = 1f;
    /**
     * Bound to the main looper, so the tick and its broadcasts run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // The tick reschedules itself only while playing, so a pause ends the chain; the START
            // command posts it again.
            if (getPlayState() == 0) {
                send("ACTION_MUSIC_STATUS_PROGRESS_CHANGE");
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static MusicPlayerManager getInstance() {
        return INSTANCE;
    }

    public CourseBean getCurrentCourse() {
        return currentCourse;
    }

    public Chapter getCurrentChapter() {
        return currentChapter;
    }

    /** What is playing: the current chapter, or null when nothing plays. */
    public MusicInfoBean getCurrentMusic() {
        // Builds a new MusicInfoBean on each call.
        return currentChapter == null ? null : new MusicInfoBean(currentChapter);
    }

    /** The id of the course that is playing, -1 when none. */
    public int getCurrentPlayId() {
        return currentCourse == null ? -1 : currentCourse.getId();
    }

    /**
     * Plays the chapter (without one: the course's current chapter, else its first) and, with
     * openPlayPage, opens the audio play page of the course.
     */
    public void play(Context context, CourseBean course, Chapter chapter, boolean openPlayPage) {
        // A null course is ignored, and the current course, chapter and player stay as they were.
        if (course == null) {
            return;
        }
        if (chapter == null) {
            chapter = pickChapter(course);
        }
        currentCourse = course;
        currentChapter = chapter;
        // With no chapter (the course has no loose chapters), nothing new is started.
        if (chapter != null) {
            start(chapter.getMeditationUrl());
        }
        if (openPlayPage) {
            // Only this branch reads context; internal callers pass null together with false.
            ARouter.getInstance().build("/wujia/meditationaudioplaypage")
                    .withString("goods_id", "" + course.getGoodsId())
                    .navigation(context);
        }
    }

    /** Plays the chapter of the current course with the id (listed alone or in its groups). */
    public void playChapter(int chapterId) {
        if (currentCourse == null) {
            return;
        }
        // Loose chapters come first, then each group's chapters; the first id match is played, and
        // an unknown id does nothing.
        List<Chapter> chapters = new ArrayList<>();
        if (currentCourse.getChapters() != null) {
            chapters.addAll(currentCourse.getChapters());
        }
        if (currentCourse.getChapterGroup() != null) {
            for (ChapterGroup group : currentCourse.getChapterGroup()) {
                if (group.getChapterList() != null) {
                    chapters.addAll(group.getChapterList());
                }
            }
        }
        for (Chapter chapter : chapters) {
            if (chapter.getId() == chapterId) {
                play(null, currentCourse, chapter, false);
                return;
            }
        }
    }

    /**
     * Looks only at the loose chapters, not the groups: it prefers the course's current chapter id
     * and falls back to the first entry.
     */
    private static Chapter pickChapter(CourseBean course) {
        List<Chapter> chapters = course.getChapters();
        if (chapters == null || chapters.isEmpty()) {
            return null;
        }
        for (Chapter chapter : chapters) {
            if (chapter.getId() == course.getCurrentChapterId()) {
                return chapter;
            }
        }
        return chapters.get(0);
    }

    /** 0 while playing, 1 otherwise (paused, preparing or nothing loaded). */
    public int getPlayState() {
        // The numbers run opposite to true/false: 0 means playing, and 1 covers every other case.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying() ? 0 : 1;
    }

    public int getPlayMode() {
        return playMode;
    }

    public void setPlayMode(int playMode) {
        this.playMode = playMode;
        if (mediaPlayer != null) {
            // start() also sets looping from playMode, so the mode carries over to later chapters.
            mediaPlayer.setLooping(playMode == 1);
        }
    }

    public float getPlaySpeed() {
        return playSpeed;
    }

    public void setPlaySpeed(float speed) {
        playSpeed = speed;
        // applySpeed acts only while playing; otherwise the speed is only stored and takes effect
        // on the next start.
        applySpeed();
    }

    /** The position in the chapter, in milliseconds. */
    public long getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** The chapter's length, in milliseconds (0 until it is prepared). */
    public long getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    public int getPlayedSeconds() {
        return (int) (getCurrentPosition() / 1000);
    }

    /** Seeks to the percentage (0-100) of the chapter. */
    public void seekTo(int percent) {
        if (mediaPlayer != null && prepared) {
            // Duration is a long, so the product cannot overflow int: 300000 ms at 25% gives
            // 300000 × 25 / 100 = 75000 ms. Percent is not clamped.
            mediaPlayer.seekTo((int) (getDuration() * percent / 100));
        }
    }

    private void onCommand(String action) {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        switch (action) {
            case "ACTION_MUSIC_STATUS_CHANGE_PAUSE":
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
            case "ACTION_MUSIC_STATUS_CHANGE_START":
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                    // Speed is applied after start() because applySpeed skips a player that is not
                    // playing.
                    applySpeed();
                    // Removing the pending tick before posting keeps a single tick chain running.
                    handler.removeCallbacks(progressTick);
                    handler.post(progressTick);
                }
                break;
            case "ACTION_MUSIC_STATUS_CHANGE_PRE":
                step(-1);
                break;
            case "ACTION_MUSIC_STATUS_CHANGE_NEXT":
                step(1);
                break;
            default:
                break;
        }
    }

    /** Plays the chapter before (-1) or after (1) the current one of the course's list. */
    private void step(int offset) {
        List<Chapter> chapters = new ArrayList<>();
        if (currentCourse != null && currentCourse.getChapters() != null) {
            chapters.addAll(currentCourse.getChapters());
        }
        if (currentCourse != null && currentCourse.getChapterGroup() != null) {
            for (ChapterGroup group : currentCourse.getChapterGroup()) {
                if (group.getChapterList() != null) {
                    chapters.addAll(group.getChapterList());
                }
            }
        }
        // indexOf compares chapters with equals. If the current chapter is not found, or the step
        // goes past either end, a broadcast is sent instead: with 3 chapters at index 2, step(1)
        // gives 3 ≥ 3.
        int index = chapters.indexOf(currentChapter);
        if (index < 0 || index + offset < 0 || index + offset >= chapters.size()) {
            send("ACTION_MUSIC_HAS_NEXT_OR_PRE_DATA");
            return;
        }
        play(null, currentCourse, chapters.get(index + offset), false);
    }

    private void applySpeed() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(playSpeed));
        }
    }

    private void listen() {
        Context app = AppConfig.getAppContext();
        // Registers at most once for each application context; the check compares by identity.
        if (app == null || app == listening) {
            return;
        }
        listening = app;
        LocalBroadcastHelper.getInstance().register(app, (c, intent) -> onCommand(intent.getAction()),
                new String[]{"ACTION_MUSIC_STATUS_CHANGE_PAUSE", "ACTION_MUSIC_STATUS_CHANGE_START",
                        "ACTION_MUSIC_STATUS_CHANGE_PRE", "ACTION_MUSIC_STATUS_CHANGE_NEXT"});
    }

    private void send(String action) {
        Context app = AppConfig.getAppContext();
        // Without an application context, the broadcast is dropped.
        if (app != null) {
            LocalBroadcastHelper.getInstance().sendBroadcast(app, action);
        }
    }

    private void start(String url) {
        // Releasing first keeps at most one player alive and clears prepared and the tick before
        // the new audio loads.
        release();
        listen();
        // An empty url leaves no player and sends no broadcast; only a log entry is written.
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "no audio url");
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setLooping(playMode == 1);
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
                applySpeed();
                send("ACTION_MUSIC_STATUS_CHANGE_START");
                handler.post(progressTick);
            });
            mediaPlayer.setOnCompletionListener(mp -> send("ACTION_MUSIC_PLAY_COMPLETE"));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                send("ACTION_MUSIC_STATUS_ERROR");
                // Returning true marks the error as handled, so MediaPlayer does not call the
                // completion listener after it.
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "can't play " + url, e);
            // A failure during setup frees the partly built player before the error broadcast goes
            // out.
            release();
            send("ACTION_MUSIC_STATUS_ERROR");
        }
    }

    public void release() {
        // Course and chapter are kept, but afterwards the position and duration read 0 and the
        // state reads 1 until something is played again.
        prepared = false;
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
