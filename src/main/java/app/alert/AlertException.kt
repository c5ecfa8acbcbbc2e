/*
 * Exception whose message is the alert name, passed to recordException.
 */
package app.alert

class AlertException(name: String) : Exception(name)
