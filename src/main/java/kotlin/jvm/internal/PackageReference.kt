/*
 * Equality and hashCode depend only on jClass, so moduleName has no effect on them.
 */
package kotlin.jvm.internal

public class PackageReference(override val jClass: Class<*>, private val moduleName: String) : ClassBasedDeclarationContainer {

    override fun equals(other: Any?): Boolean =
        other is PackageReference && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        jClass.toString() + " (Kotlin reflection is not available)"
}
