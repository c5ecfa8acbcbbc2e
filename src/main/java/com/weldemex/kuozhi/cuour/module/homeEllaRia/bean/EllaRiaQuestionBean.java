package com.weldemex.kuozhi.cuour.module.homeEllaRia.bean;

import java.util.ArrayList;

import adapter.QuestionCardAdapter;

/**
 * One question of a free-topic paper: its id, its type and, once marked, its result status
 * ("right", "wrong", "noAnswer" ...). Its stem, choices (metas), right answer (the indexes of the
 * right choices as strings) and analysis; a material question holds its asked part in sub. In the
 * user's wrong and collected lists it also carries the record ids (incorrectId, favorId), when it
 * was added (createdTime, Unix seconds), its exam and mode, whether it is collected and whether it
 * has been deleted since; a marked paper gives the user's answer in testResult.
 */
public class EllaRiaQuestionBean implements QuestionCardAdapter.CardQuestion {
    private int id;
    private EllaRiaQuestionTypeBean type;
    private String status;
    private String stem;
    private String analysis;
    private Metas metas;
    private ArrayList<String> answer;
    private TestResult testResult;
    private EllaRiaQuestionBean sub;
    private Named exam;
    private Named mode;
    private int incorrectId;
    private int favorId;
    private String isFavorite;
    private long createdTime;
    private boolean deleted;
    private boolean select;

    public int getId() {
        return id;
    }

    public EllaRiaQuestionTypeBean getType() {
        return type;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public String getStem() {
        return stem;
    }

    public String getAnalysis() {
        return analysis;
    }

    public Metas getMetas() {
        return metas;
    }

    public ArrayList<String> getAnswer() {
        return answer;
    }

    public TestResult getTestResult() {
        return testResult;
    }

    public EllaRiaQuestionBean getSub() {
        return sub;
    }

    public Named getExam() {
        return exam;
    }

    public Named getMode() {
        return mode;
    }

    public int getIncorrectId() {
        return incorrectId;
    }

    public int getFavorId() {
        return favorId;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
    }

    public long getCreatedTime() {
        return createdTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** The choices of a choice question. */
    public static class Metas {
        private ArrayList<String> choices;

        public ArrayList<String> getChoices() {
            return choices;
        }
    }

    /** The user's marked answer: the chosen indexes and its status. */
    public static class TestResult {
        private ArrayList<String> answer;
        private String status;

        public ArrayList<String> getAnswer() {
            return answer;
        }

        public String getStatus() {
            return status;
        }
    }

    /** The exam or practice mode a question belongs to. */
    public static class Named {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
