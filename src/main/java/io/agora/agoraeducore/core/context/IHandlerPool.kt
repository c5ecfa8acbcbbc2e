/*
 * Contract for managing handlers of type T, where add, remove and forEach accept null arguments
 * and getHandlers may return null.
 */
package io.agora.agoraeducore.core.context

interface IHandlerPool<T> {

    fun addHandler(handler: T?)

    fun removeHandler(handler: T?)

    fun clear()

    fun getHandlers(): List<T>?

    fun forEachHandler(action: ((T)->Unit)?)
}
