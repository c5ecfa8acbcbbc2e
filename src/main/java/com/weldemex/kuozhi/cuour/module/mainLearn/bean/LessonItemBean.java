/*
 * Holds one lesson item as a serializable bean: ids, schedule times, media and live-room settings,
 * access tokens, and a content payload whose type is the parameter T. Most accessors read or write
 * their field directly. getExtLiveProvider and getMediaUri derive a value instead: the first turns
 * null into an empty string, and the second falls back to replayUrl when mediaUri is empty, so
 * these two getters can return something other than what the matching setters stored.
 */
package com.weldemex.kuozhi.cuour.module.mainLearn.bean;

import android.text.TextUtils;

import com.weldemex.commonlib.base.bean.BaseErrorEntity;
import com.weldemex.commonlib.bean.m3u8.M3U8DbModel;

import java.io.Serializable;

/**
 * Serialization succeeds only if the runtime objects in every non-transient field are serializable
 * too. That includes the value in content, the TaskTypeBean in type and the M3U8DbModel in
 * m3u8Model; a non-serializable object in any of them makes writing this bean throw
 * NotSerializableException.
 */
public class LessonItemBean<T> extends BaseErrorEntity implements Serializable {
    private int     id;
    private String  status;
    private String  title;
    private String  summary;
    private String  replayStatus;
    private long    reserveStarttime;
    private long    reserveEndtime;
    private int     liveType;
    private long    startTime;
    private long    endTime;
    private String  createdTime;
    private int     number;
    private int     free;
    private int     giveCredit;
    private String  thirdUserId;
    private String  wechatAccount;
    private int     case_meeting_state;
    private String  extMediaId;
    private int     classroomId;
    private int     courseId;
    private int     chapterId;
    private String  mediaUri;
    private String  mediaSource;
    private String  replayUrl;
    private String  mediaStorage;
    private String  parentType;
    private String  itemType;
    /**
     * The explicit 0 matches the int default, so an item whose groupId was never set reports 0.
     */
    private int     groupId = 0;
    private TaskTypeBean type;
    private int     length;
    private String  headUrl;
    private int     isFamilyClassroom;
    private int     seq;
    private String  audioUri;
    private int userId;
    private int requireCredit;
    private int materialNum;
    private int quizNum;
    private int viewedNum;
    private String remainTime;
    /**
     * T has no bound, so getContent returns whatever setContent stored, or null if nothing was
     * set.
     */
    private T       content;
    private String  mediaConvertStatus;
    private int     learnedNum;
    private int     mediaId;
    private String  mediaName;
    private String  extLiveId;
    private String  extPlayId;
    private String  extLiveProvider;
    private String  appId;
    private String  token;
    private String  vodToken;
    private String  playAuth;
    private String  tag;
    private String  region;
    private String  shengwanguid;
    private int     lastPlayPostion;
    private int     roomType;
    private int     roleType;
    private M3U8DbModel m3u8Model;
    private boolean isSelected;

    public String getAppId() {
        return appId;
    }

    public String getAudioUri() {
        return audioUri;
    }

    public int getCase_meeting_state() {
        return case_meeting_state;
    }

    public int getClassroomId() {
        return classroomId;
    }

    public T getContent() {
        return content;
    }

    public int getCourseId() {
        return courseId;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getExtLiveId() {
        return extLiveId;
    }

    /**
     * Callers get an empty string rather than null, so they can compare or test the provider
     * without a null check. The setter still stores null as given, so the replacement happens only
     * on read.
     */
    public String getExtLiveProvider() {
        if (extLiveProvider == null) {
            return "";
        }
        return extLiveProvider;
    }

    public String getExtMediaId() {
        return extMediaId;
    }

    public String getExtPlayId() {
        return extPlayId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getId() {
        return id;
    }

    public int getIsFamilyClassroom() {
        return isFamilyClassroom;
    }

    public int getLastPlayPostion() {
        return lastPlayPostion;
    }

    public int getLearnedNum() {
        return learnedNum;
    }

    public int getLength() {
        return length;
    }

    public int getLiveType() {
        return liveType;
    }

    public int getMediaId() {
        return mediaId;
    }

    public String getMediaName() {
        return mediaName;
    }

    public String getMediaSource() {
        return mediaSource;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one switches to replayUrl.
     * With mediaUri "" and replayUrl "r" the result is "r"; with mediaUri "m", replayUrl is
     * ignored. If replayUrl is also null or empty, that value is returned as is, so callers can
     * still receive null.
     */
    public String getMediaUri() {
        if (TextUtils.isEmpty(mediaUri)) {
            return replayUrl;
        }
        return mediaUri;
    }

    public String getParentType() {
        return parentType;
    }

    public String getPlayAuth() {
        return playAuth;
    }

    public String getRegion() {
        return region;
    }

    public String getReplayStatus() {
        return replayStatus;
    }

    /**
     * Returns the stored replay URL unchanged, without the preference for mediaUri that
     * getMediaUri applies.
     */
    public String getReplayUrl() {
        return replayUrl;
    }

    public long getReserveEndtime() {
        return reserveEndtime;
    }

    public long getReserveStarttime() {
        return reserveStarttime;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getShengwanguid() {
        return shengwanguid;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getThirdUserId() {
        return thirdUserId;
    }

    public String getTitle() {
        return title;
    }

    public String getToken() {
        return token;
    }

    public TaskTypeBean getType() {
        return type;
    }

    public String getVodToken() {
        return vodToken;
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAudioUri(String audioUri) {
        this.audioUri = audioUri;
    }

    public void setCase_meeting_state(int case_meeting_state) {
        this.case_meeting_state = case_meeting_state;
    }

    public void setClassroomId(int classroomId) {
        this.classroomId = classroomId;
    }

    /**
     * Replaces the payload; T is checked only at compile time, since generic types are erased at
     * runtime.
     */
    public void setContent(T content) {
        this.content = content;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExtLiveId(String extLiveId) {
        this.extLiveId = extLiveId;
    }

    /**
     * Storing null here is allowed; getExtLiveProvider reports it as an empty string.
     */
    public void setExtLiveProvider(String extLiveProvider) {
        this.extLiveProvider = extLiveProvider;
    }

    public void setExtMediaId(String extMediaId) {
        this.extMediaId = extMediaId;
    }

    public void setExtPlayId(String extPlayId) {
        this.extPlayId = extPlayId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsFamilyClassroom(int isFamilyClassroom) {
        this.isFamilyClassroom = isFamilyClassroom;
    }

    public void setLastPlayPostion(int lastPlayPostion) {
        this.lastPlayPostion = lastPlayPostion;
    }

    public void setLearnedNum(int learnedNum) {
        this.learnedNum = learnedNum;
    }

    public void getLength(int length) {
        this.length = length;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public void setMediaId(int mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaName(String mediaName) {
        this.mediaName = mediaName;
    }

    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
    }

    /**
     * Setting null or an empty string here makes getMediaUri return replayUrl instead.
     */
    public void setMediaUri(String mediaUri) {
        this.mediaUri = mediaUri;
    }

    public void setParentType(String parentType) {
        this.parentType = parentType;
    }

    public void setPlayAuth(String playAuth) {
        this.playAuth = playAuth;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setReplayStatus(String replayStatus) {
        this.replayStatus = replayStatus;
    }

    /**
     * This value is what getMediaUri returns whenever mediaUri is null or empty.
     */
    public void setReplayUrl(String replayUrl) {
        this.replayUrl = replayUrl;
    }

    public void setReserveEndtime(long reserveEndtime) {
        this.reserveEndtime = reserveEndtime;
    }

    public void setReserveStarttime(long reserveStarttime) {
        this.reserveStarttime = reserveStarttime;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setShengwanguid(String shengwanguid) {
        this.shengwanguid = shengwanguid;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setThirdUserId(String thirdUserId) {
        this.thirdUserId = thirdUserId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(TaskTypeBean type) {
        this.type = type;
    }

    public void setVodToken(String vodToken) {
        this.vodToken = vodToken;
    }

    public void setWechatAccount(String wechatAccount) {
        this.wechatAccount = wechatAccount;
    }
}
