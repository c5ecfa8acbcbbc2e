/*
 * An Application subclass that stamps startup times into GlobalStats at construction, around
 * attachBaseContext and around onCreate, and starts the app's third-party SDKs. In onCreate,
 * initSecure runs at once, and only then are initUmeng(true) and initNonSecure handed to
 * DeferredInit.schedule. Because initSecure returns before that call, Apm.preStart in preStartApm
 * always comes before Apm.start in initNonSecure. Both init paths check isMainProcess. Other
 * processes get only AppConfig.initDefault from initSecure, and initNonSecure returns there at
 * once.
 */
package com.weldemex.newcuour

import android.app.Application
import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import android.webkit.WebView
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.emas.apm.Apm
import com.aliyun.emas.apm.ApmOptions
import com.aliyun.emas.apm.crash.ApmCrashAnalysisComponent
import com.aliyun.emas.apm.performance.ApmPerformanceComponent
import com.aliyun.emas.apm.remote.log.ApmRemoteLogComponent
import com.ralronex.kt.libum.UmConfig
import com.ralronex.ktapp.R
import com.taobao.monitor.impl.data.GlobalStats
import com.taobao.monitor.impl.util.TimeUtils
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.smtt.sdk.QbSdk
import app.channel.ChannelResolver
import app.env.EnvConfig
import valrelin.TrtcCallHelper as CallHelper
import ga.DeferredInit
import ga.UserManager
import io.realm.Realm
import ip.AppSettingsOpener
import jb.ProcessInit
import app.endpoint.ApiUrls
import lp.LoginRoute
import mp.AnalyticsTracker
import live.launch.LiveRoomLauncher
import pa.PrefKeys
import qr.DateFormatter
import sytarex.SytaRexManager
import rp.MiniProgramManager
import sn.DeepLinkSdk
import tb.AccountBinder
import tf.ShareUtils
import tq.PermissionChecks
import v4.AppHooks
import app.pickmedia.AppConfig
import app.pickmedia.PhoneStateMonitor
import java.io.File
import `as`.WebEngineHelper

class SyktApplicationKt : MultiDexApplication() {

    init {
        // Runs when the instance is built, so this is the first timestamp, taken before
        // attachBaseContext.
        GlobalStats.appConstructorEndTime = TimeUtils.currentTimeMillis()
    }

    override fun attachBaseContext(base: Context?) {
        GlobalStats.appAttachBaseContextStartTime = TimeUtils.currentTimeMillis()
        super.attachBaseContext(base)
        // Called after super.attachBaseContext, so the base context is already attached when this
        // instance is passed in.
        AppHooks.hook(this)
        GlobalStats.appAttachBaseContextEndTime = TimeUtils.currentTimeMillis()
    }

    fun removeShortcuts() {
        // isRequestPinShortcutSupported exists only from API 26. Older devices, and devices
        // without pin support, keep their dynamic shortcuts.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val sm = getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
        if (!sm.isRequestPinShortcutSupported) return
        sm.removeAllDynamicShortcuts()
    }

    fun configureSdkSettings() {
        // Must run before any DeepLinkSdk.config() call below, because those all act on the
        // instance set up here.
        DeepLinkSdk.init(this, PrefKeys.AppIdHolder.appId)

        DeepLinkSdk.config().setAutoTrack(false)

        //设置超时
        DeepLinkSdk.config().setTimeout(300)

        DeepLinkSdk.config().start()
        DeepLinkSdk.config().flush()

        //debug日志
        DeepLinkSdk.config().setDebugLogs(false)
        //设置支持上报crash
        DeepLinkSdk.config().setCrashReport(true)
    }

    fun initNonSecure() {
        // Push, analytics, crash reporting and the web engine are set up only in the main process.
        if (!isMainProcess) {
            return
        }
        val notifyPermission = PermissionChecks
        // Each push token the handler reports is passed to CallHelper as the offline push token.
        notifyPermission.registerPushHandler(this) { token ->
            CallHelper.setOfflinePushToken(token)
        }

        notifyPermission.setAccountListener { userId ->
            AccountBinder.bind(this, userId)
        }
        Apm.start()

        AnalyticsTracker.init(this, false)
        val userManager = UserManager
        // Only a logged-in user's id and nickname are copied to push, analytics, crash and APM
        // here. A logged-out start leaves them unset at this point.
        if (userManager.isLoggedIn) {
            notifyPermission.bindAccount(AppConfig.appContext, userManager.userId)
            AnalyticsTracker.setUserId(userManager.userId)
            CrashReport.setUserId(userManager.userId)
            Apm.setUserId(userManager.userId)
            Apm.setUserNick(userManager.user.nickname)
        }
        SytaRexManager.init(this, false)
        // Passes false, so UmConfig.init runs here. The preInit variant is the delayedTask given
        // to DeferredInit in onCreate.
        initUmeng(false)
        LiveRoomLauncher.init(this, false)

        ProcessInit.init(this, false)
        //tbs下载配置
        initX5WebView()

        CallHelper.registerAppLifecycle(this)
        PhoneStateMonitor.getInstance().registerPhoneListener(true)
        // True only when both checks pass, so either a false from AppSettingsOpener or a disabled
        // PermissionChecks turns it off.
        DateFormatter.enabled = AppSettingsOpener.canOpen(this) && notifyPermission.isEnabled(this)

        val channel = ChannelResolver.getChannel(this)
        val buglyAppId = resources.getString(R.string.bugly_app_id)
        //set device name
        CrashReport.setDeviceModel(this, Build.MODEL)
        CrashReport.setAppChannel(this, channel)
        // Device model and channel are set before initCrashReport, so they are in place when crash
        // reporting starts.
        CrashReport.initCrashReport(this, buglyAppId, false)

        configureSdkSettings()
    }

    fun initRouter() {
        ARouter.init(this)
    }

    fun initSecure() {
        // Runs in every process, before the main-process check.
        AppConfig.initDefault(this)
        if (!isMainProcess) {
            return
        }
        EnvConfig.init(this, false)
        ApiUrls.setMockEnabled(false)
        MiniProgramManager.getInstance().init(this, "YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET")
        // Relies on the LoginRoute paths that onCreate sets before calling initSecure.
        initRouter()
        Realm.init(this)
        removeShortcuts()
        WebView.setWebContentsDebuggingEnabled(false)
        WebEngineHelper.init()
        preStartApm() //预启动Apm
    }

    fun initX5WebView() {
        // Two flags are passed to QbSdk.initTbsSettings before initX5Environment starts.
        val map: MutableMap<String, Any> = LinkedHashMap()
        map["use_speedy_classloader"] = true
        map["use_dexloader_service"] = true
        QbSdk.initTbsSettings(map)
        // Both callbacks are empty, so the outcome of X5 setup is not acted on here.
        QbSdk.initX5Environment(this, object : QbSdk.PreInitCallback {
            override fun onViewInitFinished(result: Boolean) {
            }

            override fun onCoreInitFinished() {
            }
        })
        //非wifi环境下也下载x5
        QbSdk.setDownloadWithoutWifi(true)
    }

    fun initUmeng(isPreInit: Boolean) {
        // 微信小程序配置
        ShareUtils.setMiniProgramId("YOUR_WX_MINI_PROGRAM_ID")

        val channel = ChannelResolver.getChannel(this)

        val umConfig = UmConfig.Builder(this)
            .setAppKey("YOUR_UMENG_APP_KEY")
            .setChannel(channel)
            .setWeixinConfig("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET")
            .setQqConfig("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY")
            .setLogEnabled(false)
            .build()

        // onCreate's deferred task passes true (preInit), and initNonSecure passes false (init).
        if (isPreInit) {
            umConfig.preInit()
        } else {
            umConfig.init()
        }
    }

    /**
     * Compares the current process name with the package name. For example, the main process "pkg"
     * matches, while a process named "pkg:remote" does not.
     */
    val isMainProcess: Boolean
        get() {
            // 判断是否为主进程
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageName == Application.getProcessName()
            }
            // Below API 28 the name is read from /proc/<pid>/cmdline. That text ends in NUL
            // padding, so the trim drops whitespace and ISO control characters before the
            // comparison.
            val file = File("/proc/" + android.os.Process.myPid() + "/" + "cmdline")
            val processName = file.bufferedReader().use { reader ->
                reader.readLine().trim { it.isWhitespace() || it.isISOControl() }
            }
            return packageName == processName
        }

    override fun onCreate() {
        GlobalStats.appOnCreateStartTime = TimeUtils.currentTimeMillis()
        super.onCreate()

        LoginRoute.signInPath = "/weldemex/signin"
        LoginRoute.mainPath = "/weldemex/main"
        // Runs fully before the schedule call below.
        initSecure()

        DeferredInit.schedule(
            application = this,
            delayedTask = { initUmeng(true) },
            task = ::initNonSecure
        )
        // This end time covers initSecure and the schedule call.
        GlobalStats.appOnCreateEndTime = TimeUtils.currentTimeMillis()
    }

    override fun onTerminate() {
        // Android calls onTerminate only in emulated processes, so on real devices this stop is
        // not reached.
        DeepLinkSdk.config().stop()
        super.onTerminate()
    }


    fun preStartApm() {

        // Builds options with three components (crash analysis, remote log, performance) and
        // pre-starts APM with them.
        ApmOptions.Builder(

        ).setApplication(
            this
        ).setAppKey(
            "YOUR_APM_APP_KEY"
        ).setAppSecret(
            "YOUR_APM_APP_SECRET"
        ).setAppRsaSecret(
            "YOUR_APM_RSA_SECRET"
        ).addComponent(

            ApmCrashAnalysisComponent::class.java

        ).addComponent(

            ApmRemoteLogComponent::class.java

        ).addComponent(

            ApmPerformanceComponent::class.java

        ).openDebug(

            true

        ).build().let {

            Apm.preStart(it)

        }
    }

    companion object {
        @JvmField
        val TAG: String = SyktApplicationKt::class.java.simpleName
    }
}
