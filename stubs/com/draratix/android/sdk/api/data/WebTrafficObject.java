// Stand-in for the DraraTix SDK's web-traffic offer: the pages to visit.
package com.draratix.android.sdk.api.data;

import java.util.List;

public class WebTrafficObject {
    public List<String> urls;
}
