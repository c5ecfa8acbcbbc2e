package media

/**
 * The SVG path-data command letters that PathData splits its text on: upper case absolute, lower
 * case relative.
 */
object PathCommands {
    private val letters: Set<String> = "MLHVCSQTAZmlhvcsqtaz".map { it.toString() }.toSet()

    fun commands(): Set<String> = letters
}
