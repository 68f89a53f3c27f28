/*
 * Sorted map that refuses a second put for a key already present, throwing a RuntimeException
 * whose message is the stored format string filled with that key.
 */
package app.collections;

import java.util.TreeMap;

public class UniqueKeyMap extends TreeMap {
    private String duplicateKeyMessage;

    public UniqueKeyMap(String duplicateKeyMessage) {
        this.duplicateKeyMessage = duplicateKeyMessage;
    }

    @Override
    public Object put(Object key, Object value) {
        if (this.containsKey(key)) {
            throw new RuntimeException(String.format(duplicateKeyMessage, key));
        } else {
            return super.put(key, value);
        }
    }
}
