package kotlin.jvm.internal

/**
 * Base interface for Kotlin functions that exposes their number of parameters.
 */
public interface FunctionBase<out R> : Function<R> {
    /**
     * The number of the parameters of this function.
     */
    val arity: Int
}
