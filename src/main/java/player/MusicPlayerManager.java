package player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;
import com.ralronex.wujiaxinli.module.mainhome.bean.ChapterGroup;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.bean.MusicInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the meditation audio of a course's chapter (one player for the app) and keeps what is
 * playing; optionally opens the audio play page.
 */
public class MusicPlayerManager {

    public static final String TAG = "MusicPlayerManager";

    private static final MusicPlayerManager INSTANCE = new MusicPlayerManager();

    private MediaPlayer mediaPlayer;
    private CourseBean currentCourse;
    private Chapter currentChapter;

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
        if (course == null) {
            return;
        }
        if (chapter == null) {
            chapter = pickChapter(course);
        }
        currentCourse = course;
        currentChapter = chapter;
        if (chapter != null) {
            start(chapter.getMeditationUrl());
        }
        if (openPlayPage) {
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

    private void start(String url) {
        release();
        if (TextUtils.isEmpty(url)) {
            Log.e(TAG, "no audio url");
            return;
        }
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "can't play " + url, e);
            release();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
