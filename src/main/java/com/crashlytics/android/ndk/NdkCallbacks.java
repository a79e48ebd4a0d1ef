/*
 * Declares two queries: whether the feature is enabled, and which ReportSettings it supplies.
 */
package com.crashlytics.android.ndk;

import com.crashlytics.android.core.ReportSettings;

interface NdkCallbacks
{
  boolean isEnabled();
  
  ReportSettings getCore();
}
