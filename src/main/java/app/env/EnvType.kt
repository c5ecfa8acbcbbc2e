package app.env

/**
 * Server environments. Names are stored in preferences by EnvConfig.
 */
enum class EnvType {
    ONLINE,
    PRE,
    TEST;

    companion object {
        /**
         * An unknown or missing name gives TEST, the test-mode default.
         */
        @JvmStatic
        fun fromName(name: String?): EnvType = values().firstOrNull { it.name == name } ?: TEST
    }
}
