package app.serialization;

import codec.Encoder;

import descriptors.Descriptor;

/**
 * Writes a value into an Encoder, following the shape given by getDescriptor.
 */
public interface ValueSerializer {
    void serialize(Encoder encoder, Object value);

    Descriptor getDescriptor();
}
