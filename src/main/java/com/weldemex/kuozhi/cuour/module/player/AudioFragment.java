package com.weldemex.kuozhi.cuour.module.player;

import android.os.Bundle;

import com.weldemex.kuozhi.cuour.module.videoAndAudio.LessonVideoPlayerFragment;

/**
 * An audio lesson of the course pages: the lesson player (LessonVideoPlayerFragment, with its
 * learning reports and saved position) on the lesson's audio.
 */
public class AudioFragment extends LessonVideoPlayerFragment {

    /** The cover and the length are not the player's to use: it reads the length from the media. */
    public static AudioFragment newInstance(int courseId, int lessonId, String coverUrl, int length, String audioUri) {
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        arguments.putInt("lessonId", lessonId);
        arguments.putString("playUrl", audioUri);
        arguments.putString("videoType", "audio");
        arguments.putBoolean("showAiQuestion", false);
        AudioFragment fragment = new AudioFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    public void stop() {
        pause();
    }

    public void release() {
        releasePlayer();
    }
}
