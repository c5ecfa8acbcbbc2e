/*
 * Backs an address form: it seeds Compose state from an existing ReceivingInfo, validates the
 * edited fields and posts them to the registration API. The stored mobile and address arrive
 * encrypted and are decrypted on construction; the user's nickname fills a blank name and the
 * user's phone fills a blank mobile. saveAddress drives toastState through loading, success or
 * error, and after success sets savingState a second later. Region lists are parsed once from a
 * bundled asset and cached.
 */
package app.registration.address

import ga.UserManager
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.http.ApiClient
import app.pickmedia.AppConfig
import app.util3.AesUtil
import app.http.callback.ApiCallback
import codec.Base64Util
import com.weldemex.commonlib.base.bean.BaseEntity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.briroza.compose.core.data.ToastData
import com.ralronex.registration.data.Address
import com.ralronex.registration.data.ReceivingInfo
import com.ralronex.registration.data.api.RegistrationApi
import app.http.error.ApiError
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.rx.scheduler.MainScheduler
import app.rx.scheduler.IoScheduler
import ui.toast.ToastType
import util.PhoneValidator
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.Charset

class AddAddressViewModel(
    initAddress: ReceivingInfo,
) : ViewModel() {
    /**
     * Built during construction; a failed decrypt yields an empty mobile, which then falls back to
     * the user's phone, while an address that fails to decrypt stays empty.
     */
    private val receivingInfoState = mutableStateOf(
        ReceivingInfo(
            id = initAddress.id,
            userName = initAddress.userName.ifBlank { UserManager.user.nickname },
            mobile = decryptField(initAddress.mobileEnc)
                .ifBlank { UserManager.user.pureMobile },
            province = initAddress.province,
            city = initAddress.city,
            area = initAddress.area,
            address = decryptField(initAddress.addressEnc)
        )
    )
    private val savingState = mutableStateOf(false)
    private val toastState = mutableStateOf(ToastData())

    /**
     * Base64-decodes the text, AES-decrypts it with the fixed key and IV, and reads the bytes in
     * the platform default charset; any exception, including a null decrypt result hitting the
     * non-null assertion, returns an empty string.
     */
    fun decryptField(enc: String?): String {
        try {
            val decoded = Base64Util.decode(enc)
            val key = "YOUR_AES_KEY_16B".toByteArray()
            val iv = "YOUR_AES_IV_16BY".toByteArray()

            val decrypted: ByteArray = AesUtil.decrypt(decoded, key, iv)!!
            // 转为 String
            return String(decrypted, Charset.defaultCharset())
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }
    }

    fun getReceivingInfo(): ReceivingInfo = receivingInfoState.value

    fun setReceivingInfo(value: ReceivingInfo) {
        receivingInfoState.value = value
    }

    fun isSaving(): Boolean = savingState.value

    private var addressCache: List<Address>? = null
    /**
     * The asset is read and parsed only on the first call; if opening or parsing throws, the cache
     * stays null and the next call tries again.
     */
    suspend fun loadRegionData(): List<Address> {
        if (addressCache == null) {
            val input = AppConfig.getAppContext().assets.open("pca-code.json")
            val reader = InputStreamReader(input, Charsets.UTF_8)
            val jsonString =
                BufferedReader(reader, 8192).use { it.readText() }
            val gson = Gson()
            val listType = object : TypeToken<List<Address>?>() {}.type
            addressCache = gson.fromJson(jsonString, listType)
        }
        return addressCache!!
    }

    /**
     * body: { userName, mobile, province, city, area, address, id(可选) }
     */
    fun saveAddress() {
        // Checks run in order: name, mobile, phone format, region, detail address; the first
        // failure shows its toast and nothing is sent.
        val name = getReceivingInfo().userName.trim();
        if (name.isBlank()) {
            showToast("请输入收件人名字")
            return
        }

        val mobile = getReceivingInfo().mobile.trim();
        if (mobile.isBlank()) {
            showToast("请输入手机号")
            return
        }

        if (!PhoneValidator.isValid(mobile)) {
            showToast("手机号格式不正确")
            return
        }

        // All three region levels must be set; a null or blank one stops the save.
        if (getReceivingInfo().province.isNullOrBlank() || getReceivingInfo().city.isNullOrBlank() || getReceivingInfo().area.isNullOrBlank()) {
            showToast("请选择所在地区")
            return
        }

        val address = getReceivingInfo().address.trim();
        if (address.isBlank()) {
            showToast("请输入详细地址")
            return
        }

        var body = HashMap<String, Any?>()
        body["userName"] = name
        body["mobile"] = mobile
        body["province"] = getReceivingInfo().province
        body["city"] = getReceivingInfo().city
        body["area"] = getReceivingInfo().area
        body["address"] = address

        // An id is sent only when present, so the empty id from the factory default yields a body
        // without one.
        if (!getReceivingInfo().id.isNullOrEmpty()) {
            body["id"] = getReceivingInfo().id
        }

        // The loading toast is given 120 seconds; the error or success branch overwrites it when
        // the response arrives.
        toastState.value =
            toastState.value.copy(
                "正在保存",
                ToastType.LOADING,
                120.seconds,
                true
            )
        ApiClient.getInstance().createService(RegistrationApi::class.java)


            .addAddress(body.toMap())

            .subscribeOn(IoScheduler.io())
            .observeOn(MainScheduler.main())
            .doOnTerminate { }
            .subscribe(object : ApiCallback<BaseEntity<Any?>?> {
                override fun onError(error: ApiError?) {
                    // A plain toast built from the server message replaces the loading one;
                    // savingState is left unchanged.
                    showToast(error?.message ?: "保存失败")
                }

                override fun onSuccess(entity: BaseEntity<Any?>?) {
                    // After the one-second success toast, savingState becomes true once a further
                    // 1000 ms pass on viewModelScope, which cancels the delay if the ViewModel is
                    // cleared first.
                    toastState.value =
                        toastState.value.copy("保存成功", ToastType.SUCCESS, 1.seconds)
                    // Launch a coroutine tied to the ViewModel's lifecycle
                    viewModelScope.launch {
                        // Suspend the coroutine for 1000ms
                        delay(1000)
                        // Code here runs AFTER the delay has finished
                        setSaving(true)
                    }
                }
            })
    }

    fun updateReceivingInfo(ri: ReceivingInfo) {
        setReceivingInfo(ri)
    }

    fun showToast(title: String) {
        // Replaces the whole toast, so its type and duration take ToastData's defaults.
        toastState.value = ToastData(title)
    }

    fun setToast(data: ToastData) {
        toastState.value = data
    }

    fun setSaving(value: Boolean) {
        savingState.value = value
    }

    fun getToast(): ToastData = toastState.value

    class AddAddressViewModelFactory(private val initialInfo: ReceivingInfo?) :
        ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(AddAddressViewModel::class.java)) {
                // If initialInfo is null, use a default empty ReceivingInfo
                val infoToPass = initialInfo ?: ReceivingInfo(
                    id = "",
                    userName = "",
                    mobile = "",
                    province = "",
                    city = "",
                    area = "",
                    address = ""
                )
                return AddAddressViewModel(infoToPass) as T
            }
            // Any other requested class is rejected with an exception.
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
