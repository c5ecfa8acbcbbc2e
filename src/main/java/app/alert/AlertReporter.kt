/*
 * Posts a P2 alert as JSON to a webhook and records the same alert, with its parameters, as an
 * AlertException in crash analysis. All state sits in the companion object: a lazily built OkHttp
 * client, a lazily read app label and version, and a map of every parameter key seen so far.
 * reportAlert always uses deferRecord = true, so the crash record is made in AlertCallback once an
 * HTTP response arrives; a network failure leaves it unrecorded.
 */
package app.alert

import android.content.Context
import app.pickmedia.AppConfig
import com.aliyun.emas.apm.crash.ApmCrashAnalysis
import com.aliyun.emas.apm.crash.CustomKeysAndValues
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import app.endpoint.ApiUrls

internal class AlertReporter {
    // Java calls AlertReporter.Companion.reportAlert, Kotlin AlertReporter.instance.reportAlert.
    companion object {
    val instance get() = this

    /**
     * Gathers the params from every call. Later alerts blank these keys so that values from an
     * earlier alert do not linger in the crash keys.
     */
    private val customKeys = mutableMapOf<String, Any?>()
    private val httpClient by lazy {
        createHttpClient()
    }
    /**
     * Both values are read once, on the first alert, so AppConfig.appContext must be set by then.
     */
    private val appLabel by lazy { loadAppLabel() }
    private val appVersion by lazy { loadAppVersion() }

    private fun loadAppLabel(): CharSequence {
        return with(AppConfig.appContext) {
            packageManager.getApplicationLabel(applicationInfo)
        }
    }

    private fun loadAppVersion(): String? {
        return with(AppConfig.appContext) {
            packageManager.getPackageInfo(packageName, 0).versionName
        }
    }

    private fun createHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    public fun reportAlert(
        alertName: String,
        params: Map<String, Any?>
    ) {
        sendAlert(alertName = alertName, params = params)
    }


    private fun sendAlert(
        deferRecord: Boolean = true,
        alertName: String,
        params: Map<String, Any?>
    ) {

        val body: MutableMap<String, String> = LinkedHashMap()
        body["severity"] = "P2"
        body["alertname"] = alertName
        // The params appear in Map.toString form, such as {id=7, ok=true}.
        body["message"] = "平台：Android 应用：$appLabel ver：$appVersion 内容：$params"

        val requestBody: RequestBody = RequestBody.create(
            "application/json;charset=utf-8".toMediaTypeOrNull(),
            Gson().toJson(body)
        )
        val request: Request = Request.Builder()
            .url(ApiUrls.onServer("https://alerts.aliyuncs.com/api/v1/integrations/custom/YOUR_ALERT_KEY"))
            .addHeader("Content-Type", "application/json;charset=utf-8")
            .post(requestBody)
            .build()
        val call = httpClient.newCall(request)
        val customKeysAndValuesBuilder: CustomKeysAndValues.Builder = CustomKeysAndValues.Builder()
        // Every key seen in earlier alerts is blanked first, and the current non-null params then
        // overwrite the ones they share. For example, earlier keys {a, b} with new params {a=1}
        // give a=1, b="".
        customKeys.forEach {
            customKeysAndValuesBuilder.putString(it.key, "")
        }
        params.filter { it.value != null }.forEach {
            customKeysAndValuesBuilder.putString(it.key, it.value.toString())

        }
        customKeysAndValuesBuilder.putString("alertName", alertName)
        // This is merged only after the builder is filled, so this call's keys are first blanked
        // on the next alert. Keys with null values are remembered too.
        customKeys.putAll(params)
        call.enqueue(
            AlertCallback(
                deferRecord = deferRecord,
                builder = customKeysAndValuesBuilder,
                alertName = alertName
            )
        )
        // The immediate path records without waiting for the HTTP outcome.
        if (!deferRecord) {
            ApmCrashAnalysis.getInstance()
                .setCustomKeys(customKeysAndValuesBuilder.build())
            ApmCrashAnalysis.getInstance().recordException(AlertException(alertName))
        }

    }

}
}
