/*
 * Immutable data class holding one expression entry's key, box name, two names and URL.
 */
package expression

data class ExpressionModel(
    val key: String,
    val boxName: String,
    val name: String,
    val nameEn: String,
    val url: String
)
