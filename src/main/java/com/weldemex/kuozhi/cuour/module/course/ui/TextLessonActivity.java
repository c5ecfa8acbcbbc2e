/*
 * Shows an HTML courseware lesson, taking "title" and "content" from the intent: the title goes to
 * the toolbar and the content into a web view.
 */
package com.weldemex.kuozhi.cuour.module.course.ui;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.weldemex.commonlib.view.ESWebViewRichText;
import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity;

/**
 * @类描述:图文课件
 */
@Route(path = "/weldemex/course/lesson_text")
public class TextLessonActivity extends BaseToolbarActivity {

    private ESWebViewRichText webView;
    private String content;
    private String title;


    @Override
    public int getLayoutId() {
        return R.layout.activity_lesson_text;
    }

    @Override
    public void initData() {
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        setTitle2(title);
        // Loads the content with a null base URL as text/html in UTF-8. initView must have found
        // webView before this runs.
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.web_view);
    }
}
