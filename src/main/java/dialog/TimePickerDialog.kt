package dialog

import android.content.Context
import java.util.Locale

/**
 * Picks a time of day in 24-hour form, starting at the given [hour, minute] (8:00 when either is
 * missing), and reports it as "HH:mm".
 */
class TimePickerDialog(context: Context, initial: List<Int>, onPicked: (String?) -> Unit) :
    android.app.TimePickerDialog(
        context,
        { _, hour, minute -> onPicked(String.format(Locale.US, "%02d:%02d", hour, minute)) },
        initial.getOrNull(0) ?: 8,
        initial.getOrNull(1) ?: 0,
        true
    )
