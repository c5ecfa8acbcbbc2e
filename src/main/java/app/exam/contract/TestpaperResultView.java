/*
 * Callbacks a view implements for a loaded test paper result or an empty result.
 */
package app.exam.contract;

import com.weldemex.kuozhi.cuour.module.examBank.bean.TestpaperResult;

import mvp.BaseView;

public interface TestpaperResultView extends BaseView {
    void onTestpaperResultLoaded(TestpaperResult data);

    void onTestpaperEmpty();
}
