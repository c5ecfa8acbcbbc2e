/*
 * Plain mutable data holder for reservable meeting times: a count of reservations still allowed
 * plus a list of ReserveData slots, each with getters and setters that store and return values
 * unchanged.
 */
package com.weldemex.commonlib.bean;

import java.util.List;

public class CaseMeetingTime {
    private int canReserveTimes;
    /**
     * Stays null until setLists is called; getLists returns this same list, so callers that modify
     * it change the bean.
     */
    private List<ReserveData> lists;

    public int getCanReserveTimes() {
        return canReserveTimes;
    }

    public List<ReserveData> getLists() {
        return lists;
    }

    public void setCanReserveTimes(int canReserveTimes) {
        this.canReserveTimes = canReserveTimes;
    }

    public void setLists(List<ReserveData> lists) {
        this.lists = lists;
    }

    /**
     * One time slot; the setters do no validation, so nothing checks that end_time follows
     * start_time or that reserveTime agrees with them.
     */
    public static class ReserveData {
        /**
         * start_time and end_time are longs while reserveTime is a separate string; no code here
         * converts between them.
         */
        private long end_time;
        private int id;
        private String parent_course_id;
        private String parent_lesson_id;
        private int reservation_number;
        /**
         * reserveState and reservation_number are raw ints with no defined range here; unset
         * fields default to 0.
         */
        private int reserveState;
        private String reserveTime;
        private long start_time;

        public long getEnd_time() {
            return end_time;
        }

        public int getId() {
            return id;
        }

        public String getParent_course_id() {
            return parent_course_id;
        }

        public String getParent_lesson_id() {
            return parent_lesson_id;
        }

        public int getReservation_number() {
            return reservation_number;
        }

        public int getReserveState() {
            return reserveState;
        }

        public long getStart_time() {
            return start_time;
        }

        public String getReserveTime() {
            return reserveTime;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setParent_course_id(String parent_course_id) {
            this.parent_course_id = parent_course_id;
        }

        public void setParent_lesson_id(String parent_lesson_id) {
            this.parent_lesson_id = parent_lesson_id;
        }

        public void setReservation_number(int reservation_number) {
            this.reservation_number = reservation_number;
        }

        public void setReserveState(int reserveState) {
            this.reserveState = reserveState;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public void setReserveTime(String reserveTime) {
            this.reserveTime = reserveTime;
        }
    }
}
