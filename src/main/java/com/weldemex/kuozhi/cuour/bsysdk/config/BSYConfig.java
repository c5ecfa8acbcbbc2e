package com.weldemex.kuozhi.cuour.bsysdk.config;

/**
 * The BSY tenant, user and access token that the player and the downloader use. The player screen
 * sets them from the lesson's BSY session and token (fixed ones for local files).
 */
public class BSYConfig {
    public static String TENANT_ID = "";
    public static String USER_ID = "";
    public static String TOKEN = "";
}
