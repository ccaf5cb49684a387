/*
 * Reading half of a codec: deserialize pulls one value from a Decoder, following the shape given
 * by getDescriptor.
 */
package app.serialization;

import kotlinx.serialization.encoding.Decoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ValueDeserializer {
    Object deserialize(Decoder decoder);

     SerialDescriptor getDescriptor();
}
