package com.draratix.android.sdk.assert_

import androidx.annotation.Keep
import com.draratix.android.sdk.analytics.ClientErrorController

@Keep
interface ThreadAssert {
    var clientErrorController: ClientErrorController?
    
    /**
     * Verify that this method is called on the main thread.
     */
    fun runningOnMainThread()

    /**
     * Verify that this method is called on a background thread.
     */
    fun runningOnBackgroundThread()
    
    /**
     * Reports a call to a method that should never be called.
     *
     * @param message can provide additional information.
     */
    fun shouldNeverBeCalled(message: String?)

    private fun getErrorMessage(expectedThread: String): String {
        val stackTrace = Thread.currentThread().stackTrace

        var method: String? = null
        var clazz: String? = null
        // With four or fewer frames, method and class stay null and the line stays -1, so the
        // message prints "null" and -1.
        var lineNumber = -1

        // Search for the first line after this class.
        if (stackTrace.size > 4) {
            // Index 4 assumes a fixed call depth between the checked method and this one, so
            // adding or removing a wrapper call picks the wrong frame.
            val element = stackTrace[4]
            method = element.methodName
            clazz = element.className
            lineNumber = element.lineNumber
        }

        // String.format uses the default locale.
        return String.format(
            "Method %s must called on the %s Thread. But was calling on the %s thread. Class: %s, line: %d",
            method,
            expectedThread,
            Thread.currentThread().name,
            clazz,
            lineNumber
        )
    }
}
