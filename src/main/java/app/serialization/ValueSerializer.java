/*
 * Writing half of a codec: serialize writes value to an Encoder, following the shape given by
 * getDescriptor.
 */
package app.serialization;

import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface ValueSerializer {
    void serialize(Encoder encoder, Object value);

    SerialDescriptor getDescriptor();
}
