/*
 * Packs exactly seven values, in argument order, into a List through ArrayUtils.asList.
 */
package app.control;

import java.util.List;

public abstract class ObjectLists {

    public static List listOf(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, Object seventh) {
        return ArrayUtils.asList(new Object[]{first, second, third, fourth, fifth, sixth, seventh});
    }

}
