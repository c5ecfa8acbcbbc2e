/*
 * Holds the four option lists the listener filter shows, all of the same ChoiceOpt type. A
 * first-level tag carries its second-level tags in its own twoTagList, so the tree is two levels
 * deep. Selection is kept on each option as an int.
 */
package com.ralronex.wujiaxinli.module.mainhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The home page's listener filters: the first-level tags (each with its second-level tags) and
 * the sort, price and gender choices. isSelect 1 marks the chosen option.
 */
public class HomeTeacherTags implements Serializable {

    private List<ChoiceOpt> oneTagList;
    private List<ChoiceOpt> sortChoice;
    private List<ChoiceOpt> priceChoice;
    private List<ChoiceOpt> genderChoice;

    public List<ChoiceOpt> getOneTagList() {
        return oneTagList;
    }

    public List<ChoiceOpt> getSortChoice() {
        return sortChoice;
    }

    public List<ChoiceOpt> getPriceChoice() {
        return priceChoice;
    }

    public List<ChoiceOpt> getGenderChoice() {
        return genderChoice;
    }

    public static class ChoiceOpt implements Serializable {

        private int id;
        private String tagName;
        private int isSelect;
        /**
         * The second-level tags are ChoiceOpt objects too. Their own twoTagList is not read
         * anywhere here.
         */
        private List<ChoiceOpt> twoTagList;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }

        public int getIsSelect() {
            return isSelect;
        }

        /**
         * Writable so a screen can move the chosen mark locally. The value is an int rather than a
         * boolean.
         */
        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public List<ChoiceOpt> getTwoTagList() {
            return twoTagList;
        }
    }
}
