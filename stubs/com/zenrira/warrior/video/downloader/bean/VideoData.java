// Stand-in for the BSY video SDK (not served): what a download is for (tenant, user, media, the
// file to write and the definition).
package com.zenrira.warrior.video.downloader.bean;

import com.zenrira.warrior.video.Definition;

import java.io.File;

public class VideoData {
    private String tenantId;
    private String userId;
    private String mediaId;
    private File outputFile;
    private Definition definition;

    public VideoData setTenantId(String tenantId) {
        this.tenantId = tenantId;
        return this;
    }

    public VideoData setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public VideoData setMediaId(String mediaId) {
        this.mediaId = mediaId;
        return this;
    }

    public VideoData setOutputFile(File outputFile) {
        this.outputFile = outputFile;
        return this;
    }

    public VideoData setDefinition(Definition definition) {
        this.definition = definition;
        return this;
    }

    public String getTenantId() {
        return tenantId;
    }

    public String getUserId() {
        return userId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public Definition getDefinition() {
        return definition;
    }

    @Override
    public String toString() {
        return "VideoData{tenantId=" + tenantId + ", userId=" + userId + ", mediaId=" + mediaId
                + ", outputFile=" + outputFile + ", definition=" + definition + "}";
    }
}
