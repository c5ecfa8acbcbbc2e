/*
 * Holds the server's answer with a video's play address; ScanQRActivity treats a missing data
 * object or an empty videoUri as a bad address.
 */
package com.weldemex.kuozhi.cuour.module.zxing.bean;

/**
 * A video's play address (api_v2/get_question_video_url): data.videoUri.
 */
public class QRCodeVideoUrlBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String videoUri;

        public String getVideoUri() {
            return videoUri;
        }
    }
}
