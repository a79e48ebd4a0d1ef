package com.dralatec.traceback;

/**
 * Ad callbacks for ads shown in a window view.
 */
public interface IWindowViewAdListener extends IAdListener<Object, Object> {
}
