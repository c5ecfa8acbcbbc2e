/*
 * Holds one teacher's profile, pricing, service figures, sharing text and two lists of related
 * beans as Serializable fields with plain accessors and no logic. Gson fills it from JSON by field
 * name, with one alias on id. HomeTeacherAdapterV3 reads its prices, status, type, sex and field
 * tags to bind a list row, and PopInfoBean parses its jumpInfo JSON into this class.
 */
package com.ralronex.wujiaxinli.module.mainhome.bean;

import com.google.gson.annotations.SerializedName;
import com.ralronex.wujiaxinli.module.listener.bean.QuestionInfo;
import com.ralronex.wujiaxinli.module.listener.bean.ReplyBean;

import java.io.Serializable;
import java.util.List;

public class TeacherInfoBean implements Serializable {

    private String areasOfExpertise;
    private String collectionStatus;
    private int firstOrder;
    /**
     * Java serialization of this bean also writes these lists, so it succeeds only if every
     * element they hold is serializable.
     */
    private List<String> freeNotice;
    private int hasOrderTmp;
    /**
     * Gson reads this from a JSON key named either id or userId, and writes it back under id.
     */
    @SerializedName(value = "id", alternate = "userId")
    private int id;
    private String listeningStyle;
    /**
     * oldPrice and showPrice stay strings; the home list adapter compares them ignoring case and
     * prints each after a currency sign.
     */
    private String oldPrice;
    private String orderId;
    private int orderServeRemainDuration;
    private List<ReplyBean> phraseNewList;//常用回复
    private List<QuestionInfo> questionInfoList;//常见问题列表
    private String regTime;
    /**
     * Declared as Object, so Gson stores whatever the JSON holds here in its own default shape,
     * such as a String, a Double for any number, or a map for a nested object.
     */
    private Object serverEndDate;
    private int serverStatus;
    private int serverTotalTime;
    private int serverUseTime;
    private int serviceCount;
    /**
     * The home list adapter displays this as a whole percent.
     */
    private int serviceEvaluate;
    private int serviceTime;
    private String shareContent;
    private String shareIcon;
    private String shareTitle;
    private String shareUrl;
    private int showCallBack;
    private String showPrice;
    private String teaImId;
    /**
     * The home list adapter shows these names as tags only when the list holds one to three
     * entries.
     */
    private List<String> teacherFiled;
    private int teacherStar;
    /**
     * In the home list, 0 and 1 each get their own label, colour and icon, and every other number
     * shares a third set.
     */
    private int teacherStatus;
    private String trainingExperience;
    private String userAddress;
    private String userAutograph;
    private String userBirthday;
    private int userEducation;
    private String userIcon;
    private String userIntroduction;
    private String userMarriage;
    /**
     * PopInfoBean keeps a teacher parsed from jumpInfo only when this is non-empty.
     */
    private String userNickname;
    /**
     * The home list adapter treats only 0 as male; any other value shows as female.
     */
    private int userSex;
    /**
     * The home list adapter checks only for 2, and only while teacherStatus is 0, to pick the
     * online label.
     */
    private int userType;

    /**
     * Gson names the JSON key after the field, isPareExercised, while the accessors drop the
     * prefix as setPareExercised and isPareExercised.
     */
    private boolean isPareExercised;

    public String getAreasOfExpertise() {
        return areasOfExpertise;
    }

    public String getCollectionStatus() {
        return collectionStatus;
    }

    public int getFirstOrder() {
        return firstOrder;
    }

    public List<String> getFreeNotice() {
        return freeNotice;
    }

    public int getHasOrderTmp() {
        return hasOrderTmp;
    }

    public int getId() {
        return id;
    }

    public String getListeningStyle() {
        return listeningStyle;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderServeRemainDuration() {
        return orderServeRemainDuration;
    }

    public List<ReplyBean> getPhraseNewList() {
        return phraseNewList;
    }

    public List<QuestionInfo> getQuestionInfoList() {
        return questionInfoList;
    }

    public String getRegTime() {
        return regTime;
    }

    /**
     * Returns the field uncast; its runtime type depends on what was deserialized or set.
     */
    public Object getServerEndDate() {
        return serverEndDate;
    }

    public int getServerStatus() {
        return serverStatus;
    }

    public int getServerTotalTime() {
        return serverTotalTime;
    }

    public int getServerUseTime() {
        return serverUseTime;
    }

    public int getServiceCount() {
        return serviceCount;
    }

    public int getServiceEvaluate() {
        return serviceEvaluate;
    }

    public int getServiceTime() {
        return serviceTime;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getShowCallBack() {
        return showCallBack;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getTeaImId() {
        return teaImId;
    }

    public List<String> getTeacherFiled() {
        return teacherFiled;
    }

    public int getTeacherStar() {
        return teacherStar;
    }

    public int getTeacherStatus() {
        return teacherStatus;
    }

    public String getTrainingExperience() {
        return trainingExperience;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getUserAutograph() {
        return userAutograph;
    }

    public String getUserBirthday() {
        return userBirthday;
    }

    public int getUserEducation() {
        return userEducation;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getUserIntroduction() {
        return userIntroduction;
    }

    public String getUserMarriage() {
        return userMarriage;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public int getUserSex() {
        return userSex;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isPareExercised() {
        return isPareExercised;
    }

    public void setAreasOfExpertise(String areasOfExpertise) {
        this.areasOfExpertise = areasOfExpertise;
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public void setFirstOrder(int firstOrder) {
        this.firstOrder = firstOrder;
    }

    public void setFreeNotice(List<String> freeNotice) {
        this.freeNotice = freeNotice;
    }

    public void setHasOrderTmp(int hasOrderTmp) {
        this.hasOrderTmp = hasOrderTmp;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setListeningStyle(String listeningStyle) {
        this.listeningStyle = listeningStyle;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderServeRemainDuration(int orderServeRemainDuration) {
        this.orderServeRemainDuration = orderServeRemainDuration;
    }

    public void setPareExercised(boolean pareExercised) {
        isPareExercised = pareExercised;
    }

    public void setPhraseNewList(List<ReplyBean> phraseNewList) {
        this.phraseNewList = phraseNewList;
    }

    public void setQuestionInfoList(List<QuestionInfo> questionInfoList) {
        this.questionInfoList = questionInfoList;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    /**
     * Accepts any object, but Java serialization of the bean fails if the value stored here is not
     * serializable.
     */
    public void setServerEndDate(Object serverEndDate) {
        this.serverEndDate = serverEndDate;
    }

    public void setServerStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    public void setServerTotalTime(int serverTotalTime) {
        this.serverTotalTime = serverTotalTime;
    }

    public void setServerUseTime(int serverUseTime) {
        this.serverUseTime = serverUseTime;
    }

    public void setServiceCount(int serviceCount) {
        this.serviceCount = serviceCount;
    }

    public void setServiceEvaluate(int serviceEvaluate) {
        this.serviceEvaluate = serviceEvaluate;
    }

    public void setServiceTime(int serviceTime) {
        this.serviceTime = serviceTime;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareIcon(String shareIcon) {
        this.shareIcon = shareIcon;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShowCallBack(int showCallBack) {
        this.showCallBack = showCallBack;
    }

    public void setShowPrice(String showPrice) {
        this.showPrice = showPrice;
    }

    public void setTeaImId(String teaImId) {
        this.teaImId = teaImId;
    }

    /**
     * Stores the list reference as given, so later changes to the caller's list show through
     * getTeacherFiled.
     */
    public void setTeacherFiled(List<String> teacherFiled) {
        this.teacherFiled = teacherFiled;
    }

    public void setTeacherStar(int teacherStar) {
        this.teacherStar = teacherStar;
    }

    /**
     * A new status shows in the home list only after that row is bound again, because the adapter
     * reads it during convert.
     */
    public void setTeacherStatus(int teacherStatus) {
        this.teacherStatus = teacherStatus;
    }

    public void setTrainingExperience(String trainingExperience) {
        this.trainingExperience = trainingExperience;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserAutograph(String userAutograph) {
        this.userAutograph = userAutograph;
    }

    public void setUserBirthday(String userBirthday) {
        this.userBirthday = userBirthday;
    }

    public void setUserEducation(int userEducation) {
        this.userEducation = userEducation;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setUserIntroduction(String userIntroduction) {
        this.userIntroduction = userIntroduction;
    }

    public void setUserMarriage(String userMarriage) {
        this.userMarriage = userMarriage;
    }

    public void setUserNickname(String userNickname) {
        this.userNickname = userNickname;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
