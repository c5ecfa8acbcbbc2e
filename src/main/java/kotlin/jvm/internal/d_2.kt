/*
 * Declares an empty singleton object with no members.
 */
package kotlin.jvm.internal

internal object d_2
