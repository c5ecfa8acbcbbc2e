package com.weldemex.kuozhi.cuour.common.dialog;

import android.view.View;

import com.weldemex.commonlib.view.dialog.BaseDialogFragment;
import com.weldemex.kuozhi.R;

/**
 * The rules of learning a word book in a team; its button closes it.
 */
public class WordTeamRuleDialog extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_word_team_rule;
    }

    @Override
    public void initView(View view) {
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> dismissAllowingStateLoss());
    }
}
