package app.env

/**
 * Which users' content the server shows; the value goes to the server as "showTest".
 */
enum class VisibleUserType(val value: Int) {
    OFFICIAL_USERS(0),
    TEST_USERS(1),
    ALL_USERS(2);

    companion object {
        /**
         * An unknown value gives OFFICIAL_USERS, the default.
         */
        @JvmStatic
        fun fromValue(value: Int): VisibleUserType = values().firstOrNull { it.value == value } ?: OFFICIAL_USERS
    }
}
