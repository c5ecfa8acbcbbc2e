/*
 * Plain data holder for main tab configuration: a Style with a color string and a Theme holding
 * four numeric values keyed index, my, notice and studyCenter, with no logic beyond getters and
 * setters.
 */
package com.weldemex.kuozhi.cuour.module.main.bean;

public class MainTabConfig {
    private Style style;

    public Style getStyle() {
        return style;
    }

    public void setStyle(Style style) {
        this.style = style;
    }




    /**
     * Inner, not static, so creating one needs an enclosing MainTabConfig instance.
     */
    public class Style{
        private String color;
        private Theme theme;

        public String getColor() {
            return color;
        }

        public Theme getTheme() {
            return theme;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setTheme(Theme theme) {
            this.theme = theme;
        }
    }

    public class Theme{
        private int index;
        private int my;
        /**
         * The only boxed field in Theme: it stays null when unset while the int fields default to
         * 0, so callers must null-check getNotice before unboxing.
         */
        private Integer notice;
        private int studyCenter;

        public int getIndex() {
            return index;
        }

        public int getMy() {
            return my;
        }

        public Integer getNotice() {
            return notice;
        }

        public int getStudyCenter() {
            return studyCenter;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setMy(int my) {
            this.my = my;
        }

        public void setNotice(Integer notice) {
            this.notice = notice;
        }

        public void setStudyCenter(int studyCenter) {
            this.studyCenter = studyCenter;
        }
    }

}
