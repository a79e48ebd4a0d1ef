package com.dralatec.traceback.web;

import com.dralatec.traceback.FieldDefinition;
import com.dralatec.traceback.FieldDefinitionBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the {@link FieldDefinition} methods.
 */
public final class FieldDefinitionImpl implements FieldDefinition {
    private Class typeToFind;
    private int skipFields;
    private boolean searchForExactType;
    private int modifiersToInclude;
    private int modifiersToExclude;
    private boolean searchInSuperclass;
    private int superLevelLimit;
    private List<Class> typesToIgnore;

    /**
     * Instantiates a new refl field settings.
     */
    public FieldDefinitionImpl() {
        typesToIgnore = new ArrayList<Class>();
        reset2();
    }

    /**
     * Reset to default values.
     */
    final void reset2() {
        typeToFind = null;
        skipFields = 0;
        searchForExactType = true;
        modifiersToInclude = 0;
        modifiersToExclude = 0;
        searchInSuperclass = false;
        superLevelLimit = 0;
        typesToIgnore.clear();
    }

    /**
     * Resets to default values, then sets all members except the types to ignore.
     *
     * @param typeToFind           the type to find
     * @param skipFields           the skip fields
     * @param searchForExactType   the search for exact type
     * @param modifiersToInclude   the modifiers to include
     * @param modifiersToExclude   the modifiers to exclude
     * @param searchInSuperclass   the search in superclass
     * @param superclassLevelLimit the superclass level limit
     */
    public final void initialize(Class typeToFind, int skipFields, boolean searchForExactType,
                                 int modifiersToInclude, int modifiersToExclude, boolean searchInSuperclass,
                                 int superclassLevelLimit) {
        reset2();

        this.typeToFind = typeToFind;
        this.skipFields = skipFields;
        this.searchForExactType = searchForExactType;
        this.modifiersToInclude = modifiersToInclude;
        this.modifiersToExclude = modifiersToExclude;
        this.searchInSuperclass = searchInSuperclass;
        this.superLevelLimit = superclassLevelLimit;
    }

    /**
     * Gets the type to find.
     *
     * @return the type to find
     */
    @Override
    public final Class getTypeToFind() {
        return typeToFind;
    }

    /**
     * Gets the skip fields.
     *
     * @return the skip fields
     */
    @Override
    public final int getSkipFields() {
        return skipFields;
    }

    /**
     * Shall search for exact type
     *
     * @return true if should search for exact type.
     */
    @Override
    public final boolean shouldSearchForExactType() {
        return searchForExactType;
    }

    /**
     * Gets the modifiersToInclude.
     *
     * @return the modifiersToInclude
     */
    @Override
    public final int getModifiersToInclude() {
        return modifiersToInclude;
    }

    /**
     * Gets the modifiersToExclude.
     *
     * @return the modifiersToExclude
     */
    @Override
    public final int getModifiersToExclude() { return modifiersToExclude; }

    /**
     * Shall search in superclass
     *
     * @return true if should search in superclass.
     */
    @Override
    public final boolean shouldSearchInSuperclass() { return searchInSuperclass; }

    /**
     * Gets the superclass level limit.
     *
     * @return the superclass level limit
     */
    @Override
    public final int getSuperLevelLimit() { return superLevelLimit; }

    @Override
    public final List<Class> getTypesToIgnore() {
        return typesToIgnore;
    }

    /**
     * This class is used to properly set a refl field settings with the wanted properties
     */
    public static final class Builder implements FieldDefinitionBuilder {
        private FieldDefinitionImpl settings;

        /**
         * Instantiates a new builder.
         */
        public Builder() {
            settings = new FieldDefinitionImpl();
        }

        /**
         * Add modifiers to include.
         *
         * @param modifiers the modifiers
         * @return the settings builder
         */
        @Override
        public final FieldDefinitionBuilder addModifiersToInclude(int modifiers) {
            settings.modifiersToInclude |= modifiers;
            return this;
        }

        /**
         * Adds the modifiers to exclude.
         *
         * @param modifiers the modifiers
         * @return the builder
         */
        @Override
        public final FieldDefinitionBuilder addModifiersToExclude(int modifiers) {
            settings.modifiersToExclude |= modifiers;
            return this;
        }

        /**
         * Reset.
         *
         * @return the settings builder
         */
        @Override
        public final FieldDefinitionBuilder reset() {
            settings.reset2();
            return this;
        }

        /**
         * Builds the final refl field settings
         *
         * @return the refl field settings
         */
        @Override
        public final FieldDefinition build() {
            return settings;
        }

        @Override
        public final FieldDefinitionBuilder addTypeToIgnore(Class type) {
            settings.typesToIgnore.add(type);
            return this;
        }

        /**
         * Search in superclass.
         *
         * @param searchInSuperclass the search in superclass
         * @param levelLimit         the level limit
         * @return the settings builder
         */
        @Override
        public final FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass,
                                                                int levelLimit) {
            settings.searchInSuperclass = searchInSuperclass;
            settings.superLevelLimit = levelLimit;

            return this;
        }

        /**
         * Search in superclass with the level limit set to -1.
         *
         * @param searchInSuperclass the search in superclass
         * @return the settings builder
         */
        @Override
        public final FieldDefinitionBuilder searchInSuperclass(boolean searchInSuperclass) {
            settings.searchInSuperclass = searchInSuperclass;
            settings.superLevelLimit = -1;

            return this;
        }

        /**
         * Search for exact type.
         *
         * @param searchForExactType the search for exact type
         * @return the settings builder
         */
        @Override
        public final FieldDefinitionBuilder searchForExactType(boolean searchForExactType) {
            settings.searchForExactType = searchForExactType;
            return this;
        }

        /**
         * Skip fields.
         *
         * @param skipFields the skip fields
         * @return the settings builder
         */
        @Override
        public final FieldDefinitionBuilder skipFields(int skipFields) {
            settings.skipFields = skipFields;
            return this;
        }

        /**
         * Sets the type to find.
         *
         * @param typeToFind the type to find
         * @return the settings builder
         */
        @Override
        public final FieldDefinitionBuilder setTypeToFind(Class typeToFind) {
            settings.typeToFind = typeToFind;
            return this;
        }
    }
}
