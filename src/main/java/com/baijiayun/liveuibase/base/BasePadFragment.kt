package com.baijiayun.liveuibase.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.Lifecycle
import mx.b_2
import nx.LifecycleScopeProvider

/**
 * Base of the live room's panels: each shares the activity's RouterViewModel, inflates its layout
 * (or its binding, when it overrides onCreateView), then runs init and observeActions. The
 * subscriptions a panel keeps in compositeDisposable end with its view.
 */
abstract class BasePadFragment : Fragment() {
    lateinit var routerViewModel: RouterViewModel
    lateinit var contextReference: Context
    val compositeDisposable = CompositeDisposable()
    /** The scope that ends a panel's subscriptions when the panel is destroyed. */
    val scopeProvider: LifecycleScopeProvider<Lifecycle.Event> by lazy { b_2.f(this, Lifecycle.Event.ON_DESTROY) }

    abstract fun getLayoutId(): Int

    open fun init(view: View) {}

    open fun observeActions() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        contextReference = context
        routerViewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory { RouterViewModel() })[RouterViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init(view)
        observeActions()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
    }

    fun showToastMessage(message: String?) {
        if (isAdded) android.widget.Toast.makeText(contextReference, message, android.widget.Toast.LENGTH_SHORT).show()
    }

    fun showDialogFragment(dialogFragment: DialogFragment) {
        if (!isAdded || dialogFragment.isAdded) return
        dialogFragment.show(childFragmentManager, dialogFragment.javaClass.simpleName)
    }
}
