package com.weldemex.kuozhi.cuour.module.examBank.bean;

/**
 * A point's explanation video (api.ApiService.playScanCodeVideo, the MBA ability videos):
 * data.videoUri, or data.url for the MBA videos.
 */
public class PointVideoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String videoUri;
        private String url;

        public String getVideoUri() {
            return videoUri;
        }

        public String getUrl() {
            return url;
        }
    }
}
