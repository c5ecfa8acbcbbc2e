package util.geometry

/**
 * A simple fixed capacity object pool backed by an array.
 * Throws [IllegalArgumentException] if [maxSize] is not greater than 0.
 */
open class ObjectPool<T>(
    maxSize: Int
) {

    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0")
        }
    }

    /**
     * Slots above size are always null, so the pool holds no reference to items it has handed out.
     */
    private val items = Array<Any?>(maxSize) { null }

    private var size = 0

    /**
     * Return the most recently released instance from the pool, or null if it is empty
     */
    @Suppress("UNCHECKED_CAST")
    open fun acquire(): T? {
        if (size > 0) {
            // The pool is last in, first out: this returns the most recently released item.
            val result = items[size - 1] as T
            items[size - 1] = null
            size--
            return result
        }
        return null
    }

    fun contains(item : T): Boolean{
        size.let { size ->
            for (i in 0 until size){
                // This is an identity check, so two equal but distinct objects can both be pooled.
                if (items[i] === item){
                    return true
                }
            }
            return false
        }
    }

    /**
     * Put an instance into the pool, return false if the pool is full,
     * or throw [IllegalStateException] if it is already in the pool
     */
    open fun release(item : T): Boolean{
        // This scans the whole pool on every release, so a release costs time in proportion to
        // size.
        if (contains(item)) {
            throw IllegalStateException("Already in the pool!")
        }
        if (size < items.size) {
            items[size] = item
            size++
            return true
        }
        // When the pool is full, the caller keeps the item and the pool ignores it.
        return false
    }

}
