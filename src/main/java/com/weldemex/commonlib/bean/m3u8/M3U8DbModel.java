package com.weldemex.commonlib.bean.m3u8;

import java.io.Serializable;

/**
 * The stored state of a lesson's M3U8 (HLS) video download: whose it is, the playlist it comes
 * from, how many of its files are fetched, and whether it is finished (finish 1).
 */
public class M3U8DbModel implements Serializable {
    public int lessonId;
    public String userId;
    public String host;
    public String playList;
    public int totalNum;
    public int downloadNum;
    public int finish;
}
