// Stand-in for the live SDK UI's presenter base (the live-class SDK is not served): what a dialog's
// presenter does once it is handed to the dialog (subscribe to the room's streams).
package com.baijiayun.livebase.base;

public interface BasePresenter {
    void subscribe();
}
