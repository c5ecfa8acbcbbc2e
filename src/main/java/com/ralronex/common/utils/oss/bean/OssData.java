package com.ralronex.common.utils.oss.bean;

/**
 * The upload authority that /listener/getOssAuthority answers with (ApiService.getOssAuthority),
 * handed as a whole to the OSS uploaders: the bucket, its endpoint (the bucket's URL) and the
 * temporary (STS) credentials that sign an upload to it.
 */
public class OssData {
    private String endpoint;
    private String bucketName;
    private String accessKeyId;
    private String accessKeySecret;
    private String securityToken;

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getSecurityToken() {
        return securityToken;
    }
}
