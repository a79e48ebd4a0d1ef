package com.dralatec.traceback;

/**
 * Ad callbacks for ads shown in a view of the app's layout.
 */
public interface IViewAdListener extends IAdListener<Object, Object> {
}
