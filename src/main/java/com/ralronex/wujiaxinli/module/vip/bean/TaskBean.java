/*
 * Holds one task shown as a row by MemberLevelAdapter. All flags are ints, and the adapter treats
 * only the value 1 as set. The adapter reads the title, status, lock, type, text with its
 * highlight range, icon and the two agree flags. taskReleaseStatus, taskSchedule, taskLine and the
 * test, icon and nickname flags are carried here but not read by the adapter.
 */
package com.ralronex.wujiaxinli.module.vip.bean;

public class TaskBean {
    private String taskConten;//任务描述文字
    private String taskTitle;//任务标题
    private String taskIcon;//任务ICON
    private int taskReleaseStatus;
    /**
     * The adapter treats 10 as the agreement-links task and 2 as a task whose text opens listener
     * info. Every other value renders as plain highlighted text.
     */
    private int taskType;//任务类型
    private int taskSchedule;//任务进度
    private int taskLine;//任务所需数量
    /**
     * This flag is checked before taskLockStatus, so a completed task never shows the lock icon.
     */
    private int taskStatus;//任务状态 1-已完成
    /**
     * Sent unchanged as the hasRead query value of the promise-book page URL.
     */
    private int agreePledge;//是否同意倾听承诺书
    /**
     * Sent unchanged as the hasRead query value of the behaviour-code page URL.
     */
    private int agreePropriety;//是否同意行为守则

    /**
     * When the task is not completed, any value other than 1 shows the lock icon and blank button
     * text.
     */
    private int taskLockStatus;//任务锁状态 1-已解锁
    /**
     * The highlight range uses character indices into taskConten, with the start inclusive and the
     * end exclusive. It applies only when the start is below the end, so the default 0/0 means no
     * highlight.
     */
    private int importantStart;//重要文字坐标开始
    private int importantEnd;//重要文字坐标结束
    private int testAttendStatus;//是否已测评
    private int userIconStatus;//是否已设置头像
    private int userNickStatus;//是否已设置昵称

    public int getAgreePledge() {
        return agreePledge;
    }

    public int getAgreePropriety() {
        return agreePropriety;
    }

    public int getImportantEnd() {
        return importantEnd;
    }

    public int getImportantStart() {
        return importantStart;
    }

    public String getTaskConten() {
        return taskConten;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public int getTaskLine() {
        return taskLine;
    }

    public int getTaskLockStatus() {
        return taskLockStatus;
    }

    public int getTaskReleaseStatus() {
        return taskReleaseStatus;
    }

    public int getTaskSchedule() {
        return taskSchedule;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public int getTaskType() {
        return taskType;
    }

    public int getTestAttendStatus() {
        return testAttendStatus;
    }

    public int getUserIconStatus() {
        return userIconStatus;
    }

    public int getUserNickStatus() {
        return userNickStatus;
    }

    public void setAgreePledge(int agreePledge) {
        this.agreePledge = agreePledge;
    }

    public void setAgreePropriety(int agreePropriety) {
        this.agreePropriety = agreePropriety;
    }

    public void setImportantEnd(int importantEnd) {
        this.importantEnd = importantEnd;
    }

    public void setImportantStart(int importantStart) {
        this.importantStart = importantStart;
    }

    public void setTaskConten(String taskConten) {
        this.taskConten = taskConten;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public void setTaskLine(int taskLine) {
        this.taskLine = taskLine;
    }

    public void setTaskLockStatus(int taskLockStatus) {
        this.taskLockStatus = taskLockStatus;
    }

    public void setTaskReleaseStatus(int taskReleaseStatus) {
        this.taskReleaseStatus = taskReleaseStatus;
    }

    public void setTaskSchedule(int taskSchedule) {
        this.taskSchedule = taskSchedule;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public void setTestAttendStatus(int testAttendStatus) {
        this.testAttendStatus = testAttendStatus;
    }

    public void setUserIconStatus(int userIconStatus) {
        this.userIconStatus = userIconStatus;
    }

    public void setUserNickStatus(int userNickStatus) {
        this.userNickStatus = userNickStatus;
    }
}
