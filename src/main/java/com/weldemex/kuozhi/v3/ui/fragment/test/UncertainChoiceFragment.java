package com.weldemex.kuozhi.v3.ui.fragment.test;

import com.weldemex.kuozhi.v3.model.bal.test.QuestionType;

/**
 * 不定项选择题: the choice page's flow (ChoiceFragment) for the uncertain-choice questions
 * (QuestionWidget draws them as choices).
 */
public class UncertainChoiceFragment extends ChoiceFragment {

    public UncertainChoiceFragment() {
        type=QuestionType.uncertain_choice;
    }

    @Override
    public String getTitle() {
        return "不定项选择题";
    }
}
