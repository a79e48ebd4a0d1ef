package com.dralatec.traceback;

import java.util.List;

/**
 * What a reflective field search looks for: the field's type, how many matches to skip, the modifiers it
 * must and must not have, and how far up the class hierarchy to look.
 */
public interface FieldDefinition {
    Class getTypeToFind();

    int getSkipFields();

    boolean shouldSearchForExactType();

    int getModifiersToInclude();

    int getModifiersToExclude();

    boolean shouldSearchInSuperclass();

    int getSuperLevelLimit();

    List<Class> getTypesToIgnore();
}
