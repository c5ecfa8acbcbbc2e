/*
 * Shows a PDF from the app's external Downloads folder, using the "title" extra as both the action
 * bar title and the file name; if the file can't be read, a short toast is shown.
 */
package com.weldemex.kuozhi.v3.cuour;

import android.os.Bundle;
import android.os.Environment;

import com.weldemex.kuozhi.R;
import com.weldemex.kuozhi.v3.ui.base.ActionBarBaseActivity;
import com.weldemex.kuozhi.v3.util.CommonUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;

public class CustomPDFActivity extends ActionBarBaseActivity implements OnErrorListener{

    private PDFView pdfView;
    private String fileTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_pdf);
        fileTitle = getIntent().getStringExtra("title");
        initView();
    }

    private void initView() {

        setBackMode("返回",fileTitle);

        pdfView = (PDFView) findViewById(R.id.pdf_view);

        // getExternalFilesDir gives the app-specific Downloads folder, so the file must already
        // have been saved there under exactly the title string.
        File path = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path,fileTitle);
        pdfView.fromFile(file)
                .enableSwipe(true)
                .defaultPage(0)
                .onError(this)
                .load();
    }

    @Override
    public void onError(Throwable t) {
        // Load failures only show a toast; the screen stays open with an empty viewer.
        CommonUtil.shortToast(mContext,"文件错误");
    }
}
