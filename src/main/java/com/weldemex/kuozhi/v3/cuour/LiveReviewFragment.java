/*
 * Shows a no-title dialog where the user rates a live lesson with stars and writes a review, then
 * posts it. The course and lesson ids come from the fragment arguments in onCreate. onViewCreated
 * wires three controls: the close button, the star bar, whose changes update a label through
 * getRatingTitle, and the submit button, which checks the text length before calling submit.
 * submit shows a loading dialog while the request runs, and it closes this dialog only when the
 * reply's message field equals "success".
 */
package com.weldemex.kuozhi.v3.cuour;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.cuour.custom.LiveReviewStarView;
import com.weldemex.kuozhi.v3.listener.NormalCallback;
import com.weldemex.kuozhi.v3.model.provider.ErrorQuestionProvider;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.weldemex.kuozhi.v3.view.dialog.LoadDialog;

import java.util.Map;

public class LiveReviewFragment extends DialogFragment {

    public static final String COURSE_ID = "course_id";
    public static final String LESSON_ID = "lesson_id";
    private int mCourseId ;
    private int mLessonId ;
    private TextView mSubmitView;
    private EditText mContentEdt;
    private View mCloseView;
    private TextView mStarTitleView;
    private LiveReviewStarView mStarView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopDialogTheme);
        Bundle arguments = getArguments();
        // Without arguments both ids stay 0 and are still sent on submit.
        if (arguments!=null){
            mCourseId = arguments.getInt(COURSE_ID);
            mLessonId = arguments.getInt(LESSON_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_live_review, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSubmitView = (TextView) view.findViewById(R.id.tv_livereview_submit);
        mStarTitleView = (TextView) view.findViewById(R.id.tv_review_startitle);
        mStarView = (LiveReviewStarView) view.findViewById(R.id.lrs_review_star);
        mContentEdt = (EditText) view.findViewById(R.id.et_review_content);
        mCloseView = view.findViewById(R.id.iv_review_close);

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mStarView.setOnRatingChangeListener(new LiveReviewStarView.onRatingChangeListener() {
            @Override
            public void onChange(int rating) {
                mStarTitleView.setText(getRatingTitle(rating));
            }
        });
        mSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mContentEdt.getText().toString();
                // Reviews shorter than five characters, counted in UTF-16 units, are rejected with
                // a toast and nothing is sent; for example, a four-character text stops here.
                if (content.length()<5){
                    CommonUtil.shortToast(getContext(),"多写点评价内容吧!");
                    return;
                }
                submit(mCourseId,mLessonId,mStarView.getRating(),content);
            }
        });
    }

    /**
     * Protected, so a subclass can replace the sending step. The loading dialog is dismissed first
     * in the success callback, before the reply is checked.
     */
    protected void submit(int courseId,int lessonId,int rating,String content){
        final LoadDialog loadDialog  = LoadDialog.create(getActivity());
        loadDialog.show();
        new ErrorQuestionProvider(getContext()).submitLiveReview(courseId,lessonId,rating,content)
                .success(new NormalCallback<Map>() {
                    @Override
                    public void success(Map obj) {
                        loadDialog.dismiss();
                        // A null reply or any message other than "success" leaves the review
                        // dialog open, so the user can edit and submit again.
                        if (obj==null || !"success".equals(obj.get("message"))){
                            CommonUtil.shortToast(getContext(),"评价失败");
                        }else {
                            dismiss();
                            CommonUtil.shortToast(getContext(),"评价成功");
                        }
                    }
                });
    }

    /**
     * Ratings 1 to 5 each map to a quoted label; any other value, such as 0, leaves the label as
     * an empty string.
     */
    private String getRatingTitle(int rating){
        String title = "";
        switch (rating){
            case 1:
                title = "\"很差\"";
                break;
            case 2:
                title = "\"较差\"";
                break;
            case 3:
                title = "\"一般\"";
                break;
            case 4:
                title = "\"较好\"";
                break;
            case 5:
                title = "\"很好\"";
                break;
        }
        return title;
    }
}
