/*
 * Turns path data in the SVG style into an android.graphics.Path and caches the result. applyTo
 * splits the string at command letters, cuts each run of numbers into chunks sized for the
 * command, and hands each chunk to applyCommand, which draws one segment. The current point and
 * the subpath start live in fields that these calls share, so applyTo resets them before each
 * parse. Once a path is built, later calls copy the cached path instead of parsing again.
 */
package media

import android.graphics.Path
import util.geometry.FloatTriple
import java.util.StringTokenizer

class PathData constructor(originValue: String) {

    /**
     * The path data with commas replaced by spaces.
     */
    val pathString: String = if (originValue.contains(",")) {
        originValue.replace(",", " ")
    } else {
        originValue
    }
    /**
     * Holds the built path; while it is non-null, applyTo copies it and skips parsing.
     */
    var cachedPath: Path? = null
    /**
     * Point reached by the last command; relative commands and H/V build on it.
     */
    private var currentX = 0f
    private var currentY = 0f
    /**
     * Start of the current subpath, set by M or m and restored by Z or z.
     */
    private var startX = 0f
    private var startY = 0f


    fun applyTo(toPath: Path) {
        if (cachedPath != null) {
            toPath.set(cachedPath!!)
            return
        }
        val newPath = Path()
        // The shared point state is reset because applyCommand reads it, and an earlier parse may
        // have left it moved.
        currentX = 0f
        currentY = 0f
        startX = 0f
        startY = 0f
        var incomingCommand: String? = ""
        // With returnDelims true, each command letter comes back as its own token and the numbers
        // between letters come back as one token, e.g. "M10 20L30 40" gives M, "10 20", L, "30
        // 40".
        val result = StringTokenizer(pathString, "MLHVCSQTAZmlhvcsqtaz", true)
        while (result.hasMoreTokens()) {
            val token = result.nextToken()
            if (token.isEmpty()) {
                continue
            }
            if (PathCommands.commands().contains(token)) {
                // Close commands take no numbers, so they run at once with an empty tokenizer,
                // which leaves every argument at 0.
                if (token == "Z" || token == "z") {
                    applyCommand(newPath, token, StringTokenizer("",""))
                }
                incomingCommand = token
                continue
            }
            // A '-' right after a digit or '.' starts the next number ("10-5" is 10 and -5); after an
            // 'e' it stays part of the exponent.
            val values = token.replace(Regex("(?<=[0-9.])-"), " -").split(" ").filter { it.isNotEmpty() }
            val size = argumentCount(incomingCommand)
            var start = 0
            var command = incomingCommand
            // The do-while runs the command at least once, even when the token holds no numbers;
            // e.g. "L1 2 3" gives chunks [1 2] and [3], and minOf clips the last one, which is
            // drawn as lineTo(3, 0) because missing arguments stay 0.
            do {
                val end = minOf(start + size, values.size)
                val nextToken = StringTokenizer(values.subList(start, end).joinToString(" "), " ")
                applyCommand(newPath, command, nextToken)
                // Extra pairs after a moveto are drawn as lines: "M0 0 5 5" moves to (0, 0), then
                // draws a line to (5, 5).
                if (command == "M") command = "L" else if (command == "m") command = "l"
                start = end
            } while (start < values.size)
        }
        cachedPath = newPath
        toPath.set(newPath)
    }

    /**
     * Reads up to six floats from the tokenizer into v0..v5, draws the segment for one command
     * letter on path, and stores the point it ends at in currentX/currentY for the next call.
     * Values past the sixth are skipped, and arguments that are not supplied stay 0.
     */
    fun applyCommand(path: Path, command: String?, tokenizer: StringTokenizer) {
        var index = 0
        var v0 = 0f
        var v1 = 0f
        var v2 = 0f
        var v3 = 0f
        var v4 = 0f
        var v5 = 0f
        // A parse error stops reading at the failing token, so all values after it stay 0.
        try {
            while (tokenizer.hasMoreTokens()) {
                val token = tokenizer.nextToken()
                if (token.isEmpty()) {
                    continue
                }
                if (index == 0) {
                    v0 = token.toFloat()
                }
                if (index == 1) {
                    v1 = token.toFloat()
                }
                if (index == 2) {
                    v2 = token.toFloat()
                }
                if (index == 3) {
                    v3 = token.toFloat()
                }
                if (index == 4) {
                    v4 = token.toFloat()
                }
                if (index == 5) {
                    v5 = token.toFloat()
                }
                index++
            }
        } catch (e: Exception) {
            // Unparsable values are ignored; the values read so far are used.
        }
        // p starts at the current point left by the previous command.
        var p = FloatTriple(currentX, currentY, 0f)

        // Absolute M sets the point directly, while relative m adds to it; either one also records
        // the new subpath start.
        if (command == "M") {
            path.moveTo(v0, v1)
            p = p.copy(
                x = v0,
                y = v1,
            )
            startX = p.x
            startY = p.y
        } else if (command == "m") {
            path.rMoveTo(v0, v1)
            p= p.copy(
                x = p.x + v0,
                y = p.y + v1,
            )
            startX = p.x
            startY = p.y
        }
        if (command == "L") {
            path.lineTo(v0, v1)
            p = p.copy(x = v0, y = v1)
        } else if (command == "l") {
            path.rLineTo(v0, v1)
            p = p.copy(x = p.x + v0, y = p.y + v1)
        }
        if (command == "C") {
            path.cubicTo(v0, v1, v2, v3, v4, v5)
            p = p.copy(x = v4, y = v5)
        } else if (command == "c") {
            path.rCubicTo(v0, v1, v2, v3, v4, v5)
            p = p.copy(x = p.x + v4, y = p.y + v5)
        }
        if (command == "Q") {
            path.quadTo(v0, v1, v2, v3 )
            p = p.copy(x = v2, y = v3)
        } else if (command == "q") {
            path.rQuadTo(v0, v1, v2, v3)
            p = p.copy(x = p.x + v2, y = p.y + v3)
        }
        // Horizontal lines keep the current y and vertical lines keep x; e.g. from (4, 7), "h3"
        // reaches (7, 7).
        if (command == "H") {
            path.lineTo(v0, p.y)
            p = p.copy(x = v0)
        } else if (command == "h") {
            path.rLineTo(v0, 0f)
            p = p.copy(x = p.x + v0)
        }
        if (command == "V") {
            path.lineTo(p.x, v0)
            p = p.copy(y = v0)
        } else if (command == "v") {
            path.rLineTo(0f, v0)
            p = p.copy(y = p.y + v0)
        }
        // Closing moves the current point back to the subpath start saved by the last M or m, or
        // to (0, 0) if there was none.
        if (command == "Z") {
            path.close()
            p = p.copy(x = startX, y = startY)
        } else if (command == "z") {
            path.close()
            p = p.copy(x = startX, y = startY)
        }
        // Written back so that the next applyCommand call starts from here.
        currentX = p.x
        currentY = p.y

    }

    /**
     * Numbers per chunk for each command letter; any letter not listed here takes six.
     */
    private fun argumentCount(command: String?): Int = when (command) {
        "H", "h", "V", "v" -> 1
        "M", "m", "L", "l" -> 2
        "Q", "q" -> 4
        else -> 6
    }


}
