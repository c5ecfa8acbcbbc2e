package io.agora.agoraeducore.core.internal.education.api.statistics

/**
 * A network quality as the RTC engine reports it, each with its score (higher is worse); the
 * room's quality manager sums the scores of the last three reports.
 */
enum class NetworkQuality(val value: Int) {
    UNKNOWN(0),
    EXCELLENT(1),
    GOOD(2),
    POOR(3),
    BAD(4),
    VBAD(5),
    DOWN(6),
    UNSUPPORTED(7),
    DETECTING(8)
}
