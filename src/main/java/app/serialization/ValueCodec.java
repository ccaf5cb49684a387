/*
 * One type for both directions; the getDescriptor declarations inherited from both parents merge
 * into one method.
 */
package app.serialization;

public interface ValueCodec extends ValueSerializer, ValueDeserializer {
}
