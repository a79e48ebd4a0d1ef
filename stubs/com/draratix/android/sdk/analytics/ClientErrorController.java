// Stand-in for the DraraTix SDK's client error reporter, the type ThreadAssert holds; nothing here reports through it.
package com.draratix.android.sdk.analytics;

public interface ClientErrorController {
}
