/*
 * Holds the state of a course detail page. It loads the course by courseId, works out from
 * membership, authorisation and price fields whether only free chapters may play, fetches a
 * playback token per chapter and reports chapter switches to the server. Results go out through
 * NoStickyLiveData fields and through detailLiveData, which carries the shared courseEntity.
 * previewOnly stays false until loadCourse succeeds with data, so before then onChapterClicked
 * lets every chapter play. openChapter sets chapterIndex, which postChapterState and changeChapter
 * then read.
 */
package app.lesson;

import android.text.TextUtils;
import android.util.Pair;

import com.weldemex.commonlib.base.bean.BaseEntity;
import com.ralronex.wujiaxinli.commonlib.event.NoStickyLiveData;
import com.ralronex.wujiaxinli.module.mainhome.bean.CourseBean;
import com.ralronex.wujiaxinli.module.meditation.adapter.CourseChapterAdapter;

import app.util.ToastUtils;
import app.util.UserSession;
import app.pickmedia.AppConfig;
import app.error.ApiException;
import app.rx.observer.CommonSubscriber;
import app.course.CourseApi;
import viewmodel.BaseViewModel2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

public class CourseDetailViewModel2 extends BaseViewModel2<CourseBean> {
    /**
     * Single entity reused for every load: failure clears its data, and success replaces it only
     * when the response carries data.
     */
    public BaseEntity<CourseBean> courseEntity=new BaseEntity<>();
    public NoStickyLiveData<BaseEntity<CourseBean>> detailLiveData=new NoStickyLiveData<>();
    /**
     * Receives the ApiException code of a failed loadCourse, while the message goes into
     * courseEntity and a toast.
     */
    public NoStickyLiveData<String> errorLiveData=new NoStickyLiveData<>();
    /**
     * Fires true when preview mode blocks a chapter that is not free.
     */
    public NoStickyLiveData<Boolean> lockedEvent=new NoStickyLiveData<>();
    public NoStickyLiveData<TokenInfo> tokenLiveData=new NoStickyLiveData<>();

    // 是否仅限免费访问
    public boolean previewOnly=false;

    /**
     * Chapter last reported to the server; changeChapter compares against it and updates it only
     * when a report is sent.
     */
    public int currentChapter;

    /**
     * Position of the chapter opened by openChapter, sent with chapter-change reports and with
     * chapter highlight events.
     */
    public int chapterIndex;

    /**
     * Must be set before loadCourse, which sends it as a decimal string, so 42 becomes "42".
     */
    public int courseId;

    /**
     * Skips a call for the chapter already current, and does nothing while no course data is
     * loaded. Otherwise it reports the old and new chapter and records the new one at once,
     * without waiting for the reply. Example: currentChapter 2 and newChapter 5 send (id,
     * chapterIndex, 2, 5) and set currentChapter to 5.
     */
    public void changeChapter(final int newChapter){
        if(currentChapter==newChapter){
            return;
        }

        if(null!=courseEntity.getData()){
            // Uses the id of the loaded course, not the courseId field.
            int courseId=courseEntity.getData().getId();
            new CourseApi().reportChapterChange(courseId, chapterIndex, currentChapter,newChapter)
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                        @Override
                        public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                        }
                    })
                    .subscribe(new CommonSubscriber<BaseEntity<Object>>() {
                        @Override
                        public void onErrorResult(ApiException e) {
                        }

                        @Override
                        public void onSuccess(BaseEntity<Object> baseEntityBaseEntity) {
                        }
                    });

            currentChapter=newChapter;
        }

    }

    /**
     * Pairs a playback token with the chapter id it was requested for, so observers can match each
     * token to its chapter.
     */
    public static class TokenInfo{
        public long id;
        public String token;

        public TokenInfo(long id, String token) {
            this.id = id;
            this.token = token;
        }
    }

    public void loadCourse(){
        new CourseApi().getCourseDetail(courseId+"")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<CourseBean>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        courseEntity.setSuccess(false);
                        courseEntity.setData(null);
                        courseEntity.setMessage(e.getServerMessage());
                        detailLiveData.postValue(courseEntity);
                        // The code goes out separately so observers can branch on it rather than
                        // on the message text.
                        errorLiveData.postValue(e.getCode());

                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<CourseBean> result) {
                        // 将状态设置为加载完成
                        courseEntity.setSuccess(true);
                        if (result.getData() != null) {

                           final CourseBean courseBean= result.getData();
                            // 判断当前用户是否为会员
                            final boolean isVipUser= UserSession.isMemberValid();

                            // Each member flag counts as set only when it equals 1; any other
                            // value means not set.
                            final boolean vipFree=(1==courseBean.getMemberFree());
                            final boolean vipExclusive=(1==courseBean.getMemberExclusive());
                            // 免费
                            if((vipFree||vipExclusive)&&isVipUser){
                                setPreviewOnly(CourseDetailViewModel2.this, false);
                            }
                            else  if(1==courseBean.getEmpowerStatus()||0==Double.valueOf(courseBean.getCoursePrice())){
                                // Reached when the member rule did not apply and the course is
                                // either authorised (empowerStatus 1) or priced at zero; because
                                // of Double.valueOf, a price of "0.00" also counts as free.
                                setPreviewOnly(CourseDetailViewModel2.this, false);
                            }
                            else if(1==courseBean.getIspay()){
                                // A paid course is preview-only exactly when empowerStatus is 0;
                                // any other status unlocks it.
                                setPreviewOnly(CourseDetailViewModel2.this, 0==courseBean.getEmpowerStatus());
                            }
                            else if((vipFree||vipExclusive)){
                                if(isVipUser){
                                    setPreviewOnly(CourseDetailViewModel2.this, false);
                                }
                                else{
                                    // A non-member on a member course gets preview mode only while
                                    // empowerStatus is 0.
                                    setPreviewOnly(CourseDetailViewModel2.this, 0==courseBean.getEmpowerStatus());
                                }
                            }
                            else{
                                // Default case: preview only while not authorised, so
                                // empowerStatus 0 with price 30 gives previewOnly true.
                                setPreviewOnly(CourseDetailViewModel2.this, 0==courseBean.getEmpowerStatus());
                            }

                            // The data is stored after previewOnly is decided, so observers of
                            // detailLiveData read the final access mode.
                            courseEntity.setData(courseBean);
                        }

                        detailLiveData.postValue(courseEntity);
                    }
                });
    }

    /**
     * Static setter that takes the instance; every access decision in loadCourse goes through it.
     */
    public static void setPreviewOnly(CourseDetailViewModel2 viewModel, boolean flag){
        viewModel.previewOnly=flag;
    }

    public boolean isPreviewOnly(){
        return this.previewOnly;
    }
    /**
     * Records position as chapterIndex and posts a highlight event with false before requesting
     * the token; the token arrives later on tokenLiveData, paired with chapterId.
     */
    public void openChapter(int position,long chapterId){
        this.chapterIndex=position;
        postChapterState(false);

        new CourseApi().getCourseToken(chapterId+"")
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new io.reactivex.functions.Consumer<io.reactivex.disposables.Disposable>() {
                    @Override
                    public void accept(io.reactivex.disposables.Disposable disposable) throws Exception {
                        addDisposable(disposable);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {

                    }
                })
                .subscribe(new CommonSubscriber<BaseEntity<String>>() {
                    @Override
                    public void onErrorResult(ApiException e) {
                        ToastUtils.showShortToast(AppConfig.getAppContext(), e.getServerMessage());
                    }

                    @Override
                    public void onSuccess(BaseEntity<String> result) {
                        // A null or empty token is not posted; a toast is shown instead.
                        if(!TextUtils.isEmpty(result.getData())){
                            tokenLiveData.postValue(new TokenInfo(chapterId,result.getData()));
                        }
                        else{
                            ToastUtils.showShortToast(AppConfig.getAppContext(), "获取 token 为空");
                        }
                    }
                });
    }

    public int getChapterIndex() {
        return chapterIndex;
    }

    public void postChapterState(boolean b){
        // Posts the current chapterIndex with the given flag; openChapter sends false.
        chapterLiveData.postValue(new CourseChapterAdapter.ChapterTarget(chapterIndex,b));
    }

    /**
     * In preview mode only free chapters yield a play position and the others fire lockedEvent.
     * With previewOnly true and isFree false, lockedEvent gets true and nothing plays.
     */
    public void onChapterClicked(int newPos,boolean isFree,long duration) {
        if(previewOnly){
            if(isFree) {
                playPositionLiveData.setValue(new Pair<Integer,Long>(newPos,duration));
            }
            else{
                lockedEvent.setValue(true);
            }
        }
        else{
            playPositionLiveData.setValue(new Pair<Integer,Long>(newPos,duration));
        }
    }

    /**
     * Pairs the chapter position with its duration for playback observers.
     */
    public NoStickyLiveData<Pair<Integer,Long>> playPositionLiveData=new NoStickyLiveData<>();
    public NoStickyLiveData<CourseChapterAdapter.ChapterTarget> chapterLiveData=new NoStickyLiveData<>();
}
