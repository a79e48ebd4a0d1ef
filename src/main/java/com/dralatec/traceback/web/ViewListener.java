/*
 * Callback pair reporting a view shown or hidden.
 */
package com.dralatec.traceback.web;

import android.view.View;

public interface ViewListener {

    void onViewShown(View view);
    void onViewHidden(View view);

}
