package com.weldemex.kuozhi.cuour.module.classroom.bean;

import com.weldemex.kuozhi.cuour.module.mainLearn.bean.TaskTypeBean;

import java.util.ArrayList;

/**
 * A classroom's lessons as the server answers them (api/me/classroom/{classroomId}/newLessons,
 * caseMeetingLessons ...): the answer holds chapters in items, each chapter its lessons in tasks,
 * the lesson learnt last and, for a class taught in rounds, the rounds (turns). Times are Unix
 * seconds.
 */
public class ClassroomLessonBean {
    private int id;
    private int courseId;
    private String title;
    private String targetTitle;
    private ArrayList<ClassroomLessonBean> items;
    private ArrayList<ClassroomLessonBean> tasks;
    private LastLessonBean lastLesson;
    private ArrayList<TurnDataBean> turns;
    private CollectionBean collection;
    private int haveCollection;
    private String summary;
    private int summary_type;
    private boolean selected;
    private boolean lastLearn;
    private boolean fileOpen;
    private long startTime;
    private long endTime;
    private String reserveTime;
    private int isRequired;
    private boolean hasHomework;
    private String hasHomeworkResult;
    private boolean hasExtraClass;
    private boolean showLearnTime;
    private String replayTotalWatchTime;
    private int liveTotalWatchTime;
    private String replayStatus;
    private int lastPlayPostion;
    private TaskTypeBean type;
    private int length;

    public int getId() {
        return id;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setLastPlayPostion(int lastPlayPostion) {
        this.lastPlayPostion = lastPlayPostion;
    }

    public String getTitle() {
        return title;
    }

    public String getTargetTitle() {
        return targetTitle;
    }

    public ArrayList<ClassroomLessonBean> getItems() {
        return items;
    }

    public ArrayList<ClassroomLessonBean> getTasks() {
        return tasks;
    }

    public LastLessonBean getLastLesson() {
        return lastLesson;
    }

    public ArrayList<TurnDataBean> getTurns() {
        return turns;
    }

    public CollectionBean getCollection() {
        return collection;
    }

    public int getHaveCollection() {
        return haveCollection;
    }

    public String getSummary() {
        return summary;
    }

    public int getSummary_type() {
        return summary_type;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isLastLearn() {
        return lastLearn;
    }

    public boolean isFileOpen() {
        return fileOpen;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public boolean isHasHomework() {
        return hasHomework;
    }

    public String getHasHomeworkResult() {
        return hasHomeworkResult;
    }

    public boolean isHasExtraClass() {
        return hasExtraClass;
    }

    public boolean isShowLearnTime() {
        return showLearnTime;
    }

    public String getReplayTotalWatchTime() {
        return replayTotalWatchTime;
    }

    public int getLiveTotalWatchTime() {
        return liveTotalWatchTime;
    }

    public String getReplayStatus() {
        return replayStatus;
    }

    /** The lesson's kind (video, audio, live ...). */
    public TaskTypeBean getType() {
        return type;
    }

    /** The lesson's length in seconds. */
    public int getLength() {
        return length;
    }

    /**
     * The lesson learnt last in a chapter: its id and title as text.
     */
    public static class LastLessonBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * One round of a class taught in rounds: its id, name, begin and end (Unix seconds, as text)
     * and whether the server selects it.
     */
    public static class TurnDataBean {
        private String id;
        private String name;
        private String beginTime;
        private String endTime;
        private boolean selected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public boolean isSelected() {
            return selected;
        }
    }

    /**
     * The selected video (collection) of a live lesson: its id and its media id.
     */
    public static class CollectionBean {
        private String id;
        private String mediaId;

        public String getId() {
            return id;
        }

        public String getMediaId() {
            return mediaId;
        }
    }
}
