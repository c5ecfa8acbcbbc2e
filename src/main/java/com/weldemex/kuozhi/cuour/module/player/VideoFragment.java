package com.weldemex.kuozhi.cuour.module.player;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.weldemex.kuozhi.cuour.module.videoAndAudio.LessonVideoPlayerFragment;

/**
 * The lesson player of the course pages: the lesson video (LessonVideoPlayerFragment: learning
 * reports, the saved position, the points' questions), which in audio mode plays the lesson's
 * audio in the video's place, from where the video was.
 */
public class VideoFragment extends LessonVideoPlayerFragment {

    public String videoUrl;
    public String audioUri;
    public boolean audioMode;
    public String lessonTitle;

    /**
     * The cover, the length and the network are not the player's to use: the player reads the
     * length from the media. With audioMode the lesson starts on its audio.
     */
    public static VideoFragment newInstance(int courseId, int lessonId, String coverUrl, int length,
                                            String audioUri, String videoUrl, boolean isWifi, boolean audioMode) {
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        arguments.putInt("lessonId", lessonId);
        arguments.putString("playUrl", audioMode ? audioUri : videoUrl);
        arguments.putString("videoType", "video");
        arguments.putString("videoUrl", videoUrl);
        arguments.putString("audioUri", audioUri);
        arguments.putBoolean("audioMode", audioMode);
        VideoFragment fragment = new VideoFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoUrl = getArguments().getString("videoUrl");
        audioUri = getArguments().getString("audioUri");
        audioMode = getArguments().getBoolean("audioMode");
    }

    /** Before the fragment is added: the class the learning is reported under. */
    public void setClassroomId(int classroomId) {
        getArguments().putInt("classroomId", classroomId);
    }

    /** Before the fragment is added: the second to start at; 0 resumes where the lesson was left. */
    public void setStartPosition(int position) {
        getArguments().putInt("lastPlayPosition", position);
    }

    public void setLessonTitle(String title) {
        lessonTitle = title;
    }

    /** Plays the lesson's audio (true) or its video (false) on, from the current position. */
    public void setAudioMode(boolean audioMode) {
        this.audioMode = audioMode;
        String url = audioMode ? audioUri : videoUrl;
        if (player != null && !TextUtils.isEmpty(url)) {
            long position = getPosition();
            playUrl(url);
            seekTo(position);
        }
    }

    public void release() {
        releasePlayer();
    }
}
