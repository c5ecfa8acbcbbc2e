// Stand-in for the LinkedME deep-link SDK's request kinds (not served by a registry): each names
// the path its request is sent to, relative to the link server (the app's server setting,
// app.endpoint.ApiUrls, on this machine the replacement server).
package model;

public enum RequestType {
    APPList("/lkme/app_list"),
    RegisterClose("/lkme/close");

    private final String path;

    RequestType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
