/*
 * Maps each view name to a public static int Android resource ID that code reads by field name.
 * Every value splits as package byte 0x7f, type byte 0x0a and a 16-bit entry. Values rise strictly
 * from one field to the next in the listing, but with gaps. The fields are not final, so they are
 * not constant expressions. They cannot serve as switch case labels, and any code that assigns one
 * changes what every later reader sees. Nothing here needs to be called in a set order, since the
 * class has no methods and no shared logic.
 */
package com.ralronex.ktfamilybc;

public final class R$id {
  /**
   * Worked split: 0x7f0a0052 is package 0x7f, type 0x0a and entry 0x0052, which is 82. The next
   * field jumps to entry 0x012d, so IDs must never be derived from a neighbour by adding an
   * offset.
   */
  public static int actionBtn = 0x7f0a0052;

  public static int agreementContainer = 0x7f0a012d;

  public static int agreementDialogContainer = 0x7f0a012e;

  public static int aiAvatarIv = 0x7f0a0131;

  public static int aiModule = 0x7f0a0132;

  public static int aiNameTv = 0x7f0a0133;

  public static int aiSoulContent = 0x7f0a0134;

  public static int aiSoupSoulContainer = 0x7f0a0135;

  public static int appPush = 0x7f0a0160;

  public static int appPushTag = 0x7f0a0161;

  public static int audioContainer = 0x7f0a0169;

  public static int audioDuration = 0x7f0a016a;

  public static int audioPlayIv = 0x7f0a016b;

  public static int audioPlayStatus = 0x7f0a016c;

  public static int audioPlayTv = 0x7f0a016d;

  public static int audioPlayingAnim = 0x7f0a016e;

  public static int audioTopLine = 0x7f0a016f;

  public static int auditStatus = 0x7f0a0176;

  public static int backView = 0x7f0a0188;

  public static int bannerView = 0x7f0a018d;

  public static int bannerViewContainer = 0x7f0a018e;

  public static int bgImage = 0x7f0a01f8;

  public static int bgView = 0x7f0a01f9;

  public static int bottomContainer = 0x7f0a032f;

  public static int bottomLine = 0x7f0a0330;

  public static int cancelBtn = 0x7f0a0386;

  public static int cancelReserve = 0x7f0a0387;

  public static int caseLibrary = 0x7f0a0399;

  public static int caseLibraryModule = 0x7f0a039b;

  public static int circleEntrance = 0x7f0a040b;

  public static int circleItemView = 0x7f0a040c;

  public static int classAgreement = 0x7f0a044b;

  public static int classDetailContainer = 0x7f0a044c;

  public static int classDialogContainer = 0x7f0a044d;

  public static int className = 0x7f0a044f;

  public static int classRecycleView = 0x7f0a0450;

  public static int classSelectTv = 0x7f0a0452;

  public static int classTab = 0x7f0a0453;

  public static int classTabIndicator = 0x7f0a0454;

  /**
   * The three clock groups interleave in name order: clock1Bg 0x045f, clock1State 0x0460, clock2Bg
   * 0x0461, clock2State 0x0462, clock3Bg 0x0463, clock3State 0x0464. Reference each field by name
   * rather than computing clockN values from clock1Bg.
   */
  public static int clock1Bg = 0x7f0a045f;

  public static int clock1State = 0x7f0a0460;

  public static int clock2Bg = 0x7f0a0461;

  public static int clock2State = 0x7f0a0462;

  public static int clock3Bg = 0x7f0a0463;

  public static int clock3State = 0x7f0a0464;

  /**
   * The clockTask fields run from 0x0465 to 0x046b with no gap between them. A lowercase letter
   * after "clockTask" is never involved, because every suffix here starts with an uppercase
   * letter.
   */
  public static int clockTaskActionBtn = 0x7f0a0465;

  public static int clockTaskBG = 0x7f0a0466;

  public static int clockTaskContainerFull = 0x7f0a0467;

  public static int clockTaskContainerNew = 0x7f0a0468;

  public static int clockTaskSubTitleIv = 0x7f0a0469;

  public static int clockTaskTitleIv = 0x7f0a046a;

  public static int clockTaskUseTimeTv = 0x7f0a046b;

  public static int close = 0x7f0a046d;

  public static int closeIV = 0x7f0a046e;

  public static int commentContent = 0x7f0a0485;

  public static int commentCountTv = 0x7f0a0487;

  public static int commentEditText = 0x7f0a0488;

  public static int commentMenu = 0x7f0a0489;

  public static int commentTime = 0x7f0a048a;

  public static int consultModule = 0x7f0a049e;

  public static int container = 0x7f0a04a2;

  public static int content = 0x7f0a04ab;

  public static int contentTitle = 0x7f0a04b0;

  public static int courseImage = 0x7f0a04d6;

  public static int courseModule = 0x7f0a04d7;

  public static int courseName = 0x7f0a04d8;

  public static int createTime = 0x7f0a04f7;

  public static int curUserAvatar = 0x7f0a0512;

  public static int daysRecyclerView = 0x7f0a0523;

  public static int detailMenu = 0x7f0a053f;

  public static int dialogBackground = 0x7f0a0546;

  public static int dividerContainer = 0x7f0a05a0;

  public static int dividerLine = 0x7f0a05a1;

  public static int doReserve = 0x7f0a05aa;

  public static int doneFlag = 0x7f0a05ab;

  public static int emptyLayout = 0x7f0a05e2;

  public static int examPoolContainer = 0x7f0a061a;

  public static int examPoolImg = 0x7f0a061b;

  public static int examPoolModule = 0x7f0a061c;

  public static int fragmentViewPager2 = 0x7f0a06d4;

  public static int gridImg = 0x7f0a0733;

  /**
   * The snake_case names sit in the same ascending run as the camelCase ones. gridImg is 0x0733
   * and guide_button is 0x075b, because "gr" comes before "gu" in character order.
   */
  public static int guide_button = 0x7f0a075b;

  public static int guide_container = 0x7f0a075c;

  public static int guide_time_setting = 0x7f0a0760;

  public static int headerBg = 0x7f0a0769;

  public static int home_app_bar = 0x7f0a077c;

  public static int home_coordinator_layout = 0x7f0a077d;

  public static int icTxtSort = 0x7f0a0796;

  public static int inspirationContent = 0x7f0a0801;

  public static int inspirationImg = 0x7f0a0802;

  public static int inspirationImgContainer = 0x7f0a0803;

  public static int inspirationImgRecyclerView = 0x7f0a0804;

  /**
   * item1 to item4 are consecutive, 0x0818 to 0x081b. Code that walks them should still list the
   * four fields explicitly, because the values are not final and could be reassigned
   * independently.
   */
  public static int item1 = 0x7f0a0818;

  public static int item2 = 0x7f0a0819;

  public static int item3 = 0x7f0a081a;

  public static int item4 = 0x7f0a081b;

  /**
   * This entry jumps from 0x081b to 0x09ca, the widest gap in this stretch. Neighbouring names
   * therefore say nothing about how close their IDs are.
   */
  public static int jumpTwoGradeModule = 0x7f0a09ca;

  public static int learnBG = 0x7f0a09e8;

  public static int learnProgressBar = 0x7f0a09ec;

  public static int learnProgressTv = 0x7f0a09ed;

  public static int learningCircleTitle = 0x7f0a09f0;

  public static int lessonNum = 0x7f0a09ff;

  public static int likeCountTv = 0x7f0a0a00;

  public static int linkTopic = 0x7f0a0a0c;

  public static int linkTopicContainer = 0x7f0a0a0d;

  /**
   * The live fields from liveActionBtn to liveWatchTime form one unbroken run, 0x0a28 to 0x0a33.
   * liveModule 0x0a2c and liveModule3 0x0a2d are adjacent because the trailing digit extends the
   * shorter name.
   */
  public static int liveActionBtn = 0x7f0a0a28;

  public static int liveAllModule = 0x7f0a0a29;

  public static int liveClose = 0x7f0a0a2a;

  public static int liveImage = 0x7f0a0a2b;

  public static int liveModule = 0x7f0a0a2c;

  public static int liveModule3 = 0x7f0a0a2d;

  public static int liveStartTimeTv = 0x7f0a0a2e;

  public static int liveState = 0x7f0a0a2f;

  public static int liveTime = 0x7f0a0a30;

  public static int liveTitle = 0x7f0a0a31;

  public static int liveTitleTv = 0x7f0a0a32;

  public static int liveWatchTime = 0x7f0a0a33;

  public static int livingContainer = 0x7f0a0a5f;

  public static int livingGifIv = 0x7f0a0a60;

  public static int meditationModuleNew = 0x7f0a0b6d;

  public static int menuBtn = 0x7f0a0b70;

  public static int moduleName = 0x7f0a0bac;

  public static int moreLive = 0x7f0a0bb5;

  public static int moreMenu = 0x7f0a0bb6;

  public static int msgContent = 0x7f0a0bba;

  public static int msgTime = 0x7f0a0bbb;

  public static int noticeTime = 0x7f0a0c24;

  public static int noticeTimeTag = 0x7f0a0c25;

  public static int numberTv = 0x7f0a0c3a;

  /**
   * one2oneContainer, one2oneModule and one2oneModuleNew take 0x0c4c to 0x0c4e. one_2_one_space
   * follows at 0x0c4f, because '2' (0x32) sorts before '_' (0x5f).
   */
  public static int one2oneContainer = 0x7f0a0c4c;

  public static int one2oneModule = 0x7f0a0c4d;

  public static int one2oneModuleNew = 0x7f0a0c4e;

  public static int one_2_one_space = 0x7f0a0c4f;

  public static int permissionContainer = 0x7f0a0cb8;

  public static int phoneCall = 0x7f0a0cc0;

  public static int phoneCallTag = 0x7f0a0cc1;

  public static int pickViewContainer = 0x7f0a0cc6;

  public static int planItemContainer = 0x7f0a0cd3;

  public static int privacyCircleTag = 0x7f0a0d04;

  public static int privacySwitchButton = 0x7f0a0d06;

  public static int profilesContainer = 0x7f0a0d10;

  public static int profilesEditBtn = 0x7f0a0d11;

  public static int profilesUpdateTimeTv = 0x7f0a0d12;

  public static int publishBtn = 0x7f0a0d20;

  public static int publishContainer = 0x7f0a0d21;

  public static int publishSuccessContainer = 0x7f0a0d22;

  public static int publishTime = 0x7f0a0d23;

  public static int qbBenefit = 0x7f0a0d3d;

  public static int reciteContainer = 0x7f0a0d82;

  public static int reciteImage = 0x7f0a0d83;

  public static int reciteText = 0x7f0a0d84;

  /**
   * The record fields occupy eight consecutive entries, recordConfirm 0x0d85 through
   * recordTipsText 0x0d8c, ordered by the character after "record".
   */
  public static int recordConfirm = 0x7f0a0d85;

  public static int recordContainer = 0x7f0a0d86;

  public static int recordDelete = 0x7f0a0d87;

  public static int recordDuration = 0x7f0a0d88;

  public static int recordProgressView = 0x7f0a0d89;

  public static int recordStart = 0x7f0a0d8a;

  public static int recordStateText = 0x7f0a0d8b;

  public static int recordTipsText = 0x7f0a0d8c;

  public static int recyclerView = 0x7f0a0d93;

  public static int refreshResource = 0x7f0a0da7;

  public static int replayWatchTime = 0x7f0a0dc8;

  public static int requiredTag = 0x7f0a0ddc;

  public static int reserveCount = 0x7f0a0dde;

  public static int reserveIcon = 0x7f0a0ddf;

  public static int reserveTime = 0x7f0a0de0;

  public static int resourceImg = 0x7f0a0de3;

  public static int resourceName = 0x7f0a0de4;

  public static int resourceType = 0x7f0a0de5;

  public static int rootView = 0x7f0a0e56;

  public static int rv = 0x7f0a0e71;

  public static int saveBtn = 0x7f0a0e8e;

  public static int scrollView = 0x7f0a0ecd;

  public static int selectDone = 0x7f0a0ef6;

  public static int selectTag = 0x7f0a0ef9;

  /**
   * selectedImageIV, 0x0f03, comes after selectTag, 0x0ef9. The uppercase 'T' (0x54) sorts before
   * the lowercase 'e' (0x65), so the values follow character codes rather than dictionary order.
   */
  public static int selectedImageIV = 0x7f0a0f03;

  public static int sendCommentBtn = 0x7f0a0f09;

  public static int setPlanMenu = 0x7f0a0f3a;

  public static int shareImgRecyclerView = 0x7f0a0f3e;

  public static int shareText = 0x7f0a0f3f;

  public static int smartLayout = 0x7f0a0f75;

  public static int smsNotice = 0x7f0a0f79;

  public static int smsNoticeTag = 0x7f0a0f7a;

  public static int soulSoup = 0x7f0a0f81;

  public static int sourceCircle = 0x7f0a0f86;

  public static int sourceImage = 0x7f0a0f87;

  public static int sourceSubject = 0x7f0a0f88;

  public static int stateContainer = 0x7f0a0fe2;

  public static int stateIcon = 0x7f0a0fe3;

  public static int studyAction = 0x7f0a0ffc;

  public static int studyCount = 0x7f0a0ffd;

  public static int studyCountContainer = 0x7f0a0ffe;

  public static int studyTime = 0x7f0a1001;

  public static int subTitle = 0x7f0a1010;

  public static int tabLayout = 0x7f0a1038;

  public static int tag1 = 0x7f0a1044;

  public static int tag2 = 0x7f0a1045;

  public static int task1 = 0x7f0a1056;

  public static int task2 = 0x7f0a1057;

  public static int teacherAvatar = 0x7f0a105b;

  public static int teacherAvatarIv = 0x7f0a105c;

  public static int teacherName = 0x7f0a105e;

  public static int teacherSign = 0x7f0a1060;

  /**
   * testActionBtn to testRecyclerView are consecutive, 0x1070 to 0x1073. A gap then leads to
   * testSubTitle at 0x107b, so the test group is not one contiguous block.
   */
  public static int testActionBtn = 0x7f0a1070;

  public static int testImg = 0x7f0a1071;

  public static int testModule = 0x7f0a1072;

  public static int testRecyclerView = 0x7f0a1073;

  public static int testSubTitle = 0x7f0a107b;

  public static int testTag = 0x7f0a107c;

  public static int testTitle = 0x7f0a107d;

  public static int textContainer = 0x7f0a1084;

  public static int textLimitCur = 0x7f0a1086;

  public static int textLimitTotal = 0x7f0a1087;

  public static int title = 0x7f0a10b3;

  public static int todayLiveContainer = 0x7f0a10c6;

  public static int todayLiveModule = 0x7f0a10c7;

  public static int topInsect = 0x7f0a10dc;

  public static int topLine = 0x7f0a10dd;

  public static int totalTab = 0x7f0a10ee;

  public static int totalTabIndicator = 0x7f0a10ef;

  public static int turnTabLayout = 0x7f0a1103;

  /**
   * tv_cancel is 0x116e, but the next two fields jump to 0x131b and 0x131c. The tv_ prefix does
   * not keep these IDs close together.
   */
  public static int tv_cancel = 0x7f0a116e;

  public static int tv_report_desc = 0x7f0a131b;

  public static int tv_report_title = 0x7f0a131c;

  public static int tv_sure = 0x7f0a139c;

  public static int unreadMsgCount = 0x7f0a146c;

  public static int unreadMsgNotice = 0x7f0a146d;

  public static int unreadMsgUserAvatar = 0x7f0a146e;

  public static int userAvatar = 0x7f0a147a;

  public static int userAvatarIv = 0x7f0a147b;

  public static int userNickname = 0x7f0a147e;

  public static int videoImg = 0x7f0a14b4;

  public static int videoModule = 0x7f0a14b6;

  public static int videoRecyclerView = 0x7f0a14b8;

  public static int videoStatus = 0x7f0a14b9;

  /**
   * videoTitle 0x14ba, videoTitle1 0x14bb and videoTitle2 0x14bc are adjacent. The bare name sorts
   * before its numbered variants.
   */
  public static int videoTitle = 0x7f0a14ba;

  public static int videoTitle1 = 0x7f0a14bb;

  public static int videoTitle2 = 0x7f0a14bc;

  public static int viewPager2 = 0x7f0a14e8;

  /**
   * This is the highest entry in the class, 0x155b. Any field listed after it in name order would
   * need a larger value to keep the ascending order.
   */
  public static int weekReportModule = 0x7f0a155b;

  /**
   * The private constructor and the final modifier leave the static fields as the only way to use
   * this type.
   */
  private R$id() {
  }
}
