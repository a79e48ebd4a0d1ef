// Stand-in for the ironSource SDK's callback of HttpPostTask: the requests sent and whether the post succeeded.
package com.ironsource.http;

import java.util.ArrayList;

public interface ResultCallback {
    void onResult(ArrayList data, Boolean success);
}
