package com.ralronex.common.bean

/**
 * The remote update configuration (AppUpdateConfig.json) that the home screen falls back to when
 * the server names no forced update: versions with their own update entry, and the general one.
 */
data class AppUpdateConfig(
    val specials: List<Special> = emptyList(),
    val general: General = General(),
) {
    /** An update entry for one installed version; only enabled entries count. */
    data class Special(
        val version: String = "",
        val isEnable: Boolean = false,
        val isForce: Boolean = false,
        val downloadUrl: String = "",
        val description: String = "",
    )

    /** The update for every other version: forced below forceUpdateVersion, else optional. */
    data class General(
        val forceUpdateVersion: String = "",
        val forceUpdateDes: String = "",
        val updateVersion: String = "",
        val updateDes: String = "",
        val downloadUrl: String = "",
    )
}
