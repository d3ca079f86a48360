/*
 * Declares a single callback for reporting a named event along with a map of its parameters.
 */
package com.tallanex.minigamepay.connector

interface MiniGamePayInteractiveInterface {
    fun trackEvent(eventName: String, params: Map<String, Any>)
}
