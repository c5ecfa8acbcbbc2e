package palette

/**
 * One colour of a palette, as the whiteboard's colour picker lists it.
 */
open class ColorItem(val color: Int)
