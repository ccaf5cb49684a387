/*
 * Abstract base that adds no members; subclasses get all their behaviour from SerializerBase.
 */
package app.serialization;

import runtime.SerializerBase;

public abstract class SerialFormatBase extends SerializerBase {

}
