package com.ralronex.wujiaxinli.module.listener.bean;

/**
 * A weekday the rest time can repeat on: its label, its id in the schedule, and whether it is
 * picked.
 */
public class RepeatTimeItem {

    private final String name;
    private final String taskScheduleId;
    private boolean select;

    public RepeatTimeItem(String name, String taskScheduleId) {
        this.name = name;
        this.taskScheduleId = taskScheduleId;
    }

    public String getName() {
        return name;
    }

    public String getTaskScheduleId() {
        return taskScheduleId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
