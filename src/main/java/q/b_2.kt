package q

/**
 * The scope a navigation destination's content runs in (its enter/exit animation scope).
 */
typealias b_2 = androidx.compose.animation.AnimatedContentScope
