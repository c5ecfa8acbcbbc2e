/*
 * Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer.PDFView), which no registry serves
 * (the real one draws through the native pdfium library): shows a PDF file's pages one under the
 * other, drawn by Android's own PdfRenderer, scrolled to the default page. A file that can't be
 * opened or drawn goes to the OnErrorListener.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.IOException;

/**
 * load() opens the file and draws every page to a view-wide bitmap before it returns, so
 * OnErrorListener is called before load() returns. AndroidPdfViewer instead decodes the document
 * on a background task, renders only the visible parts as they are needed, and lets the pages be
 * zoomed.
 */
public class PDFView extends FrameLayout {

    private final ScrollView mScrollView;
    private final LinearLayout mPages;
    private boolean mSwipeEnabled = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScrollView = new ScrollView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return mSwipeEnabled && super.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return mSwipeEnabled && super.onTouchEvent(ev);
            }
        };
        mPages = new LinearLayout(context);
        mPages.setOrientation(LinearLayout.VERTICAL);
        mScrollView.addView(mPages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    private void show(Configurator config) {
        mSwipeEnabled = config.mEnableSwipe;
        mPages.removeAllViews();
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(config.mFile, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    int height = Math.max(1, (int) ((float) width * page.getHeight() / page.getWidth()));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    ImageView view = new ImageView(getContext());
                    view.setAdjustViewBounds(true);
                    view.setImageBitmap(bitmap);
                    mPages.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            mPages.removeAllViews();
            if (config.mOnErrorListener != null) {
                config.mOnErrorListener.onError(e);
            }
            return;
        }
        final int defaultPage = config.mDefaultPage;
        mScrollView.post(() -> {
            if (defaultPage > 0 && defaultPage < mPages.getChildCount()) {
                mScrollView.scrollTo(0, mPages.getChildAt(defaultPage).getTop());
            }
        });
    }

    /** Settings for one document, applied by load(). */
    public class Configurator {
        private final File mFile;
        private int mDefaultPage = 0;
        private boolean mEnableSwipe = true;
        private OnErrorListener mOnErrorListener;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator defaultPage(int defaultPage) {
            mDefaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            mEnableSwipe = enableSwipe;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            mOnErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            show(this);
        }
    }
}
