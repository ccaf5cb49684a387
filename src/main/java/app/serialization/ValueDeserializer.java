package app.serialization;

import codec.Decoder;

import descriptors.Descriptor;

/**
 * Reads one value from a Decoder. getDescriptor describes the shape it expects.
 */
public interface ValueDeserializer {
    Object deserialize(Decoder decoder);

     Descriptor getDescriptor();
}
