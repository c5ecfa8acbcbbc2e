/*
 * Runs the one-key sign-in screen: it shows the detected phone number and agreement links taken
 * from a MobileLoginResult, and it calls the shared LoginViewModel's login only once the agreement
 * checkbox is selected. The view model is scoped to the host activity, and its LiveData results
 * come back as a loading dialog, toasts and completion signals. onCreateView must assign rootView
 * before any lazy view field is read. onViewCreated then binds any login result already held,
 * registers the observers and only after that calls observeEvents.
 */
package com.weldemex.kuozhi.cuour.module.signIn.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.weldemex.commonlib.bean.UserBean
import com.weldemex.kuozhi.R
import app.endpoint.ApiUrls
import app.signin.viewmodel.LoginViewModel
import app.http.error.ApiError
import pa.PrefKeys
import app.util.ToastUtils
import sytarex.OperatorType
import sytarex.MobileLoginResult
import ui.loading.LoadingDialog

class SignInByOneKeyFragment : Fragment() {

    /**
     * Each view is looked up from rootView on first access and then cached, so none of these may
     * be read before onCreateView has run.
     */
    private val loginButton by lazy { rootView.findViewById<View>(R.id.one_key_login) }
    private val phoneNumberView by lazy { rootView.findViewById<TextView>(R.id.one_key_login_phone_number) }
    private val otherLoginTypeButton by lazy { rootView.findViewById<View>(R.id.one_key_login_type_other) }
    private val protocolView by lazy { rootView.findViewById<TextView>(R.id.one_key_login_pro) }
    /**
     * The selected state of this view is the agreement-accepted flag that onLoginClick checks.
     */
    private val proCheckbox by lazy { rootView.findViewById<TextView>(R.id.one_key_login_pro_checkbox) }

    /**
     * Stays null until onViewCreated, and handleLoadingState uses safe calls, so a loading change
     * that arrives earlier has no effect.
     */
    private var loadingDialog: LoadingDialog? = null
    private lateinit var rootView: View

    /**
     * Scoped to the activity, so the signals written to completeLiveData and successLiveData are
     * seen outside this fragment.
     */
    private val viewModel: LoginViewModel by activityViewModels()

    fun onBackClick(v: View?) {
        viewModel.completeLiveData.value = Unit
    }

    fun onOtherLoginClick(v: View?) {
        viewModel.successLiveData.value = Unit
    }

    /**
     * Without the agreement checkbox selected, login is never started and a toast asks the user to
     * accept the user service agreement.
     */
    fun onLoginClick(v: View?) {
        if (proCheckbox.isSelected) {
            viewModel.login()
        } else {
            ToastUtils.show(context, "请先勾选同意「用户服务协议」")
        }
    }

    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            loadingDialog?.show()
        } else {
            loadingDialog?.dismiss()
        }
    }

    private fun handleSignInSuccess(bean: UserBean) {
        ToastUtils.show(context, getString(R.string.signin_success))
        viewModel.completeLiveData.value = Unit
    }

    private fun handleErrorMessage(it: ApiError) {
        ToastUtils.show(context, it.message)
    }

    /**
     * The value is a carrier login result rather than a user, so it only refreshes the phone
     * number and the agreement text.
     */
    private fun handleProtocolInfo(it: MobileLoginResult) {
        bindPhoneNumber(it)
        bindProtocolViews(it)
    }

    fun onProCheckClick(v: View?) {
        proCheckbox.isSelected = !proCheckbox.isSelected
    }

    private fun openSignInProtocol() {
        PrefKeys.PolicyLinks.openPrivacyPolicy(context)
    }

    /**
     * The title drops the first and last characters, so a six-character bracketed name keeps its
     * four inner characters; text shorter than two characters makes substring throw.
     */
    private fun openWebProtocol(text: String, url: String) {
        ARouter.getInstance().build("/weldemex/webview")
            .withString("title", text.substring(1, text.length - 1))
            .withString("url", url)
            .navigation(context)
    }

    private fun observeViewModel() {
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again when it is recreated.
        viewModel.loginSuccessLiveData.observe(viewLifecycleOwner, ::handleProtocolInfo)
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ::handleLoadingState)
        viewModel.userLiveData.observe(viewLifecycleOwner) { handleSignInSuccess(it) }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { handleErrorMessage(it) }
    }

    private fun bindPhoneNumber(it: MobileLoginResult) {
        phoneNumberView.text = it.mobile
    }

    /**
     * Can run more than once, from onViewCreated and from each loginSuccessLiveData value; each
     * call replaces the listeners and rebuilds the whole text. Both the checkbox and the text
     * toggle the same flag.
     */
    private fun bindProtocolViews(it: MobileLoginResult) {
        proCheckbox.setOnClickListener {
            proCheckbox.isSelected = !proCheckbox.isSelected
        }
        protocolView.setOnClickListener { onProCheckClick(it) }
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(getString(R.string.one_key_protocol_prefix))
        spannableStringBuilder.append(createCarrierProtocolSpan(it.type))
        // Puts the user agreement and the sign-in link on a line below the carrier agreement.
        spannableStringBuilder.append("\n\r")
        spannableStringBuilder.append(
            createProtocolSpan(
                getString(R.string.one_key_protocol_user),
                PrefKeys.PolicyLinks.getUserAgreementUrl()
            )
        )
        // The sign-in link opens the privacy policy through PrefKeys, while the other links use
        // the webview route.
        spannableStringBuilder.append(createSignInProtocolSpan())
        protocolView.text = spannableStringBuilder
        protocolView.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun createSignInProtocolSpan(): SpannableString {
        val text = getString(R.string.signin_protocol_3)
        return createClickableSpan(text) { openSignInProtocol() }
    }

    private fun createProtocolSpan(text: String, protocolUrl: String): SpannableString {
        // Only the URL passed in goes through ApiUrls.onServer; the carrier URLs come straight
        // from string resources.
        return createClickableSpan(text) { openWebProtocol(text, ApiUrls.onServer(protocolUrl)) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        rootView = inflater.inflate(R.layout.activity_login_one_key, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the observers are registered, so the first loading event already finds a
        // dialog.
        loadingDialog = LoadingDialog.create(context)
        rootView.findViewById<View>(R.id.one_key_toolbar_back).setOnClickListener(::onBackClick)
        otherLoginTypeButton.setOnClickListener(::onOtherLoginClick)
        loginButton.setOnClickListener(::onLoginClick)
        // A result already held by the shared view model fills the screen at once instead of
        // waiting for a new event.
        val em = viewModel.currentLogin
        if (em != null) {
            bindPhoneNumber(em)
            bindProtocolViews(em)
        }
        observeViewModel()
        viewModel.observeEvents()
    }

    private fun createClickableSpan(text: String, clickAction: () -> Unit): SpannableString {
        val spannableString = SpannableString(text)
        // Falls back to Color.GREEN when the fragment is detached and context is null.
        val textColor =
            context?.getColor(R.color.color_0DD280)
                ?: Color.GREEN
        val foregroundColorSpan = ForegroundColorSpan(textColor)
        // The span covers the whole string with exclusive bounds, so text appended next to it by
        // the builder is neither coloured nor clickable.
        spannableString.setSpan(
            foregroundColorSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickAction()
            }

            override fun updateDrawState(ds: TextPaint) {
                // Leaves the paint untouched so the link keeps the foreground color and has no underline.
            }
        }

        spannableString.setSpan(
            clickableSpan, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return spannableString
    }

    private fun createCarrierProtocolSpan(carrierType: OperatorType): SpannableString {
        // This when has no else branch, so as an expression it compiles only while CM, CU and CT
        // cover every OperatorType; a new operator needs its own branch here.
        return when (carrierType) {
            OperatorType.CM -> createProtocolSpan(
                getString(R.string.one_key_protocol_cm),
                getString(R.string.one_key_protocol_cm_url)
            )

            OperatorType.CU -> createProtocolSpan(
                getString(R.string.one_key_protocol_cu),
                getString(R.string.one_key_protocol_cu_url)
            )

            OperatorType.CT -> createProtocolSpan(
                getString(R.string.one_key_protocol_ct),
                getString(R.string.one_key_protocol_ct_url)
            )
        }
    }
}
