/*
 * Lifecycle hooks with empty defaults; attach and detach may receive a null host.
 */
package ui.view

import host.Host

interface ViewListener {
    fun onAttach(host: Host?) {}

    fun onRefresh(host: Host) {}

    fun onDetach(host: Host?) {}
}
