package com.weldemex.kuozhi.cuour.module.homeword.bean;

/**
 * The user's word-book team state (/words_api/teamCurrentStatus): status (1: asked to team up,
 * 2 and 3: in a team, 4 and 5: free to team up), who acted last and whether the user has read it.
 */
public class TeamCurrentStatusBean {
    private int status;
    private int operate_user_id;
    private int is_read;

    public int getStatus() {
        return status;
    }

    public int getOperate_user_id() {
        return operate_user_id;
    }

    public int getIs_read() {
        return is_read;
    }
}
