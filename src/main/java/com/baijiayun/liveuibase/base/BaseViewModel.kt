/*
 * Base ViewModel that publishes its own lifecycle as an RxJava stream, so subscriptions can be
 * scoped to it through LifecycleScopeProvider. A BehaviorSubject holds CREATED until onCleared
 * pushes CLEARED, and then the shared CompositeDisposable is disposed. CORRESPONDING_EVENTS treats
 * CLEARED as the end of any scope opened while CREATED. DisposingObserver adds each of its
 * subscriptions to that same CompositeDisposable.
 */
package com.baijiayun.liveuibase.base

import androidx.annotation.CallSuper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import nx.CorrespondingEventsFunction
import nx.LifecycleScopeProvider
import nx.OutsideScopeException
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BaseViewModel : ViewModel(), LifecycleScopeProvider<BaseViewModel.ViewModelEvent> {

    private val lifecycleEvents = BehaviorSubject.createDefault(ViewModelEvent.CREATED)

    val compositeDisposable = CompositeDisposable()

    val showToastMessage = MutableLiveData<Int?>()

    enum class ViewModelEvent {
        CREATED,
        CLEARED
    }

    override fun correspondingEvents(): CorrespondingEventsFunction<ViewModelEvent> {
        return CORRESPONDING_EVENTS
    }

    override fun lifecycle(): Observable<ViewModelEvent> = lifecycleEvents.hide()

    /**
     * CLEARED is emitted before disposing, so streams bound to this scope end on the lifecycle
     * signal first; anything added to compositeDisposable is dropped afterwards.
     */
    override fun onCleared() {
        lifecycleEvents.onNext(ViewModelEvent.CLEARED)
        super.onCleared()
        compositeDisposable.dispose()
    }

    override fun peekLifecycle(): ViewModelEvent? = lifecycleEvents.value

    open fun subscribe() {

    }

    @Deprecated("Will be removed and replace with LiveRoom internal implementation")
    abstract inner class DisposingObserver<T : Any> : Observer<T> {

        abstract override fun onNext(it: T)

        override fun onError(e: Throwable) {
            e.printStackTrace()
        }

        @CallSuper
        override fun onSubscribe(d: Disposable) {
            compositeDisposable.add(d)
        }

        override fun onComplete() {}

    }

    companion object {
        private val CORRESPONDING_EVENTS =
            CorrespondingEventsFunction<ViewModelEvent> { event: ViewModelEvent ->
                when (event) {
                    ViewModelEvent.CREATED -> return@CorrespondingEventsFunction ViewModelEvent.CLEARED
                    // A binding made after onCleared has no later event to end on, so it fails
                    // instead.
                    ViewModelEvent.CLEARED -> throw OutsideScopeException("Cannot bind to ViewModel lifecycle after onCleared.")
                }
            }
    }
}
