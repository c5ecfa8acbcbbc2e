package download;

import android.text.TextUtils;

import com.gensee.download.VodDownLoadStatus;
import com.weldemex.kuozhi.cuour.data.db.RealmHelper;
import com.weldemex.kuozhi.cuour.module.myDownload.bean.GenseeVodDownloadBean;

import java.util.ArrayList;
import java.util.List;

import app.download.DateFormatter;
import io.realm.Realm;

/**
 * The app's one recording download queue: downloads are allowed once a screen enables them; a
 * recording asked for is queued (0), one already queued answers 1, and one without an id is
 * refused (5). Results 0-2 mean the recording is on its way. A queued recording gets its row (its
 * lesson, waiting) where the download list reads it, and the SDK's downloader starts it.
 */
public class VodDownloadManager {

    public static final int RESULT_QUEUED = 0;
    public static final int RESULT_ALREADY_QUEUED = 1;
    public static final int RESULT_NO_ID = 5;
    /** The result while downloads are not enabled. */
    public static final int RESULT_DISABLED = -1;

    private static final VodDownloadManager INSTANCE = new VodDownloadManager();
    private final List<String> queue = new ArrayList<>();
    private boolean enabled;

    public static VodDownloadManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int download(String vodId, int lessonId, String lessonName, int classroomId, int courseId) {
        if (!enabled) {
            return RESULT_DISABLED;
        }
        if (TextUtils.isEmpty(vodId)) {
            return RESULT_NO_ID;
        }
        if (queue.contains(vodId)) {
            return RESULT_ALREADY_QUEUED;
        }
        queue.add(vodId);
        GenseeVodDownloadBean row = new GenseeVodDownloadBean();
        row.setVodId(vodId.trim());
        row.setLessonId(lessonId);
        row.setLessonName(lessonName);
        row.setClassroomId(classroomId);
        row.setCourseId(courseId);
        row.setStatus(VodDownLoadStatus.WAIT.getStatus());
        try (Realm db = Realm.getInstance(RealmHelper.getInstanca().getRealmConfiguration())) {
            db.executeTransaction(realm -> realm.insertOrUpdate(row));
        }
        DateFormatter.getInstance().startDownload(vodId);
        return RESULT_QUEUED;
    }

    public List<String> getQueue() {
        return queue;
    }
}
