/*
 * Runs a real-name verification screen that loads the current record, then takes an ID type, name
 * and number twice before submitting. Results arrive through three AuthViewModel LiveData streams:
 * the loaded state, an error message, and a submit-success signal that closes the screen.
 * verifyStep and the pending fields form a two-pass state machine. The first submit stashes the
 * input and clears the form. The second submit compares against the stash and either sends the
 * data or restores the first entry. A loaded record whose isSure is 1 locks every field and hides
 * the submit button.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.ui

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import com.alibaba.android.arouter.facade.annotation.Route
import com.weldemex.kuozhi.R
import com.weldemex.kuozhi.cuour.base.BaseToolbarActivity
import com.weldemex.kuozhi.cuour.module.mainMine.bean.AuthState
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.taobao.monitor.impl.trace.EnhancedActivityLifeCycleManager
import ui.loading.LoadingDialog
import mvp.BasePresenter3 as BasePresenter
import util.ActivityHelper
import utils.IdCardUtils
import app.util.ToastUtils
import viewmodel.AuthViewModel

@Route(path = "/weldemex/realname_authentication")
class RealNameAuthenticationActivity : BaseToolbarActivity<BasePresenter>(), View.OnClickListener {

    /**
     * 0 while taking the first entry and 1 while taking the confirming entry; back handling,
     * submitAuth and the validation prompts all read it.
     */
    private var verifyStep = 0
    private lateinit var idTypeInput: TextView
    private lateinit var nameInput: EditText
    private lateinit var numberInput: EditText
    private lateinit var authProgressBar: SeekBar
    private lateinit var submitBtn: TextView
    private lateinit var submitBtnContainer: View
    private lateinit var loadDialog: LoadingDialog
    private lateinit var viewModel: AuthViewModel

    // 存储首次输入的待确认数据
    private var pendingName: String? = null
    private var pendingNumber: String? = null

    override fun getLayoutId(): Int = R.layout.kt_activity_real_name_authentication

    /**
     * Depends on initView having assigned loadDialog and viewModel; whichever of the state or
     * error observers fires dismisses the dialog again.
     */
    override fun initData() {
        loadDialog.show()
        viewModel.loadAuthInfo()
    }

    override fun initView() {
        viewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        loadDialog = LoadingDialog.create(context)

        authProgressBar = findViewById(R.id.authProgressBar)
        // Disabled so the user cannot drag it; it only shows progress at 0, 50 or 100.
        authProgressBar.isEnabled = false
        idTypeInput = findViewById(R.id.idTypeInput)
        nameInput = findViewById(R.id.nameInput)
        numberInput = findViewById(R.id.numberInput)

        findViewById<View>(R.id.toolbar_back).setOnClickListener(this)

        idTypeInput.setOnClickListener(this)
        // Returning true consumes every editor action on this field, but only Done triggers a
        // submit.
        numberInput.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitAuth()
            }
            true
        }

        submitBtn = findViewById(R.id.submitBtn)
        submitBtn.setOnClickListener(this)

        submitBtnContainer = findViewById(R.id.submitBtnContainer)

        // Strips newline characters from any inserted text, so pasted multi-line input stays on
        // one line in both fields.
        val filter = InputFilter { source, _, _, _, _, _ ->
            source.toString().replace("\n", "")
        }
        nameInput.filters = arrayOf(filter)
        numberInput.filters = arrayOf(filter)

        initObserver()
    }

    private fun initObserver() {
        // The observers are tied to this activity's lifecycle, so LiveData stops delivering to
        // them once the activity is destroyed.
        viewModel.getAuthState().observe(this) { state -> onAuthStateChanged(state) }
        viewModel.getErrorMsg().observe(this) { msg -> onErrorMsg(msg) }
        viewModel.getSubmitSuccess().observe(this) { onAuthSuccess() }
    }

    private fun onAuthStateChanged(state: AuthState?) {
        loadDialog.dismiss()
        showAuthState(state!!)
    }

    private fun onErrorMsg(msg: String?) {
        loadDialog.dismiss()
        ToastUtils.show(this, msg)
    }

    private fun onAuthSuccess() {
        finish()
    }

    @SensorsDataInstrumented
    override fun onClick(view: View) {
        when (view.id) {
            R.id.toolbar_back -> onBackPressed()

            R.id.idTypeInput -> showIdTypePicker()
            R.id.submitBtn -> submitAuth()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onBackPressed() {
        // During confirmation, back returns to the first entry with the stashed values refilled
        // instead of leaving the screen.
        if (verifyStep == 1) {
            restoreInputMode(1)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Each lifecycle override below reports to EnhancedActivityLifeCycleManager immediately before
     * and immediately after its super call.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreCreated(this, savedInstanceState)
        super.onCreate(savedInstanceState)
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostCreated(this, savedInstanceState)
    }

    public override fun onDestroy() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreDestroyed(this)
        super.onDestroy()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostDestroyed(this)
    }

    public override fun onPause() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPrePaused(this)
        super.onPause()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostPaused(this)
    }

    public override fun onResume() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreResumed(this)
        super.onResume()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostResumed(this)
    }

    public override fun onStart() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStarted(this)
        super.onStart()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStarted(this)
    }

    public override fun onStop() {
        EnhancedActivityLifeCycleManager.getInstance().onActivityPreStopped(this)
        super.onStop()
        EnhancedActivityLifeCycleManager.getInstance().onActivityPostStopped(this)
    }

    // ────────────────────────────────────────────
    // 二次确认
    // ────────────────────────────────────────────

    private fun enterConfirmMode(rawName: String?, rawNumber: String?) {
        // 保存首次输入
        pendingName = rawName
        pendingNumber = rawNumber

        // 进度条 50%
        authProgressBar.progress = 50

        // 提示文字
        submitBtn.text = "确认提交"

        // The type picker is locked so the ID type cannot change between the two entries.
        idTypeInput.isEnabled = false
        // Both fields are emptied so the confirming values must be typed again rather than
        // resubmitted unchanged.
        nameInput.text.clear()
        numberInput.text.clear()
        ActivityHelper.showKeyboard(this, nameInput)
        // Set last so that submitAuth treats the next submit as the confirming pass.
        verifyStep = 1
    }

    /**
     * step picks where the cursor lands. 1 puts it at the end of the name, and any other value
     * puts it at the end of the number. Back and a name mismatch pass 1, and a number mismatch
     * passes 2.
     */
    private fun restoreInputMode(step: Int) {
        authProgressBar.progress = 0
        submitBtn.text = "立即提交"

        idTypeInput.isEnabled = true

        // 恢复已输入内容
        nameInput.setText(pendingName)
        numberInput.setText(pendingNumber)
        if (step == 1) {
            nameInput.setSelection(pendingName?.length ?: 0)
            nameInput.requestFocus()
        } else {
            numberInput.setSelection(pendingNumber?.length ?: 0)
            numberInput.requestFocus()
        }

        // The stash is cleared after refilling, so the next submit starts a new first entry.
        pendingName = null
        pendingNumber = null
        verifyStep = 0
    }

    // ────────────────────────────────────────────
    // 展示认证状态
    // ────────────────────────────────────────────

    private fun showAuthState(state: AuthState) {
        // Any newly loaded state cancels a confirmation pass that is in progress.
        verifyStep = 0
        // An isSure of 1 switches the form to read-only; any other value, including null, leaves
        // it editable.
        when (state.isSure) {
            1 -> {
                authProgressBar.progress = 100

                idTypeInput.isEnabled = false
                nameInput.isEnabled = false
                numberInput.isEnabled = false
                submitBtnContainer.visibility = View.GONE
                // A null type leaves the label untouched, and a code missing from the map shows an
                // empty label.
                state.type?.let { idTypeInput.text = viewModel.getIdTypeMap()[it] ?: "" }
                nameInput.setText(state.trueName)
                numberInput.setText(state.idNo)
            }

            else -> {
                // In the editable case the record's values are not copied into the fields; only
                // the controls are re-enabled.
                authProgressBar.progress = 0

                idTypeInput.isEnabled = true
                nameInput.isEnabled = true
                numberInput.isEnabled = true
                submitBtnContainer.visibility = View.VISIBLE
            }
        }
    }

    private fun showIdTypePicker() {
        val typeMap = viewModel.getIdTypeMap()
        val options = typeMap.values.toList()
        val currentIndex = options.indexOf(idTypeInput.text)
        // The callback shows the first selected option, or blanks the label when the selection is
        // null or empty.
        WheelPickerDialog(this, currentIndex, options) { selected ->
            idTypeInput.text = selected?.firstOrNull()
        }.show()
    }

    // ────────────────────────────────────────────
    // 提交认证
    // ────────────────────────────────────────────

    private fun submitAuth() {
        // Checks run in this order: type, name, number, ID format, then the two-pass comparison.
        // The first failure shows a toast and stops.
        val idType = idTypeInput.text.toString()
        val name = nameInput.text.toString()
        val number = numberInput.text.toString()

        // 基础校验
        if (idType.isEmpty()) {
            ToastUtils.show(this, "请选择证件类型")
            return
        }
        if (name.isEmpty()) {
            // On the confirming pass the prompt asks for the value again.
            ToastUtils.show(this, "请${if (verifyStep == 1) "再次" else ""}输入姓名")
            return
        }
        if (number.isEmpty()) {
            ToastUtils.show(this, "请${if (verifyStep == 1) "再次" else ""}输入证件号")
            return
        }

        // 证件类型 ID
        val typeMap = viewModel.getIdTypeMap()
        // Reverse lookup from label to code: the first key whose value equals the shown label,
        // else 0. For example, if the label matches the entry under key 1, typeId is 1 and the
        // format check below applies.
        val typeId = typeMap.entries.filter { idTypeInput.text.toString() == it.value }
            .associate { Pair(it.key, it.value) }.keys.firstOrNull() ?: 0

        // 身份证号格式校验（type == 1 时）
        if (typeId == 1) {
            // Only type 1 is format-checked, and this happens on both passes, so a bad number is
            // caught before the form is cleared.
            if (!IdCardUtils.isValid(number)) {
                ToastUtils.show(context, "身份证号码不合法")
                return
            }
        }

        // verifyStep == 0：第一次输入，进入二次确认阶段
        // verifyStep == 1：第二次确认，比对两次输入一致后提交
        // 情况二：确认一致 → 提交
        if (verifyStep == 1) {
            // String?.equals tolerates a null stash. The name is compared first, so when both
            // values differ only the name message shows and focus goes to the name.
            if (!pendingName.equals(name)) {
                restoreInputMode(1)
                ToastUtils.show(this, "两次输入的姓名不一致")
                return
            }
            if (!pendingNumber.equals(number)) {
                restoreInputMode(2)
                ToastUtils.show(this, "两次输入的证件号不一致")
                return
            }

            // The dialog stays up until the error observer dismisses it or a success signal
            // finishes the activity.
            loadDialog.show()
            viewModel.submitAuth(typeId, name, number)
        } else {
            // First pass: the values are stashed and the form is cleared for re-entry; nothing is
            // sent yet.
            enterConfirmMode(name, number)
        }
    }
}
