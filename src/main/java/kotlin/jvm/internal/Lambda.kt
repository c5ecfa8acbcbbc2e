package kotlin.jvm.internal

import java.io.Serializable

/**
 * Base class for JVM classes that represent Kotlin function literals.
 */
public abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, Serializable {
    /**
     * The text comes from Reflection's renderer, not from default object identity.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
