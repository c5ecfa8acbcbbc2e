// Stand-in for the player UI library's in-video quiz dialog (the player UI library is not
// served): holds the positions (seconds) where the video's quizzes are due; the player's stand-in
// hands it none.
package com.baijiayun.videoplayer.ui.dialog;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoQuizDialogFragment extends DialogFragment {

    private final List<Integer> quizTimes = new ArrayList<>();
    private int dueTime = -1;

    /** The quiz time reached at this position, or -1 when no quiz is due. */
    public int isShowTime(int position) {
        dueTime = quizTimes.contains(position) ? position : -1;
        return dueTime;
    }

    /** The due quiz is shown once: it is taken off the list before the dialog opens. */
    public void updateViewBeforeShow() {
        quizTimes.remove(Integer.valueOf(dueTime));
    }
}
