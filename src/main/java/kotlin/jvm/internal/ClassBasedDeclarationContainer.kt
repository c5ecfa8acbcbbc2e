package kotlin.jvm.internal

import kotlin.reflect.KDeclarationContainer

/**
 * A [KDeclarationContainer] that can be represented as a [java.lang.Class] instance.
 */

public interface ClassBasedDeclarationContainer : KDeclarationContainer {
    /**
     * Returns the runtime Java class instance which is used to represent this container.
     */

    public val jClass: Class<*>
}
