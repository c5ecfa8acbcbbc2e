/*
 * Holds one group of common questions with an expand flag that the list adapter reads and
 * setExpand changes. Each question is a ProblemDetail that writes its title and then its content
 * to a Parcel and reads them back in the same order, so it can travel as an extra.
 */
package com.ralronex.wujiaxinli.module.homemine.bean;

import java.util.List;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A group of common questions from /user/problemInfo; expand says whether the list shows it open.
 * Each question (ProblemDetail) goes to the detail screen as a Parcelable extra.
 */
public class CommonProblemsResponse {

    private int id;
    /**
     * False by default, so a group shows collapsed until setExpand(true) is called.
     */
    private boolean expand;
    private String typeName;
    private List<ProblemDetail> problemList;

    public String getTypeName() {
        return typeName;
    }

    public List<ProblemDetail> getProblemList() {
        return problemList;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public static class ProblemDetail implements Parcelable {

        private String title;
        private String content;

        public ProblemDetail(String title, String content) {
            this.title = title;
            this.content = content;
        }

        /**
         * Reads the fields in the order writeToParcel writes them; changing one order without the
         * other would swap title and content.
         */
        protected ProblemDetail(Parcel in) {
            title = in.readString();
            content = in.readString();
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(content);
        }

        /**
         * Required by Parcelable to rebuild a question, or an array of them, on the receiving
         * side.
         */
        public static final Creator<ProblemDetail> CREATOR = new Creator<ProblemDetail>() {
            @Override
            public ProblemDetail createFromParcel(Parcel in) {
                return new ProblemDetail(in);
            }

            @Override
            public ProblemDetail[] newArray(int size) {
                return new ProblemDetail[size];
            }
        };
    }
}
