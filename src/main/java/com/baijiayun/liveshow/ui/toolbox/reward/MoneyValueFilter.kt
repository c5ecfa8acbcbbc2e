/*
 * Filters each edit to the custom money field so the text stays a plain decimal amount. Android
 * passes the new text as source and the replaced range of dest. The method returns "" to reject
 * the edit, source to accept it, or other text to substitute.
 */
package com.baijiayun.liveshow.ui.toolbox.reward

import android.text.Spanned
import android.text.method.DigitsKeyListener

/**
 * Limits money input to at most three integer digits and two decimal places.
 */
class MoneyValueFilter : DigitsKeyListener(false, true) {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int,
                        dend: Int): CharSequence {
        val destStr = dest.toString()
        val sourceStr = source.toString()
        // Empty source means a deletion.
        if (source.isEmpty()) {
            val pointIndex = destStr.indexOf(".")
            // Deleting the single integer digit of, for example, "5.2" leaves "0", giving "0.2".
            if (pointIndex != -1 && destStr.indexOf(".") == 1 && dend == 1) {
                return "0"
            }
            // Deleting the point is refused by restoring it when the joined digits would be too
            // long, for example "12.34" or "123.4".
            if (pointIndex != -1 && dend == pointIndex + 1) {
                val deleteSubStr = destStr.split('.')
                if (deleteSubStr[0].length == 2 && deleteSubStr[1].length == 2) {
                    return "."
                }
                if (deleteSubStr[0].length == 3 && deleteSubStr[1].isNotEmpty()) {
                    return "."
                }
            }
            return ""
        }
        // Pasted or multi-character input is rejected.
        if (sourceStr.length > 1) {
            return ""
        }
        if (isIllegalInput(sourceStr[0])) {
            return ""
        }
        if (destStr.indexOf('.') != -1 && sourceStr == ".") {
            return ""
        }
        // A leading point becomes "0.", so typing "." into an empty field gives "0.".
        if (sourceStr == "." && dstart == 0) {
            return "0."
        }
        if (destStr.isNotEmpty() && destStr[0] == '0') {
            if (destStr.length == 1 && sourceStr != ".") {
                return ""
            }
            if (destStr.length > 1 && dstart == 1) {
                return ""
            }
        }
        // Blocks a zero in front of existing digits, as in "5" to "05".
        if (destStr.isNotEmpty() && dstart == 0 && destStr[0] != '.' && sourceStr == "0") {
            return ""
        }
        if (destStr.indexOf('.') == -1) {
            if (destStr.length == 3 && sourceStr != ".") {
                return ""
            }
        } else {
            val subStr = destStr.split('.')
            // The cursor side decides the limit: at or before the point the integer part is
            // checked, after it the decimals are.
            if (dstart <= destStr.indexOf('.')) {
                if (subStr[0].length == 3) {
                    return ""
                }
            } else {
                if (subStr[1].length == 2) {
                    return ""
                }
            }
        }
        return source
    }

    private fun isIllegalInput(c: Char): Boolean {
        return c > '9' || (c < '0' && c != '.')
    }
}
