// Stand-in for the live SDK's uploaded chat picture (the live-class SDK is not served): where the
// picture can be loaded from and its size in pixels.
package com.baijiayun.livecore.models;

public class LPUploadingImageModel {
    public String url;
    public int width;
    public int height;

    public LPUploadingImageModel(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    public String getUrl() { return url; }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
