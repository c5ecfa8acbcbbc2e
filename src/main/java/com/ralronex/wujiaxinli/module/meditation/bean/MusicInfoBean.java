/*
 * A Serializable holder for one Chapter. getChapterId returns 0 instead of throwing when the
 * chapter field is null.
 */
package com.ralronex.wujiaxinli.module.meditation.bean;

import androidx.annotation.NonNull;

import com.ralronex.wujiaxinli.module.mainhome.bean.Chapter;

import java.io.Serializable;

public class MusicInfoBean implements Serializable {

    private Chapter chapter;

    public MusicInfoBean(@NonNull Chapter chapter) {
        this.chapter = chapter;
    }

    @NonNull
    public Chapter getChapter() {
        return chapter;
    }

    public int getChapterId() {
        return chapter != null ? chapter.getId() : 0;
    }
}
