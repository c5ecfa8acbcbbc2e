package redpoint;

import com.weldemex.kuozhi.cuour.module.notice.bean.RedPointShowBean;

/**
 * The user's latest red points (unseen activity and report notices), app-wide: the main screen's
 * RedPointViewModel keeps it up to date, screens ask whether there is anything unseen.
 */
public class RedPointManager {

    private static final RedPointManager INSTANCE = new RedPointManager();

    private RedPointShowBean.DataBean data;

    public static RedPointManager getInstance() {
        return INSTANCE;
    }

    public void update(RedPointShowBean.DataBean data) {
        this.data = data;
    }

    public boolean hasRedPoint() {
        return data != null && data.getActiveRedPointTotal() + data.getReportRedPointTotal() > 0;
    }
}
