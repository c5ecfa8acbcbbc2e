/*
 * Pairs a listener's lifecycle hooks with the view it manages.
 */
package ui.view

import android.view.View

interface ViewHost<T : View> : ViewListener {
    val view: T
}
