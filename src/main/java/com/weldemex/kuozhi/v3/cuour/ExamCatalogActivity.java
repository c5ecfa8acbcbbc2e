/*
 * Hosts the CourseCatalogFragment plugin for the course and type passed by ExamBankFragment,
 * titling the bar "真题模拟" for type 0 and "章节练习" otherwise.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;

public class ExamCatalogActivity extends ActionBarBaseActivity {
    private int mCourseId;
    private int mType;
    public static int TYPE_REAL_PRACTICE = 0;
    public static int TYPE_CHAPTER_PRACTICE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_catalog);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if(intent !=null){
            // Missing extras default to 0, so with no extras the catalog opens for course 0 under
            // the "真题模拟" title.
            mCourseId = intent.getIntExtra("courseId",0);
            mType = intent.getIntExtra("type",0);
        }
        setBackMode("返回",mType == 0 ? "真题模拟" : "章节练习");
        try{
            FragmentTransaction fragmentManager = mFragmentManager.beginTransaction();
            Bundle mBundle = new Bundle();
            mBundle.putInt("courseId", mCourseId);
            // The plugin fragment gets courseId through its argument bundle, not through the
            // intent.
            Fragment fragment = app.mEngine.runPluginWithFragmentByBundle("CourseCatalogFragment",
                    mActivity, mBundle);
            fragmentManager.replace(R.id.fl_fragment_container, fragment);
            fragmentManager.commit();
        }catch (Exception ex){
            ex.printStackTrace();
            finish();
        }
    }
}
