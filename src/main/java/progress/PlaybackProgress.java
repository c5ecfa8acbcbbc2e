package progress;

/**
 * Where a lesson's playback got to (seconds), told to the lesson lists (event 29).
 */
public class PlaybackProgress {
    private final int classroomId;
    private final int lessonId;
    private final int lastPlayPostion;

    public PlaybackProgress(int classroomId, int lessonId, int lastPlayPostion) {
        this.classroomId = classroomId;
        this.lessonId = lessonId;
        this.lastPlayPostion = lastPlayPostion;
    }

    public int getClassroomId() {
        return classroomId;
    }

    public int getLessonId() {
        return lessonId;
    }

    public int getLastPlayPostion() {
        return lastPlayPostion;
    }
}
