package common

/**
 * Request parameters from a map: the entries whose value is set (null values are left out).
 */
object MapUtils {

    @JvmStatic
    fun toParams(map: Map<String, String?>?): Map<String, String?> {
        return map?.filterValues { it != null } ?: emptyMap()
    }
}
