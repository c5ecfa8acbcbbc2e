package com.ralronex.wujiaxinli.module.listener.bean;

import java.io.Serializable;

/**
 * A listener's rest time: whether it is on (taskStatus "1"), its start and end times, and the
 * weekdays it repeats on (taskSchedule, comma-separated day ids, "-1" for none).
 */
public class OfflineSettingBean implements Serializable {

    private String taskStatus;
    private String startTime;
    private String endTime;
    private String taskSchedule;

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTaskSchedule() {
        return taskSchedule;
    }

    public void setTaskSchedule(String taskSchedule) {
        this.taskSchedule = taskSchedule;
    }
}
