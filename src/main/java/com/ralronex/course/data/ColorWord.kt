package com.ralronex.course.data

/**
 * 带有颜色的单词
 */
data class ColorWord(val word : String, val color: Long) {
}
