// Stand-in for the LinkedME deep-link SDK's request kinds (not served by a registry): each names
// the path its request goes to on the link server. No code of the tree sends a request, so no
// host is named here.
package model;

public enum RequestType {
    APPList("/lkme/app_list"),
    RegisterClose("/lkme/close"),
    Open("/lkme/open"),
    Info("/lkme/info"),
    Session("/lkme/session");

    private final String path;

    RequestType(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
