/*
 * Runs a block only if every vararg is non-null; with no arguments at all it still runs.
 */
package io.agora.agoraeducore.core.internal.util

/**
 * 所有参数都不为空时才执行 block，否则返回 null
 */
inline fun <R> notNull(vararg args: Any?, block: () -> R): R? =
    if (args.filterNotNull().size == args.size) {
        block()
    } else null
