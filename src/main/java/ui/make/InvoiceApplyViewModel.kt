/*
 * Drives an invoice application form: on creation it loads the invoice dictionaries and, when an
 * original invoice id is given, that invoice's details, then holds every form field in one
 * Compose-observed UIState. The index-based getters and setters read the dictionary lists in
 * invoiceData, so they only return names after the init request has filled it. validateForm checks
 * the fields and, unless asked only to validate, builds a request map, uploads a newly picked
 * collection proof first when the invoice group code is 1, and posts it. Callback-style Rx
 * requests are wrapped in suspendCancellableCoroutine so they return ActionResult values.
 */
package ui.make

import android.net.Uri
import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ApiService
import app.http.ApiClient
import app.pickmedia.AppConfig
import app.util4.queryDisplayName
import app.http.callback.ApiCallback
import com.weldemex.commonlib.base.bean.BaseEntity
import com.briroza.compose.core.data.ActionResult
import com.briroza.compose.core.data.ToastData
import com.ralronex.common.utils.oss.bean.OssData
import com.ralronex.invoice.data.InvoiceDataEnum
import com.ralronex.invoice.data.InvoiceDetail
import com.ralronex.invoice.data.api.InvoiceApi
import app.http.error.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import oss.OssUploader
import ui.components.UiState
import ui.toast.ToastType
import app.util.ValidateUtils
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.seconds
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Nullable constructor values come from the factory; a non-empty originInvoiceId switches both
 * loading and submission to the existing-invoice path.
 */
class InvoiceApplyViewModel(
    totalAmount: Float? = null,
    contractIds: List<String>? = null,
    invoiceMajor: String? = null,
    val originInvoiceId: String? = null
) : ViewModel() {

    /**
     * Immutable snapshot of the form; every change goes through copy() so Compose sees a new value
     * in uiState.
     */
    @Stable
    data class UIState(
        val pageState: UiState = UiState.UiStateLoading,
        val taxpayerName: String = "",
        val taxpayerCode: String = "",
        val receiveEmail: String = "",
        val invoiceTypeIndex: Int = 0,
        val contextTypeIndex: Int = 0,
        val titleTypeIndex: Int = 0,
        val addressValue: String = "",
        val telephoneValue: String = "",
        val bankValue: String = "",
        val bankAccountValue: String = "",
        val invoiceRemarkValue: String = "",
        val totalAmount: Float = 0f,
        val contractIds: List<String> = emptyList(),
        val invoiceMajor: String = "",
        val originCollectProof: String = "",
    )

    /**
     * Passes the screen arguments into the ViewModel, since the default provider can only build
     * classes with no arguments.
     */
    class InvoiceApplyViewModelFactory(
        private val totalAmount: Float?,
        private val contractIds: List<String>?,
        private val invoiceMajor: String?,
        private val originInvoiceId: String?
    ) : ViewModelProvider.Factory {
        /**
         * Any requested class that is not InvoiceApplyViewModel or one of its supertypes is
         * rejected with an exception.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(InvoiceApplyViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return InvoiceApplyViewModel(
                    totalAmount, contractIds, invoiceMajor, originInvoiceId
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Null constructor values become 0f, an empty list and an empty string, so the form never
     * holds nulls.
     */
    private val uiState = mutableStateOf(
        UIState(
            totalAmount = totalAmount ?: 0f,
            contractIds = contractIds ?: emptyList(),
            invoiceMajor = invoiceMajor ?: ""
        )
    )
    val state: UIState get() = uiState.value

    /**
     * Starts empty and is replaced once the dictionary request succeeds; until then every name
     * list is empty and every code lookup yields null.
     */
    private var invoiceData = InvoiceDataEnum()
    /**
     * A file picked in this session; it takes precedence over originCollectProof and is uploaded
     * only at submission.
     */
    private var collectProofUri: Uri? = null

    fun setCollectProofUri(uri: Uri) {
        collectProofUri = uri
    }

    /**
     * Set to true by postInvoice once the server accepts the invoice; the screen reads it through
     * isSubmitting.
     */
    private val submitting = mutableStateOf(false)
    val isSubmitting: Boolean get() = submitting.value

    /**
     * Any non-blank field update replaces the whole toast, and showToast resets every field except
     * the title to its default.
     */
    private val toastState = mutableStateOf(ToastData())
    var toastData: ToastData
        get() = toastState.value
        set(value) {
            toastState.value = value
        }

    /**
     * Changes only the page state and keeps all other form values.
     */
    private fun setPageStateValue(value: UiState) {
        uiState.value = uiState.value.copy(pageState = value)
    }

    fun setSubmitting(value: Boolean) {
        submitting.value = value
    }

    fun showToast(title: String) {
        toastState.value = ToastData(title = title)
    }

    /**
     * Runs once per ViewModel; the page stays in the loading state until both the dictionary
     * request and, when needed, the detail request finish.
     */
    init {
        viewModelScope.launch {
            when (val result = fetchInvoiceEnums()) {
                is ActionResult.Success -> {
                    invoiceData = result.data
                    // When editing an existing invoice, the detail request runs only after the
                    // dictionaries arrive, because fillFromDetail maps codes to indexes in those
                    // lists.
                    if (originInvoiceId.isNullOrEmpty().not()) {
                        val detail = fetchInvoiceDetail()
                        if (detail is ActionResult.Failure) {
                            showToast(detail.reason)
                            setPageStateValue(UiState.UiStateError)
                        } else {
                            // fillFromDetail also sets the content state, so the loading view ends
                            // only after the fields are filled.
                            fillFromDetail((detail as ActionResult.Success<InvoiceDetail>).data)
                        }
                    } else {
                        setPageStateValue(UiState.UiStateContent)
                    }
                }
                is ActionResult.Failure -> {
                    showToast(result.reason)
                    setPageStateValue(UiState.UiStateError)
                }
            }
        }
    }

    /**
     * Names are listed in dictionary order, so a position in this list is the index stored in
     * invoiceTypeIndex.
     */
    fun getInvoiceGroupNames(): List<String> = invoiceData.invoiceGroup.map { it.msg }

    /**
     * An index of -1 or one past the end gives null, so the result is false rather than an
     * exception.
     */
    fun isCompanyGroup(): Boolean =
        invoiceData.invoiceGroup.getOrNull(state.invoiceTypeIndex)?.code == 1

    fun getInvoiceTitleNames(): List<String> = invoiceData.invoiceTitleType.map { it.msg }

    fun getInvoiceContextNames(): List<String> = invoiceData.invoiceContext.map { it.msg }

    /**
     * Title type code 0 counts as personal; the same code makes the taxpayer number optional in
     * validateForm.
     */
    fun isPersonalTitle(): Boolean =
        invoiceData.invoiceTitleType.getOrNull(state.titleTypeIndex)?.code == 0

    /**
     * The first copy must be applied before isCompanyGroup runs, because that check reads the new
     * index from state.
     */
    fun setInvoiceTypeIndex(index: Int) {
        uiState.value = uiState.value.copy(invoiceTypeIndex = index)
        // Choosing a company group forces the title to the first title type with code 1; if none
        // exists, indexOfFirst gives -1 and the title lookups return null.
        if (isCompanyGroup()) {
            uiState.value = uiState.value.copy(
                invoiceTypeIndex = index,
                titleTypeIndex = invoiceData.invoiceTitleType.indexOfFirst { it.code == 1 }
            )
        }
    }

    fun setTitleTypeIndex(index: Int) {
        uiState.value = uiState.value.copy(titleTypeIndex = index)
    }

    fun setContextTypeIndex(index: Int) {
        uiState.value = uiState.value.copy(contextTypeIndex = index)
    }

    fun setTaxpayerName(name: String) {
        uiState.value = uiState.value.copy(taxpayerName = name)
    }

    fun setTaxpayerCode(code: String) {
        uiState.value = uiState.value.copy(taxpayerCode = code)
    }

    fun setReceiveEmail(email: String) {
        uiState.value = uiState.value.copy(receiveEmail = email)
    }

    /**
     * Only the five optional text fields are restored; taxpayer data, email, selections and page
     * state keep their current values.
     */
    fun restoreUiState(updateState: UIState) {
        uiState.value = uiState.value.copy(
            addressValue = updateState.addressValue,
            telephoneValue = updateState.telephoneValue,
            bankValue = updateState.bankValue,
            bankAccountValue = updateState.bankAccountValue,
            invoiceRemarkValue = updateState.invoiceRemarkValue
        )
    }

    /**
     * Codes are turned back into list positions; a code missing from the dictionaries gives -1,
     * which validateForm treats as a missing invoice type or as title and context code 0.
     */
    private fun fillFromDetail(detail: InvoiceDetail) {
        uiState.value = uiState.value.copy(
            pageState = UiState.UiStateContent,
            taxpayerName = detail.invoiceUpHead,
            taxpayerCode = detail.dutyParagraph ?: "",
            receiveEmail = detail.invoiceEmail,
            invoiceTypeIndex = invoiceData.invoiceGroup
                .indexOfFirst { it.code == detail.invoiceGroup },
            contextTypeIndex = invoiceData.invoiceContext
                .indexOfFirst { it.code == detail.invoiceContext },
            titleTypeIndex = invoiceData.invoiceTitleType
                .indexOfFirst { it.code == detail.invoiceUpHeadType },
            addressValue = detail.registerAddress,
            telephoneValue = detail.registerPhone,
            bankValue = detail.bankName,
            bankAccountValue = detail.bankAccount,
            invoiceRemarkValue = detail.invoiceRemark ?: "",
            totalAmount = detail.billMoney,
            invoiceMajor = detail.cname,
            originCollectProof = detail.invoiceCollectProof ?: ""
        )
    }

    /**
     * Returns null when OSS authorisation fails; otherwise it returns the result of
     * OssUploader.upload.
     */
    private suspend fun uploadToOss(uri: Uri): String? {
        val ossData = when (val r = fetchOssAuthority()) {
            is ActionResult.Success -> r.data
            else -> return null
        }
        // The file keeps the display name the content resolver reports for the picked URI.
        val filename = AppConfig.getAppContext().queryDisplayName(uri)
        // Uploads are grouped into one folder per day, named with an eight-digit year, month and
        // day under prod/invoice.
        val dateDir = SimpleDateFormat("yyyyMMdd").format(Date())
        return OssUploader(ossData).upload("prod/invoice/$dateDir", filename, uri)
    }

    /**
     * With showError true it only validates and returns true on success; with false it also starts
     * the submission and returns true before the network work finishes.
     */
    fun validateForm(showError: Boolean): Boolean {
        // A new application needs at least one contract id, while an edit relies on the original
        // invoice id instead.
        if (originInvoiceId.isNullOrEmpty() && uiState.value.contractIds.isEmpty()) {
            showToast("缺少订单原始数据")
            return false
        }
        // The invoice group is the only selection that is mandatory; an invalid index stops here
        // with a toast.
        val invoiceGroup = invoiceData.invoiceGroup.getOrNull(state.invoiceTypeIndex)?.code
            ?: run { showToast("缺少发票类型"); return false }
        // Missing title or context selections fall back to code 0; for example, a title index of
        // -1 gives code 0, so the taxpayer number check below is skipped.
        val invoiceTitleGroup = invoiceData.invoiceTitleType.getOrNull(state.titleTypeIndex)?.code ?: 0
        val invoiceContext = invoiceData.invoiceContext.getOrNull(state.contextTypeIndex)?.code ?: 0
        val taxpayerName = state.taxpayerName.trim()
        if (taxpayerName.isBlank()) {
            showToast("请输入购方名称")
            return false
        }
        val taxpayerCode = state.taxpayerCode.trim()
        // The tax number is required only for non-zero title codes, which is the opposite of
        // isPersonalTitle.
        if (invoiceTitleGroup != 0 && taxpayerCode.isBlank()) {
            showToast("请输入购方税号")
            return false
        }
        val emailAddress = state.receiveEmail.trim()
        if (emailAddress.isBlank()) {
            showToast("请输入电子邮箱")
            return false
        }
        if (!ValidateUtils.isEmail(emailAddress)) {
            showToast("请检查邮箱地址格式")
            return false
        }
        // Group code 1 needs a proof, either a file picked now or the one stored on the original
        // invoice.
        if (invoiceGroup == 1 && collectProofUri == null && state.originCollectProof.isEmpty()) {
            showToast("请上传代收证明")
            return false
        }
        // Validation only, nothing is submitted
        if (showError) return true
        // Replaces the toast with a loading one with a 120-second duration, which stays until a
        // later success or error toast replaces it.
        toastState.value = toastState.value.copy("正在提交", ToastType.LOADING, 120.seconds, true)
        // invoiceType and invoiceFormat are fixed values; the other entries come from the
        // validated and trimmed inputs.
        val data = mutableMapOf<String, Any?>(
            "invoiceType" to 0,
            "invoiceGroup" to invoiceGroup,
            "invoiceUpHeadType" to invoiceTitleGroup,
            "invoiceContext" to invoiceContext,
            "invoiceUpHead" to taxpayerName,
            "invoiceEmail" to emailAddress,
            "invoiceFormat" to "PDF",
            "billMoney" to uiState.value.totalAmount
        )
        // An edit sends type 1 with the original id and no contract ids; a new application sends
        // only the contract ids.
        if (originInvoiceId.isNullOrEmpty().not()) {
            data["type"] = 1
            data["originInvoiceId"] = originInvoiceId
        } else {
            data["contractIds"] = uiState.value.contractIds
        }
        // Optional fields are sent only when not blank, and they are trimmed, so whitespace-only
        // input is left out entirely.
        if (taxpayerCode.isBlank().not()) {
            data["dutyParagraph"] = taxpayerCode
        }
        if (uiState.value.addressValue.isBlank().not()) {
            data["registerAddress"] = uiState.value.addressValue.trim()
        }
        if (uiState.value.telephoneValue.isBlank().not()) {
            data["registerPhone"] = uiState.value.telephoneValue.trim()
        }
        if (uiState.value.bankValue.isBlank().not()) {
            data["bankName"] = uiState.value.bankValue.trim()
        }
        if (uiState.value.bankAccountValue.isBlank().not()) {
            data["bankAccount"] = uiState.value.bankAccountValue.trim()
        }
        if (uiState.value.invoiceRemarkValue.isBlank().not()) {
            data["invoiceRemark"] = uiState.value.invoiceRemarkValue.trim()
        }
        // Submission runs in viewModelScope, so leaving the screen cancels a pending upload.
        viewModelScope.launch {
            if (invoiceGroup != 1) {
                postInvoice(data)
                return@launch
            }
            // Group 1 needs a collection proof; a newly picked file is uploaded first
            data["invoiceCollectProof"] = uiState.value.originCollectProof
            // Without a newly picked file, the stored proof from the original invoice is sent
            // unchanged.
            val uri = collectProofUri ?: run { postInvoice(data); return@launch }
            // The upload runs on the IO dispatcher; a null result shows an error toast, and the
            // invoice is then not posted.
            withContext(Dispatchers.IO) {
                uploadToOss(uri)
            }?.let {
                data["invoiceCollectProof"] = it
                postInvoice(data)
            } ?: showToast("上传失败")
        }
        return true
    }

    /**
     * The suspension resumes from the Rx callback on the main thread; onError is turned into a
     * Failure that carries the error code and its display message.
     */
    private suspend fun fetchInvoiceEnums(): ActionResult<InvoiceDataEnum> =
        suspendCancellableCoroutine { continuation ->
            ApiClient.getInstance()
                .createService(InvoiceApi::class.java)
                .getDictList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { }
                .subscribe(object : ApiCallback<BaseEntity<InvoiceDataEnum>> {
                    // A null entity or null data throws here instead of producing a Success.
                    override fun onSuccess(entity: BaseEntity<InvoiceDataEnum>?) = continuation.resume(
                        ActionResult.Success(entity?.data!!)
                    )

                    override fun onError(e: ApiError) = continuation.resume(ActionResult.Failure(e.code, e.displayMessage))
                })
        }

    /**
     * Unlike the other requests, this one uses the alternate service with JSON headers skipped and
     * delivers its callbacks on an IO thread, because it is awaited inside
     * withContext(Dispatchers.IO).
     */
    private suspend fun fetchOssAuthority(): ActionResult<OssData> =
        suspendCancellableCoroutine { continuation ->
            ApiClient.getInstance()
                .withSkipJsonHeaders()
                .createServiceAlt(ApiService::class.java)
                .getOssAuthority().subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(object : ApiCallback<BaseEntity<OssData>> {
                    override fun onSuccess(it: BaseEntity<OssData>) = continuation.resume(
                        ActionResult.Success(it.data!!)
                    )

                    override fun onError(e: ApiError) = continuation.resume(ActionResult.Failure(e.code, e.displayMessage))
                })
        }

    /**
     * Requests the invoice identified by originInvoiceId and is only called when that id is not
     * empty.
     */
    private suspend fun fetchInvoiceDetail(): ActionResult<InvoiceDetail> =
        suspendCancellableCoroutine { continuation ->
            ApiClient.getInstance()
                .createService(InvoiceApi::class.java)
                .invoiceDetail(originInvoiceId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate { }
                .subscribe(object : ApiCallback<BaseEntity<InvoiceDetail>> {
                    override fun onSuccess(entity: BaseEntity<InvoiceDetail>?) = continuation.resume(
                        ActionResult.Success(entity?.data!!)
                    )

                    override fun onError(e: ApiError) = continuation.resume(ActionResult.Failure(e.code, e.displayMessage))
                })
        }

    /**
     * Fire-and-forget: the result appears only through the toast and the submitting flag, and
     * nothing is returned to the caller.
     */
    private fun postInvoice(data: Map<String, Any?>) {
        ApiClient.getInstance()
            .createService(InvoiceApi::class.java)
            .create(data)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate { }
            .subscribe(object : ApiCallback<BaseEntity<Any>> {
                override fun onSuccess(entity: BaseEntity<Any>?) {
                    toastState.value = toastState.value.copy(
                        title = "提交成功", icon = ToastType.SUCCESS, duration = 1.seconds
                    )
                    // Success keeps the toast fields not named here, such as the flag set by the
                    // loading toast, and changes only the title, icon and a one-second duration.
                    submitting.value = true
                }

                override fun onError(e: ApiError) {
                    showToast(e.displayMessage)
                }
            })
    }
}
