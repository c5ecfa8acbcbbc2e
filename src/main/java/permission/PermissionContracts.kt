package permission

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Asks for one permission as ActivityResultContracts.RequestPermission does, and shows what the
 * permission is used for (message) while the system asks. Already granted: no request, no message.
 */
class RequestPermissionContract(private val message: String) : ActivityResultContract<String, Boolean>() {
    private val request = ActivityResultContracts.RequestPermission()

    override fun createIntent(context: Context, input: String): Intent {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        return request.createIntent(context, input)
    }

    override fun getSynchronousResult(context: Context, input: String) = request.getSynchronousResult(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = request.parseResult(resultCode, intent)
}

/**
 * Asks for several permissions as ActivityResultContracts.RequestMultiplePermissions does, showing
 * what they are used for (message) while the system asks.
 */
class RequestMultiplePermissionsContract(private val message: String) :
    ActivityResultContract<Array<String>, Map<String, Boolean>>() {
    private val request = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Array<String>): Intent {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        return request.createIntent(context, input)
    }

    override fun getSynchronousResult(context: Context, input: Array<String>) = request.getSynchronousResult(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> = request.parseResult(resultCode, intent)
}
