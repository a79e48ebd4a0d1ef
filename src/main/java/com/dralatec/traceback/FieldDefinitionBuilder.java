/*
 * A chainable builder: every setter returns the builder, so calls can be strung together, and
 * build() yields the FieldDefinition taken by IAgent's getField, getFields and getObject.
 */
package com.dralatec.traceback;

/**
 * Builds a {@link FieldDefinition}.
 */
public interface FieldDefinitionBuilder {
    FieldDefinitionBuilder addModifiersToInclude(int modifiers);

    FieldDefinitionBuilder addModifiersToExclude(int modifiers);

    FieldDefinitionBuilder reset();

    FieldDefinition build();

    FieldDefinitionBuilder addTypeToIgnore(Class type);

    /**
     * The two-argument form also takes a level limit, the value a FieldDefinition reports through
     * getSuperLevelLimit; the one-argument form sets the superclass flag alone.
     */
    FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass, int levelLimit);

    FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass);

    FieldDefinitionBuilder searchForExactType(boolean searchForExactType);

    FieldDefinitionBuilder skipFields(int skipFields);

    FieldDefinitionBuilder setTypeToFind(Class typeToFind);
}
