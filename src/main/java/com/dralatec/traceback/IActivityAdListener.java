package com.dralatec.traceback;

/**
 * Ad callbacks for ads shown in their own Activity.
 */
public interface IActivityAdListener extends IAdListener<Object, Object> {
}
