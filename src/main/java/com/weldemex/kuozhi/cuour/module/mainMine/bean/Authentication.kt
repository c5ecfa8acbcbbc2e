/*
 * Converts an AuthState into a string-keyed map of its four verification fields, leaving out
 * typeList.
 */
package com.weldemex.kuozhi.cuour.module.mainMine.bean

fun AuthState.toMap(): Map<String, *> {
    return mapOf(
        "type" to this.type,
        "trueName" to this.trueName,
        "idNo" to this.idNo,
        "isSure" to this.isSure
    )
}
