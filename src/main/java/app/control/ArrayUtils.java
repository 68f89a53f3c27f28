package app.control;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class ArrayUtils {

    /** A new, changeable list holding the array's elements in order. */
    public static List<Object> asList(Object[] values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
