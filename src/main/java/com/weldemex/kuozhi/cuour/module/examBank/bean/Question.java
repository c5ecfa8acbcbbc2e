package com.weldemex.kuozhi.cuour.module.examBank.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A question of the user's wrong-question or collection lists: its stem (HTML), kind, options
 * (metas), right answer and analysis; a material question's sub-question carries its material.
 * createdTime is when it was added to the list, in seconds. A paper's question may have an
 * explanation video (mediaId and its url, which QuestionParseVideoActivity plays).
 */
public class Question implements Serializable {

    private int id;
    private String stem;
    private QuestionType type;
    private long createdTime;
    private Question material;
    private List<String> metas;
    private List<String> answer;
    private String analysis;
    private String mediaId;
    private String videoUrl;

    public int getId() {
        return id;
    }

    public String getStem() {
        return stem;
    }

    public QuestionType getType() {
        return type;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public Question getMaterial() {
        return material;
    }

    public List<String> getMetas() {
        return metas;
    }

    public List<String> getAnswer() {
        return answer;
    }

    public String getAnalysis() {
        return analysis;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
