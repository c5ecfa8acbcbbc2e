package study;

import android.content.Context;

import app.tracking.LearnRecordReporter;

/**
 * Reports the learning of the lesson being watched to the server (learn states and watch time, as
 * app.tracking.LearnRecordReporter sends them): the player sets its lesson and starts or stops
 * the tracking as playback starts or stops.
 */
public class StudyTracker {
    private static StudyTracker instance;

    private LearnRecordReporter reporter;
    private int lessonId;
    private int classroomId;
    private int collectionId;
    private String type;

    public static synchronized StudyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new StudyTracker();
        }
        return instance;
    }

    /**
     * The lesson (of the classroom's course collection) that the following start/stop are for. A
     * running tracking of another lesson is stopped first.
     */
    public synchronized void setLesson(int videoId, int lessonId, int classroomId, int collectionId, String type) {
        if (reporter != null && lessonId == this.lessonId && classroomId == this.classroomId
                && collectionId == this.collectionId && type.equals(this.type)) {
            return;
        }
        stop();
        this.lessonId = lessonId;
        this.classroomId = classroomId;
        this.collectionId = collectionId;
        this.type = type;
        reporter = LearnRecordReporter.create(null, collectionId, lessonId, classroomId, type, null);
    }

    public synchronized void start() {
        if (reporter != null) {
            reporter.start();
        }
    }

    public synchronized void stop() {
        if (reporter != null) {
            reporter.stopWithoutPosition();
        }
    }
}
