package com.baijiayun.liveuibase.ppt

import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RemindDialog(private val remindClickListener: RemindClickListener? = null) : BaseDialogFragment() {
    override fun init(bundle: Bundle?, savedInstanceState: Bundle?) {
        hideTitleBar()
        val dialog = `$`.id(R.id.dialog_confirm_tv).view() as TextView
        dialog.background = ThemeDataUtil.getDrawableProductButtonBg(requireContext())
        (dialog).setOnClickListener {
            remindClickListener?.eraseAll()
            dismissAllowingStateLoss()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        (`$`.id(R.id.dialog_not_remind_cb).view() as CheckBox).setOnCheckedChangeListener { buttonView, isChecked ->
            remindClickListener?.check(isChecked)
            SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
        }
        `$`.id(R.id.dialog_not_remind_tv).clicked {
            val checkBox = `$`.id(R.id.dialog_not_remind_cb).view() as CheckBox
            val checked = checkBox.isChecked
            (`$`.id(R.id.dialog_not_remind_cb).view() as CheckBox).isChecked = !checked
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    interface RemindClickListener {
        fun check(yes: Boolean)

        fun eraseAll()
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_base_ppt_clear_all_dialog
    }

    override fun setWindowParams(params: WindowManager.LayoutParams?) {
        super.setWindowParams(params)
        if (params != null) {
            params.width = if (DisplayUtils.isPortrait(requireContext())) 280.getDp() else 420.getDp()
            params.height = 200.getDp()
            params.gravity = Gravity.CENTER
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
