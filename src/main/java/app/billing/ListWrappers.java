package app.billing;

import java.util.List;

public final class ListWrappers {

    /**
     * Returns an unmodifiable list containing only the given element, which must not be null.
     *
     * @param element the single element that the returned list should contain
     * @return an unmodifiable list containing only the designated element
     */
    public static <T> List<T> singletonList(T element) {
        // Delegates to the varargs builder, so a null element throws NullPointerException.
        return ImmutableLists.toImmutableList(element);
    }
}
