/*
 * Holds one real-name verification record plus the ID type labels keyed by type code.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.bean

data class AuthState(
    val type: Int? = 0,
    val trueName: String? = null,
    val idNo: String? = null,
    val isSure: Int? = 0,
    val typeList: Map<Int, String> = emptyMap()
)
