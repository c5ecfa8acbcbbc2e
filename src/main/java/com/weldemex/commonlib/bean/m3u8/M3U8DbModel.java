package com.weldemex.commonlib.bean.m3u8;

import java.io.Serializable;

/**
 * The stored state of a lesson's M3U8 (HLS) video download; its fields come in with the download
 * screens that read them.
 */
public class M3U8DbModel implements Serializable {
}
