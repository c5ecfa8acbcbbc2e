/*
 * Holds one chapter's fields as get/set pairs, except for meditationUrl, which has no setter.
 * getMeditationUrl decrypts aesSourceInfo with AesUtil the first time it is needed and keeps the
 * text in meditationUrl for later calls. The release and audition ints are exposed only as
 * booleans that are true for the value 1.
 */
package com.ralronex.wujiaxinli.module.mainhome.bean;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;

import app.util3.AesUtil;

public class Chapter {
    private String chapterContent;
    private String chapterTitle;
    private int contentType;
    private int id;
    private int lastLearnPositionTmp;
    private int releaseStatus;
    /**
     * Read only by getMeditationUrl, and no setter writes it; it holds the ciphertext that method
     * decodes.
     */
    private String aesSourceInfo;
    private String sourceInfo;
    private int sourceTime;
    private int studyStatus;
    private int auditionStatus;
    private String meditationUrl;

    public String getChapterContent() {
        return chapterContent;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public int getContentType() {
        return contentType;
    }

    public int getId() {
        return id;
    }

    public int getLastLearnPositionTmp() {
        return lastLearnPositionTmp;
    }

    public String getMeditationUrl() {
        // Any non-empty value returns at once, including one stored by an earlier call; null and
        // the empty string both fall through to decryption.
        if (!TextUtils.isEmpty(meditationUrl))
            return meditationUrl;

        // decrypt aesSourceInfo once and cache the result
        try {
            byte[] result = AesUtil.decrypt(aesSourceInfo, "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8));
            // The decrypted bytes become text in the platform's default charset.
            meditationUrl = new String(result);
        } catch (Exception e) {
            // A failed decryption is only printed. The field keeps its old null or empty value,
            // that value is returned, and the next call tries again.
            e.printStackTrace();
        }

        return meditationUrl;
    }

    public String getSourceInfo() {
        return sourceInfo;
    }

    public int getSourceTime() {
        return sourceTime;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    public boolean isAuditionStatus() {
        return auditionStatus == 1;
    }

    public boolean isReleaseStatus() {
        return releaseStatus == 1;
    }

    /**
     * This setter takes the raw int while the getter returns a boolean: 1 makes isAuditionStatus
     * true, and any other number makes it false.
     */
    public void setAuditionStatus(int auditionStatus) {
        this.auditionStatus = auditionStatus;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLastLearnPositionTmp(int lastLearnPositionTmp) {
        this.lastLearnPositionTmp = lastLearnPositionTmp;
    }

    public void setReleaseStatus(int releaseStatus) {
        this.releaseStatus = releaseStatus;
    }

    public void setSourceInfo(String sourceInfo) {
        this.sourceInfo = sourceInfo;
    }

    public void setSourceTime(int sourceTime) {
        this.sourceTime = sourceTime;
    }

    public void setStudyStatus(int studyStatus) {
        this.studyStatus = studyStatus;
    }
}
