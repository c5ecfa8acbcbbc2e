/*
 * Wraps the home screen's backend calls (score submission, app version check, popup list, teacher
 * info, unanswered tips and popup saving) behind one shared object. Each call builds a fresh
 * repository, subscribes on the IO scheduler, observes on the main scheduler and passes the
 * unwrapped data or ApiException to lambdas the caller supplies. The version check falls back to a
 * remote JSON config fetched with OkHttp, and its results are posted back to the main looper. The
 * only shared state is payType, which each version check overwrites.
 */
package activityflow

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import app.error.ApiException
import app.pickmedia.AppConfig
import app.rx.observer.CommonSubscriber
import app.support.SupportRepository
import app.util3.VersionComparator
import com.ralronex.common.bean.AppUpdateConfig
import com.weldemex.commonlib.base.bean.BaseEntity
import com.ralronex.wujiaxinli.module.mainhome.bean.PopInfoBean
import com.ralronex.wujiaxinli.module.mainhome.bean.PopSaveResultBean
import com.ralronex.wujiaxinli.module.mainhome.bean.TeacherInfoBean
import com.ralronex.wujiaxinli.module.mainhome.bean.UnAnswerTipsBean
import com.ralronex.wujiaxinli.module.our.bean.AppVersionResponse
import data.home.HomeRepository
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import app.util.DensityUtils
import com.weldemex.commonlib.util.GsonUtils as JsonUtils
import java.io.IOException
import data.score.ScoreRepository
import app.rx.scheduler.IoScheduler
import app.rx.scheduler.MainScheduler
import app.endpoint.ApiUrls

/**
 * 主页数据仓库
 * 负责封装 ScoreRepository、SupportRepository 与 HomeRepository 的调用
 */
object MainHomeRepository {

    /** The repository as its Java and popup callers reach it. */
    @JvmField
    val instance: MainHomeRepository = this

    /**
     * Written only by checkAppUpdate's success path, and set to null there when the body carries
     * no data; it stays null until a version check succeeds.
     */
    var payType: Int? = null

    /**
     * 老师信息请求结束时调用
     */
    @JvmStatic
    fun onRequestDone() = Unit

    /**
     * 提交分数
     */
    fun submitScore(scoreResult: Int, scoreType: Int) {
        // Fire-and-forget: success and error are both ignored, so callers get no signal whether
        // the score was stored.
        ScoreRepository()
            .submitScore(scoreResult, scoreType)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : CommonSubscriber<BaseEntity<*>>() {
                override fun onSuccess(t: BaseEntity<*>?) { /* no-op */
                }

                override fun onErrorResult(e: ApiException) { /* no-op */
                }
            })
    }

    /**
     * 检查 App 版本更新（后端接口 + OSS 配置兜底）
     */
    fun checkAppUpdate(
        onVersionLoaded: (AppVersionResponse) -> Unit,
        onDismissed: (ApiException) -> Unit
    ) {
        // The caller's lambdas are captured here so the subscriber and the fallback path pass the
        // same instances on.
        val success = onVersionLoaded
        val error = onDismissed
        // Read once before the request so the backend check and the fallback compare against the
        // same installed version string.
        val appVersionName = DensityUtils.getVersionName(AppConfig.getAppContext())
        SupportRepository().getAppVersion("1")
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : CommonSubscriber<BaseEntity<AppVersionResponse>>() {
                override fun onSuccess(data: BaseEntity<AppVersionResponse>?) {
                    // Assigned before the null check, so a response without data still clears any
                    // earlier payType.
                    payType = data?.data?.payType;
                    val response = data?.data
                    // When data is null, neither callback runs and no fallback is tried.
                    if (response != null) {
                        // The backend result is used only when the comparator returns a positive
                        // value for the installed version against the server's appVersion and
                        // appForce is non-zero. For example, appForce 0 skips the backend result
                        // and goes to the remote config even if the versions differ.
                        if (VersionComparator.compareVersions(
                                appVersionName,
                                response.appVersion
                            ) > 0 && response.appForce != 0
                        ) {
                            success.invoke(response)
                        } else {
                            // Any backend answer that fails the test above gets a second opinion
                            // from the remote config, which may then report an update.
                            downloadUpdateConfig(appVersionName, success, error)
                        }
                    }
                }

                override fun onErrorResult(e: ApiException) {
                    // A failed backend call never reaches onDismissed directly; the fallback
                    // decides which callback fires.
                    downloadUpdateConfig(appVersionName, success, error)
                }
            })
    }

    /**
     * 下载远端升级配置
     */
    private fun downloadUpdateConfig(
        appVersionName: String,
        onSuccess: (AppVersionResponse) -> Unit,
        onError: (ApiException) -> Unit
    ) {
        // A new client is built on each call rather than shared.
        val client = OkHttpClient.Builder().build()
        val request: Request = Request.Builder()
            .url(
                ApiUrls.onServer("https://updates.example/app/android/" + AppConfig.getAppType() + "AppUpdateConfig.json")
            )
            .build()
        val mainHandler = Handler(Looper.getMainLooper())
        // OkHttp runs these callbacks on its own worker thread, so onSuccess and onError here are
        // posted to the main thread the way the backend path delivers them.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                mainHandler.post { onError(ApiException(false, "-1", e.message)) }
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is null-safe here, and isEmpty below treats a null body and a blank
                // body alike, so both report "data is null".
                val config: String? = response.body?.string()
                if (TextUtils.isEmpty(config)) {
                    mainHandler.post { onError(ApiException(false, "-1", "data is null")) }
                } else {
                    try {
                        val appUpdateConfig = JsonUtils.fromJson(
                            config,
                            AppUpdateConfig::class.java
                        )
                        // 检查是否有特殊版本
                        val special = appUpdateConfig.specials
                            .firstOrNull { it.version == appVersionName && it.isEnable }
                        // A val assigned once on each of the three branches below; the compiler
                        // checks that every path sets it before the post.
                        val appResponse: AppVersionResponse
                        // A matching enabled special entry overrides the general section entirely.
                        // For example, if the installed version equals a special's version and
                        // isForce is true, the result has appForce 2, the special's URL and
                        // description, and appUpdateMsg "V" plus that version.
                        if (special != null) {
                            appResponse = AppVersionResponse().apply {
                                this.appForce =
                                    if (special.isForce) 2 else 1
                                this.appDownloadUrl = special.downloadUrl
                                this.appUpdateMsg = "V" + special.version
                                this.appReleaseContent = special.description
                                // The special path always reports this fixed appVersion instead of
                                // a value from the config.
                                this.appVersion = "100.0.0"
                            }
                        } else {
                            val general = appUpdateConfig.general
                            // An empty forceUpdateVersion skips the comparison, so the optional
                            // branch below is chosen. The forced branch needs a non-empty value
                            // for which the comparator returns a positive result against the
                            // installed version.
                            if (general.forceUpdateVersion.isNotEmpty() && VersionComparator.compareVersions(
                                    appVersionName,
                                    general.forceUpdateVersion
                                ) > 0
                            ) {
                                // Forced update: appForce 2, with the forced version and
                                // forceUpdateDes. The message still shows updateVersion, not
                                // forceUpdateVersion.
                                appResponse = AppVersionResponse().apply {
                                    this.appForce = 2
                                    this.appDownloadUrl = general.downloadUrl
                                    this.appUpdateMsg = "V" + general.updateVersion
                                    this.appReleaseContent = general.forceUpdateDes
                                    this.appVersion = general.forceUpdateVersion
                                }
                            } else {
                                // Optional update: appForce 1 with updateVersion and updateDes.
                                // The caller receives this result even when no newer version
                                // exists, because no version check guards this branch.
                                appResponse = AppVersionResponse().apply {
                                    this.appForce = 1
                                    this.appDownloadUrl = general.downloadUrl
                                    this.appUpdateMsg = "V" + general.updateVersion
                                    this.appReleaseContent = general.updateDes
                                    this.appVersion = general.updateVersion
                                }
                            }
                        }
                        // Only a fully built response reaches onSuccess; every path in this
                        // callback ends in exactly one post to the main thread.
                        mainHandler.post { onSuccess(appResponse) }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Any exception from parsing or from reading the config's fields becomes
                        // an ApiException with code "-1" and the exception's message.
                        mainHandler.post { onError(ApiException(false, "-1", e.message)) }
                    }
                }
            }
        })
    }

    /**
     * 加载弹窗信息
     */
    fun loadPopInfos(
        onPopupListLoaded: (List<PopInfoBean>) -> Unit,
        onDismissed: (ApiException) -> Unit
    ) {
        val success = onPopupListLoaded
        val error = onDismissed
        // A response without data is dropped silently, so neither callback fires in that case;
        // only transport or API errors reach onDismissed.
        HomeRepository().popInfoList
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : CommonSubscriber<BaseEntity<List<PopInfoBean>>>() {
                override fun onSuccess(data: BaseEntity<List<PopInfoBean>>?) {
                    val beans = data?.data ?: return
                    success.invoke(beans)
                }

                override fun onErrorResult(e: ApiException) {
                    error.invoke(e)
                }
            })
    }

    /**
     * 加载老师信息
     */
    fun loadTeacherInfo(
        educationType: Int,
        onTeacherLoaded: (TeacherInfoBean) -> Unit,
        onDismissed: (ApiException) -> Unit
    ) {
        val success = onTeacherLoaded
        val error = onDismissed
        // doOnTerminate calls onRequestDone after success or error, on the main scheduler because
        // it follows observeOn. A disposed subscription skips it.
        HomeRepository().getTeacherInfo(educationType)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .doOnTerminate { onRequestDone() }
            .subscribe(object : CommonSubscriber<BaseEntity<TeacherInfoBean>>() {
                override fun onSuccess(data: BaseEntity<TeacherInfoBean>?) {
                    // Null data returns without calling either lambda, the same rule as the popup
                    // list.
                    val teacherInfoBean = data?.data ?: return
                    success.invoke(teacherInfoBean)
                }

                override fun onErrorResult(e: ApiException) {
                    error.invoke(e)
                }
            })
    }

    /**
     * 加载未回答提示
     */
    fun loadUnAnswerTips(
        onTipsLoaded: (UnAnswerTipsBean) -> Unit,
        onDismissed: (ApiException) -> Unit
    ) {
        val success = onTipsLoaded
        val error = onDismissed
        HomeRepository().unAnswerTips
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : CommonSubscriber<BaseEntity<UnAnswerTipsBean>>() {
                override fun onSuccess(data: BaseEntity<UnAnswerTipsBean>?) {
                    // Null data is dropped here as well, so callers must not wait on exactly one
                    // callback.
                    val unAnswerTipBeans = data?.data ?: return
                    success.invoke(unAnswerTipBeans)
                }

                override fun onErrorResult(e: ApiException) {
                    error.invoke(e)
                }
            })
    }

    /**
     * 保存弹窗信息
     */
    fun savePopup(popupId: String) {
        // Fire-and-forget like submitScore: the save result and any error are discarded, so a
        // failed save is not reported or retried here.
        HomeRepository().savePopInfo(popupId)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .subscribe(object : CommonSubscriber<BaseEntity<PopSaveResultBean>>() {
                override fun onSuccess(t: BaseEntity<PopSaveResultBean>?) { /* no-op */
                }

                override fun onErrorResult(e: ApiException) { /* no-op */
                }
            })
    }
}
