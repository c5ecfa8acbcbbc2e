package com.ralronex.common.utils.oss.bean;

/**
 * The upload authority that /listener/getOssAuthority answers with (ApiService.getOssAuthority),
 * handed as a whole to the OSS uploaders.
 */
public class OssData {
}
