/*
 * Collects a score and a written comment: five radio buttons stand for scores 10 down to 6, a text
 * field takes free text, and a counter shows its length. initView looks up the views and attaches
 * every listener, so the view fields are null until it runs. Checking a button stores its score as
 * a string in score, enables the confirm button and unchecks the other four. Tapping confirm hands
 * score and the field's text to the SubmitListener given through setListener, while tapping the
 * close icon dismisses the dialog.
 */
package com.weldemex.commonlib.view.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.weldemex.commonlib.R;

public class NPSClassroomTeacherDialog extends BaseDialogFragment implements View.OnClickListener {

    public ImageView closeButton;
    public RadioButton radioScore10;
    public RadioButton radioScore9;
    public RadioButton radioScore8;
    public RadioButton radioScore7;
    public RadioButton radioScore6;
    public EditText evaluateEdit;
    public TextView contentNumText;
    public Button sureButton;

    public SubmitListener listener;

    /**
     * Holds the selected score as a string, "10" through "6"; it stays empty until a radio button
     * is checked, and after that it is only overwritten by the next checked button.
     */
    public String score = "";

    /**
     * Public no-argument constructor, which the fragment framework needs to recreate the dialog.
     */
    public NPSClassroomTeacherDialog() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.ktc_dialog_nps_classroom_teacher;
    }

    @Override
    public void initView(View view) {
        super.initView(view);


        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        evaluateEdit = (EditText) view.findViewById(R.id.edit_evaluate);
        sureButton = (Button) view.findViewById(R.id.tv_sure);
        // The layout ids count up while the scores count down: radio_button1 maps to 10 and
        // radio_button5 to 6.
        radioScore10 = (RadioButton) view.findViewById(R.id.radio_button1);
        radioScore9 = (RadioButton) view.findViewById(R.id.radio_button2);
        radioScore8 = (RadioButton) view.findViewById(R.id.radio_button3);
        radioScore7 = (RadioButton) view.findViewById(R.id.radio_button4);
        radioScore6 = (RadioButton) view.findViewById(R.id.radio_button5);
        contentNumText = (TextView) view.findViewById(R.id.tv_content_num);

        closeButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);

        // The five listeners keep only one button checked by hand, because each one unchecks the
        // other four. Unchecking fires those buttons' listeners with isChecked false, which the if
        // ignores, so no score is overwritten and no loop starts. Example: checking the 8 button
        // sets score to "8" and clears 10, 9, 7 and 6.
        radioScore10.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Enabling is one way: nothing in this class disables the button again.
                    sureButton.setEnabled(true);
                    score = "10";
                    radioScore9.setChecked(false);
                    radioScore8.setChecked(false);
                    radioScore7.setChecked(false);
                    radioScore6.setChecked(false);
                }
            }
        });


        radioScore9.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sureButton.setEnabled(true);
                    score = "9";
                    radioScore10.setChecked(false);
                    radioScore8.setChecked(false);
                    radioScore7.setChecked(false);
                    radioScore6.setChecked(false);
                }
            }
        });

        radioScore8.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sureButton.setEnabled(true);
                    score = "8";
                    radioScore9.setChecked(false);
                    radioScore10.setChecked(false);
                    radioScore7.setChecked(false);
                    radioScore6.setChecked(false);
                }
            }
        });

        radioScore7.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sureButton.setEnabled(true);
                    score = "7";
                    radioScore9.setChecked(false);
                    radioScore8.setChecked(false);
                    radioScore10.setChecked(false);
                    radioScore6.setChecked(false);
                }

            }
        });
        radioScore6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sureButton.setEnabled(true);
                    score = "6";
                    radioScore9.setChecked(false);
                    radioScore8.setChecked(false);
                    radioScore7.setChecked(false);
                    radioScore10.setChecked(false);
                }
            }
        });

        evaluateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole text is recounted on each change rather than using the edit range;
                // typing 37 characters shows "37/100".
                int length = evaluateEdit.getText().toString().length();
                contentNumText.setText(length + "/100");
            }
        });

    }

    public SubmitListener getListener() {
        return listener;
    }

    public void setListener(SubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_sure && getListener() != null) {
            // Submitting does not dismiss the dialog; the listener receives the score and the text
            // and decides what follows. Without a listener the tap does nothing.
            getListener().onSubmit(score, evaluateEdit.getText().toString());
        }
    }

    public interface SubmitListener {
        void onSubmit(String score, String content);
    }
}
