/*
 * Holds, for each kind of question, how many wrong or collected questions the user has. The seven
 * count fields carry the same names as the QuestionType constants, so each count can be matched to
 * its kind by name.
 */
package com.weldemex.kuozhi.cuour.module.examBank.bean;

/**
 * How many wrong (or collected) questions the user has of each type.
 */
public class ExamMyQuestionTypeBean {

    /**
     * Wraps the counts in one object, as the answer nests them.
     */
    private IncorrectType incorrectType;

    public IncorrectType getIncorrectType() {
        return incorrectType;
    }

    /**
     * A count that is never filled reads as 0, so a kind the user has no questions of shows 0.
     */
    public static class IncorrectType {
        private int single_choice;
        private int choice;
        private int uncertain_choice;
        private int determine;
        private int fill;
        private int essay;
        private int material;

        public int getSingle_choice() {
            return single_choice;
        }

        public int getChoice() {
            return choice;
        }

        public int getUncertain_choice() {
            return uncertain_choice;
        }

        public int getDetermine() {
            return determine;
        }

        public int getFill() {
            return fill;
        }

        public int getEssay() {
            return essay;
        }

        public int getMaterial() {
            return material;
        }
    }
}
