// Stand-in for the Kotlin runtime's listOf.
package collections;

import java.util.ArrayList;
import java.util.Arrays;

public final class ArrayLists {
    /**
     * Returns a growable copy; Kotlin's listOf(vararg) returns a read-only, fixed-size list.
     */
    public static ArrayList of(Object[] values) {
        return new ArrayList(Arrays.asList(values));
    }
}
