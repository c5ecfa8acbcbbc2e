package com.weldemex.kuozhi.cuour.common.dialog;

import android.view.View;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;

/**
 * Explains the team's cumulative check-in track (the 7, 14, 28 and 42-day marks); its button
 * closes it.
 */
public class WordTeamLearnDoubtDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_word_team_learn_doubt;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
