package adapter;

import android.content.Context;

import com.weldemex.kuozhi.cuour.module.examBank.bean.ExamListBean;

import java.util.List;

/**
 * The chapters of a paper list in the chapter picker popup, one title a row; row i is chapter i.
 */
public class ChapterPopupAdapter extends TitlePopupAdapter<ExamListBean> {

    public ChapterPopupAdapter(Context context, List<ExamListBean> chapters) {
        super(context, chapters);
    }

    @Override
    protected String titleOf(ExamListBean chapter) {
        return chapter.getTitle();
    }
}
