// AppCompat's AlertDialog.Builder members under the shrunk names the player UI library's PiPHelper
// calls (androidx.appcompat, served, has them under their own names): h the negative button, k the
// positive button, i the dismiss listener.
package com.baijiayun.videoplayer.ui.utils

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

fun AlertDialog.Builder.h(text: CharSequence, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setNegativeButton(text, listener)

fun AlertDialog.Builder.k(text: CharSequence, listener: DialogInterface.OnClickListener): AlertDialog.Builder =
    setPositiveButton(text, listener)

fun AlertDialog.Builder.i(listener: DialogInterface.OnDismissListener): AlertDialog.Builder =
    setOnDismissListener(listener)
