// Stand-in for the BSY live SDK's courseware view (com.zenrira.warrior.whiteboard.ICourseWareView;
// not served; the SDK draws the whiteboard): the view a room hands its handlers to show.
package com.zenrira.warrior.whiteboard;

import android.view.View;

public interface ICourseWareView {
    View getView();
}
