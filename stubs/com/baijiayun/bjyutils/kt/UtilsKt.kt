// Stand-in for the live SDK's Kotlin helpers (the live-class SDK is not served): dp sizes, phone
// masking, clipboard copy.
@file:JvmName("UtilsKt")
package com.baijiayun.bjyutils.kt

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources

private val density: Float get() = Resources.getSystem().displayMetrics.density

val Int.dp: Int @JvmName("dpOf") get() = (this * density + 0.5f).toInt()

val Float.dp: Float get() = this * density

fun Int.getDp(): Int = dp

@JvmName("getDpOfFloat")
fun Float.getDp(): Float = dp

@JvmName("dpValue")
fun getDp(value: Int): Int = value.dp

private val mobile = Regex("1\\d{10}")

fun String.isMobileNumber(): Boolean = mobile.matches(this)

/** A name that is a mobile number shows only its first three and last four digits. */
fun String.getEncodePhoneNumber(): String =
    if (isMobileNumber()) substring(0, 3) + "****" + substring(7) else this

fun Context.copy(text: String?) {
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
}

/** Seconds as a clock time: "mm:ss", or "h:mm:ss" from an hour on. */
fun Int.getFormatterTime(): String {
    val hours = this / 3600
    val minutes = this % 3600 / 60
    val seconds = this % 60
    return if (hours > 0) String.format("%d:%02d:%02d", hours, minutes, seconds) else String.format("%02d:%02d", minutes, seconds)
}
