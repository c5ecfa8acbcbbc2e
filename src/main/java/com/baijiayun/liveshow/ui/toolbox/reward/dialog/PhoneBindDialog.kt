package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.isMobileNumber
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.base.BaseDialog
import com.baijiayun.livecore.viewmodels.LiveShowVM
import com.baijiayun.liveshow.ui.databinding.BjyShowPhoneBindDialogBinding
import com.baijiayun.liveuibase.R
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * desc:手机号绑定
 **/
class PhoneBindDialog(context: Context, private val bindCallback: BindPhoneCallback) : BaseDialog(context, R.style.BJYBaseUIDialogFragmentStyle) {
    /**
     * Stays null until setViewModel is called; both the send-code and confirm handlers go through
     * liveShowVM?.apply, so without a view model a tap does nothing.
     */
    private var liveShowVM: LiveShowVM? = null
    private var _binding: BjyShowPhoneBindDialogBinding? = null
    private val binding get() = _binding!!

    /**
     * Each request handle is disposed before it is reassigned, so a repeated tap drops the earlier
     * request's result, and onStop disposes all three.
     */
    private var disposableOfSMSVerifyCode: Disposable? = null
    private var disposableOfCheckPhoneCode: Disposable? = null
    private var countDownSubscription: Disposable? = null

    /**
     * bindSucceed receives the typed mobile and the string emitted by checkPhoneCode, and
     * bindFailed receives the error text.
     */
    interface BindPhoneCallback {
        fun bindSucceed(mobile: String, resultCode: String)
        fun bindFailed(error: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent, so its root layout params are not applied; the
        // dialog size is set on the window below instead.
        _binding = BjyShowPhoneBindDialogBinding.bind(LayoutInflater.from(context).inflate(com.baijiayun.liveshow.ui.R.layout.bjy_show_phone_bind_dialog, null))
        setContentView(binding.root)
        val layoutParams = window?.attributes?.apply {
            width = getDp(345)
            height = getDp(292)
        }
        window?.attributes = layoutParams

        binding.ivClose.setOnClickListener {
            dismiss()
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }

        binding.tvGetVerifyCode.setOnClickListener {
            sendVerifyCode(binding.etPhone.text.toString())
        }

        binding.tvConfirm.setOnClickListener {
            // Only non-emptiness is checked here, not the number format, matching the rule the
            // text watchers use to enable this button.
            if ((binding.etPhone.text.length > 0) && (binding.etVerifyCode.text.length > 0)) {
                liveShowVM?.apply {
                    val mobile = binding.etPhone.text.toString()
                    // Dropping any earlier check means a second tap cannot deliver two callbacks
                    // from two verifications.
                    RxUtils.dispose(disposableOfCheckPhoneCode)
                    disposableOfCheckPhoneCode = checkPhoneCode(mobile, binding.etVerifyCode.text.toString())
                            .subscribe({
                                bindCallback.bindSucceed(mobile, it!!)
                                dismiss()
                            }) {
                                // An error without a message reaches bindFailed as its string form.
                                bindCallback.bindFailed(it.message ?: it.toString())
                            }
                }
            }
        }

        // Both fields start empty, so the button starts disabled; the watchers in startCheckInput
        // are the only code that enables it.
        binding.tvConfirm.isEnabled = false

        startCheckInput()
    }


    private fun sendVerifyCode(mobile: String) {
        // An invalid number shows a toast and sends no request.
        if (mobile.isMobileNumber()) {
            liveShowVM?.apply {
                RxUtils.dispose(disposableOfSMSVerifyCode)
                disposableOfSMSVerifyCode = getVerificationCode(mobile).subscribe({
                    // The countdown starts only when the request emits true; a false result gives
                    // the user no feedback.
                    if (it) {
                        startCountDown()
                    }
                }) {
                    ToastCompat.showToast(context, "发送验证码失败：${it.message}", 0)
                }
            }
        } else {
            ToastCompat.showToast(context, "请输入正确的手机号", 0)
        }
    }

    private fun startCheckInput() {
        binding.etPhone.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Each watcher reads its own field from s and the other field from the binding, so
                // the button is enabled only while both fields hold text, whichever one changes.
                binding.tvConfirm.isEnabled = (s != null && s.isNotEmpty()) && (binding.etVerifyCode.text.isNotEmpty())
            }
        })
        binding.etVerifyCode.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.tvConfirm.isEnabled = (s != null && s.isNotEmpty()) && (binding.etPhone.text.isNotEmpty())
            }
        })
    }

    // 开启倒计时
    private fun startCountDown() {
        // With an initial delay of 0, tick 0 arrives at once and shows 60; tick 60 arrives after
        // 60 seconds, gives 0, ends the subscription and restores the button. Ticks are moved to
        // the main thread because they update views.
        countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ seconds ->
                    val mTotalTime = 60 - seconds.toInt()
                    // The subscription has already been assigned by the time tick 60 arrives, so
                    // disposing it here stops further ticks; the 0 is still passed on to reset the
                    // label.
                    if (mTotalTime == 0) {
                        RxUtils.dispose(countDownSubscription)
                    }
                    showCountDown(mTotalTime)
                }) { it.printStackTrace() }

    }

    // 展示还剩多少秒
    private fun showCountDown(mTotalTime: Int) {
        binding.tvGetVerifyCode.apply {
            // Zero restores the clickable state and the original label, and any other value blocks
            // taps while the count runs.
            if (mTotalTime == 0) {
                isClickable = true
                text = "获取验证码"
                setTextColor(ContextCompat.getColor(context, com.baijiayun.liveshow.ui.R.color.live_blue))
            } else {
                isClickable = false
                text = context.getString(com.baijiayun.liveshow.ui.R.string.bjy_show_phone_bind_count_down, mTotalTime)
                setTextColor(Color.parseColor("#FF9E9E9E"))
            }
        }

    }

    override fun onStart() {
        super.onStart()
        // onCreate runs once per dialog, so when onStop has cleared the binding, reopening rebinds
        // the existing content view instead of inflating a new one; the listeners set in onCreate
        // stay on those views.
        if (_binding == null) {
            findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.let {
                _binding = BjyShowPhoneBindDialogBinding.bind(it)
            }
        }
    }

    override fun onStop() {
        super.onStop()
        disposableOfSMSVerifyCode?.dispose()
        disposableOfCheckPhoneCode?.dispose()
        countDownSubscription?.dispose()
        // After this the binding getter throws until onStart binds the view again.
        _binding = null
    }

    /**
     * Must be called before the user taps either button, since the handlers read the view model
     * only at click time.
     */
    fun setViewModel(liveShowVM: LiveShowVM) {
        this.liveShowVM = liveShowVM
    }
}
