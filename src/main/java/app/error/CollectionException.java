/*
 * Unchecked exception that passes only a message string to its superclass.
 */
package app.error;

public class CollectionException extends RuntimeException {
    public CollectionException(String msg) {
        super(msg);
    }
}
