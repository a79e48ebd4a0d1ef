package com.dralatec.traceback;

import java.lang.reflect.Field;

/**
 * A field of one object: read and written through reflection.
 */
public interface ObjectField<T> {
    T getValue();

    void setValue(T value);

    Field getField();
}
