/*
 * Turns inserted names into tokens that are deleted as a whole. insertBoxSpan puts a name at the
 * cursor and marks its range with a TextSpan. onTextChanged then watches for single-character
 * deletions. When such a deletion ends at a marked range and leaves the name incomplete, it
 * removes what is left of that range. The span changes neither measurement nor drawing, so it only
 * records the range and the name it covers.
 */
package com.weldemex.live.chat.widgets

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MsgEditText : AppCompatEditText {

    constructor(context: Context?) : super(context!!)
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context!!,
        attrs,
        defStyle
    )

    fun insertBoxSpan(boxName: String) {
        val editText = text ?: return
        // Inserting at selectionStart moves the cursor to just after the name, so selectionEnd
        // below is the name's end; for example, "ab" with the cursor at 1 and name "Box" becomes
        // "aBoxb", with selectionEnd 4 and the span on [1, 4).
        editText.insert(selectionStart, boxName)
        val span: Spannable = SpannableString(editText)
        val selectionEnd = selectionEnd
        span.setSpan(
            TextSpan(boxName),
            selectionEnd - boxName.length,
            selectionEnd,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // setText replaces the content and resets the cursor, which is why the selection is
        // restored to the name's end on the next line.
        setText(span)
        setSelection(selectionEnd)
    }

    override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        super.onTextChanged(text, start, before, count)
        // Deleting one character at the end of a box name removes the rest of that box
        if (before == 1 && count == 0) {
            val sheets = getText()!!.getSpans<TextSpan>(
                0, getText()!!.length,
                TextSpan::class.java
            )
            for (sheet in sheets) {
                // `text` is the text after the change, and `start` is where the removed character
                // was, so this matches the token whose end sat at that spot and whose full name no
                // longer appears; only the first match is removed.
                if (getText()!!.getSpanEnd(sheet) == start && !text.toString().contains(sheet.text)) {
                    getText()!!.delete(
                        getText()!!.getSpanStart(sheet),
                        getText()!!.getSpanEnd(sheet)
                    )
                    break
                }
            }
        }
    }

    /**
     * Its empty measure and draw methods leave the look of the text unchanged.
     */
    private inner class TextSpan(val text: String) : MetricAffectingSpan() {
        override fun updateMeasureState(p: TextPaint) {}
        override fun updateDrawState(tp: TextPaint) {}
    }
}
