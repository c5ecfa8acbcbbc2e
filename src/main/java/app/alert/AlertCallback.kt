/*
 * Handles the result of an alert request. A failure only prints its stack trace. Any response,
 * whatever its status, may send the deferred record to crash analysis.
 */
package app.alert

import com.aliyun.emas.apm.crash.ApmCrashAnalysis
import com.aliyun.emas.apm.crash.CustomKeysAndValues
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

internal class AlertCallback(
    private val deferRecord: Boolean,
    private val builder: CustomKeysAndValues.Builder,
    private val alertName: String
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
        // Only deferred reports are recorded here. Otherwise AlertReporter.sendAlert records right
        // after enqueueing the call.
        if (deferRecord) {
            ApmCrashAnalysis.getInstance()
                .setCustomKeys(builder.build())
            ApmCrashAnalysis.getInstance().recordException(AlertException(alertName))
        }
    }
}
