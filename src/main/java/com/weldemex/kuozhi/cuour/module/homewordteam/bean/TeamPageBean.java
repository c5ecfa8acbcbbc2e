package com.weldemex.kuozhi.cuour.module.homewordteam.bean;

import java.util.List;

/**
 * The joined word team's page (/words_api/teamPage): the team, its check-in count towards the
 * 42-day track, its members with today's state, and the last seven days' records.
 */
public class TeamPageBean {

    private int team_id;
    private int all_count;
    private List<ListBean> list;
    private List<SevenDayBean> seven_day;

    public int getTeam_id() {
        return team_id;
    }

    public int getAll_count() {
        return all_count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<SevenDayBean> getSeven_day() {
        return seven_day;
    }

    /**
     * A member: is_record is today's state (0 not checked in, 1 checked in, 2 may be urged, 3
     * urged, 4 may be exchanged, 5 matching a new teammate, 6 exchanged too often, until
     * unmatch_time).
     */
    public static class ListBean {
        private int id;
        private String nickname;
        private String smallAvatar;
        private int record_num;
        private int is_record;
        private String unmatch_time;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getSmallAvatar() {
            return smallAvatar;
        }

        public int getRecord_num() {
            return record_num;
        }

        public int getIs_record() {
            return is_record;
        }

        public String getUnmatch_time() {
            return unmatch_time;
        }
    }

    /** One of the last seven days: its date and whether the team checked in (1) that day. */
    public static class SevenDayBean {
        private String date;
        private int is_record;

        public String getDate() {
            return date;
        }

        public int getIs_record() {
            return is_record;
        }
    }
}
