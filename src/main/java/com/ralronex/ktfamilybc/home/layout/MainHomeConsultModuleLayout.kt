/*
 * Home module for family assessment consultation. It inflates its binding into itself, sets a
 * fixed title, and opens the benefit route screen with the stored class IDs when the reserve
 * button is tapped.
 */
package com.ralronex.ktfamilybc.home.layout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralronex.qbbenefit.QbBenefitRouteActivity
import app.databinding.LearnConsultModuleBinding
import ui.loading.LoadingDialog
import io.reactivex.disposables.Disposable

class MainHomeConsultModuleLayout : ConstraintLayout {

    lateinit var binding: LearnConsultModuleBinding

    /**
     * The dialog is built from the view's context only when loadingDialog is first read.
     */
    private val loadingDialogLazy = lazy {
        val dialog = LoadingDialog.create(context)
        dialog
    }

    private val loadingDialog: LoadingDialog by loadingDialogLazy

    private var subscribeDisposable: Disposable? = null
    private var cancelDisposable: Disposable? = null
    private var classIds: List<Int> = emptyList()

    /**
     * The nullable context is forced with !!, so a null context throws NullPointerException.
     */
    constructor(context: Context?) : super(context!!)

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    init {
        binding = LearnConsultModuleBinding.inflate(LayoutInflater.from(context), this)
        setupViews()
    }

    private fun setupViews() {
        binding.moduleName.text = "家庭评估咨询"
        binding.doReserve.setOnClickListener {
            QbBenefitRouteActivity.startWithClassIds(context, classIds)
        }
    }

    /**
     * Each Rx subscription, if present, is disposed when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        subscribeDisposable?.dispose()
        cancelDisposable?.dispose()
    }
}
