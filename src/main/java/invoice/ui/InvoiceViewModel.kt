/*
 * Backs an invoice request form for a fixed list of orders, keeping the form's Compose state in an
 * immutable UIState that each setter replaces with a copy. The init block sums the orders'
 * available amounts into that state after a short delay. submit reads the selected indexes and
 * text fields, checks them in order and reports the first failure through the shared toast state,
 * then either stops after validating or sends a request map through InvoiceApi with RxJava. The
 * network result updates the same toast and the submitting flag.
 */
package invoice.ui

import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.error.ApiException
import app.network.NetworkManager
import app.rx.observer.CommonSubscriber
import app.util.ValidateUtils
import com.briroza.compose.core.data.ToastData
import com.ralronex.qbinvoice.data.Enum
import com.ralronex.qbinvoice.data.InvoiceDataEnum
import com.ralronex.qbinvoice.data.Order
import com.ralronex.qbinvoice.data.api.InvoiceApi
import com.weldemex.commonlib.base.bean.BaseEntity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import ui.components.PageState
import ui.toast.ToastType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InvoiceViewModel constructor(val orders: List<Order>) : ViewModel() {

    class InvoiceViewModelFactory(private val orders: List<Order>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom lets a request for InvoiceViewModel or any of its supertypes get
            // this class; any other class throws.
            if (modelClass.isAssignableFrom(InvoiceViewModel::class.java)) {
                return InvoiceViewModel(orders) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    /**
     * Only this class can reassign uiState, and each setter swaps in a copy, so Compose readers
     * see the change through the new instance.
     */
    var uiState by mutableStateOf(UIState())
        private set
    /**
     * Each Enum pairs a code sent to the server with a msg shown to the user, and the UIState
     * indexes point into these lists; titleType holds two entries, PERSONAL at index 0 and
     * ENTERPRISE at index 1.
     */
    var invoiceEnums = InvoiceDataEnum(
        invoiceContext = listOf(
            Enum("信息服务费", "信息服务费")
        ), invoiceType = listOf(
            Enum("ELECTRONIC_NORMAL", "增值税普通发票")
        ), titleType = listOf(
            Enum(code = "PERSONAL", msg = "个人"), Enum(code = "ENTERPRISE", msg = "企业")
        )
    )
        private set
    var submitting by mutableStateOf(false)
    /**
     * Holds one toast at a time, so a later showToast or copy replaces whatever toast was showing
     * before.
     */
    var toast by mutableStateOf(ToastData())

    @Stable
    data class UIState(
        val pageState: PageState = PageState.UiStateContent,
        val taxpayerName: String = "",
        val taxpayerCode: String = "",
        val receiveEmail: String = "",
        val invoiceTypeIndex: Int = 0,
        val contextTypeIndex: Int = 0,
        val titleTypeIndex: Int = 0,
        val invoiceRemarkValue: String = "",
        val totalAmount: Float = 0.0f,
        val orders: List<Order> = emptyList()
    )

    init {
        viewModelScope.launch {
            // The sum is a Double converted to Float once; for example, orders with available
            // amounts 12.5 and 7.5 give totalAmount 20.0.
            delay(500)
            var amount = 0.0
            for (o in orders) {
                amount += o.availableAmount
            }
            // A new UIState is built, so every field other than totalAmount and orders gets its
            // default value.
            uiState = UIState(totalAmount = amount.toFloat(), orders = orders)
        }
    }

    private fun submitInvoice(map: Map<String, Any>) {
        // The request runs on the io scheduler and its callbacks run on the main thread, where the
        // Compose state is written.
        NetworkManager.getInstance().createService(InvoiceApi::class.java)
            .makeInvoice(map)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnTerminate {
                onSubmitTerminated()
            }.subscribe(object : CommonSubscriber<BaseEntity<Any>>() {
                override fun onErrorResult(e: ApiException) {
                    showToast(e.message.orEmpty())
                }

                override fun onSuccess(data: BaseEntity<Any>) {
                    toast = toast.copy(
                        title = "提交成功",
                        icon = ToastType.SUCCESS,
                        duration = 1.seconds
                    )
                    // The submitting flag is set to true only when the request succeeds, not when
                    // it is sent.
                    submitting = true
                }
            })
    }

    private fun onSubmitTerminated() {
    }

    /**
     * These mapped lists keep the same order as invoiceEnums, so an index picked from one of them
     * is a valid index into the matching enum list.
     */
    val invoiceContextMessages: List<String> get() {
        return invoiceEnums.invoiceContext.map { it.msg }
    }

    val invoiceTypeMessages: List<String> get() {
        return invoiceEnums.invoiceType.map { it.msg }
    }

    val titleTypeMessages: List<String> get() {
        return invoiceEnums.titleType.map { it.msg }
    }

    fun showToast(title: String) {
        toast = ToastData(title)
    }

    fun submit(isLogin: Boolean): Boolean {
        // The selected indexes are used unchecked, so an index outside its list throws
        // IndexOutOfBoundsException before any validation toast appears.
        val invoiceTypeCode: String = invoiceEnums.invoiceType[uiState.invoiceTypeIndex].code
        val titleTypeCode: String = invoiceEnums.titleType[uiState.titleTypeIndex].code
        val invoiceContextCode: String = invoiceEnums.invoiceContext[uiState.contextTypeIndex].code
        val taxpayerName = uiState.taxpayerName.trim()
        if (taxpayerName.isBlank()) {
            // The toast for a blank name depends on the title type, so the ENTERPRISE title gets a
            // different message.
            if (titleTypeCode == "ENTERPRISE") {
                showToast("请输入企业名称")
            } else {
                showToast("请输入发票抬头")
            }
            return false
        }
        val taxpayerCode = uiState.taxpayerCode.trim()
        // A taxpayer code is required only for the ENTERPRISE title; with PERSONAL a blank code
        // passes and is left out of the request.
        if (titleTypeCode == "ENTERPRISE" && taxpayerCode.isBlank()) {
            showToast("请输入纳税人识别号")
            return false
        }
        val receiveEmail = uiState.receiveEmail.trim()
        if (receiveEmail.isBlank()) {
            showToast("请输入电子邮箱")
            return false
        }
        // The blank check comes first, so an empty email gets its own message before the format
        // check runs.
        if (!ValidateUtils.isEmail(receiveEmail)) {
            showToast("请检查邮箱地址格式")
            return false
        }
        // Only validate, without submitting
        if (isLogin) return true
        // The loading toast uses a mask and a 120 second duration; onSuccess or onErrorResult
        // replaces it later.
        toast = toast.copy(
            title = "正在提交",
            icon = ToastType.LOADING,
            duration = 120.seconds,
            mask = true
        )
        val map: MutableMap<String, Any> = mutableMapOf()
        map["invoiceType"] = invoiceTypeCode
        map["titleType"] = titleTypeCode
        map["content"] = invoiceContextCode
        map["titleName"] = taxpayerName
        map["receiverEmail"] = receiveEmail
        // Each item is an order id taken from uiState.orders, which holds the orders only after
        // the init block has run.
        map["items"] = uiState.orders.map { orders -> orders.orderId }
        if (taxpayerCode.isNotBlank()) map["taxNo"] = taxpayerCode
        // The check runs on the untrimmed remark, but a blank string stays blank after trimming,
        // so only non-empty trimmed remarks are sent.
        if (uiState.invoiceRemarkValue.isNotBlank()) {
            map["remark"] = uiState.invoiceRemarkValue.trim()
        }
        // true means the request was sent, not that it succeeded; the outcome arrives later
        // through the toast.
        submitInvoice(map)
        return true
    }

    fun setTaxpayerName(name: String) {
        uiState = uiState.copy(taxpayerName = name)
    }

    fun setTaxpayerCode(code: String) {
        uiState = uiState.copy(taxpayerCode = code)
    }

    fun setReceiveEmail(email: String) {
        uiState = uiState.copy(receiveEmail = email)
    }

    fun setContextTypeIndex(index: Int) {
        uiState = uiState.copy(contextTypeIndex = index)
    }

    fun setTitleTypeIndex(titleTypeIndex: Int) {
        uiState = uiState.copy(titleTypeIndex = titleTypeIndex)
    }

    /**
     * Only invoiceRemarkValue is taken from the given state, so its other fields are ignored.
     */
    fun setInvoiceRemark(updateState: UIState) {
        uiState = uiState.copy(invoiceRemarkValue = updateState.invoiceRemarkValue)
    }
}
