// Stand-in for the live SDK's partner loading art (the live-class SDK is not served): the loading
// window's background and icon URLs a partner may set; empty for the defaults.
package com.baijiayun.livecore.models;

public class LPSmallCourseLogo {
    public String loadingBgUrl;
    public String loadingCustomIconUrl;

    public String getLoadingBgUrl() { return loadingBgUrl; }
    public String getLoadingCustomIconUrl() { return loadingCustomIconUrl; }
}
