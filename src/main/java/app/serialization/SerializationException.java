/*
 * Unchecked serialization failure with an optional cause; as an IllegalArgumentException, handlers
 * for that type catch it too.
 */
package app.serialization;

public class SerializationException extends IllegalArgumentException {

    public SerializationException(String str) {
        super(str);
    }

    public SerializationException(String str, Throwable throwable) {
        super(str, throwable);
    }
}
