package app.billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class ImmutableLists {

    /**
     * Returns an unmodifiable list containing the given elements, in order; null elements are rejected.
     */
    public static <T> List<T> toImmutableList(T... elements) {
        // Copying into a new list means later changes to the passed array do not show through.
        List<T> list = new ArrayList<>(elements.length);
        for (T element : elements) {
            Objects.requireNonNull(element);
            list.add(element);
        }
        return Collections.unmodifiableList(list);
    }
}
