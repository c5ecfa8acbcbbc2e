// Stands in for Compose runtime 1.8's mutableStateSetOf/SnapshotStateSet (the build is on runtime
// 1.7.6, which has only the snapshot list and map): a set whose reads and writes go through a
// snapshot state map, so Compose sees its changes.
package androidx.compose.runtime

import androidx.compose.runtime.snapshots.SnapshotStateMap

class SnapshotStateSet<T> : AbstractMutableSet<T>() {
    private val map = SnapshotStateMap<T, Unit>()

    override val size: Int get() = map.size

    override fun add(element: T): Boolean = map.put(element, Unit) == null

    override fun iterator(): MutableIterator<T> = map.keys.iterator()
}

fun <T> mutableStateSetOf(): SnapshotStateSet<T> = SnapshotStateSet()
