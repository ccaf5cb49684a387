package app.serialization;

import app.util.GeneralUtils;

/**
 * Also an IllegalArgumentException through SerializationException. The message includes the index.
 */
public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(int index) {
        super(GeneralUtils.concatInt(index, "An unknown field for index "));
    }

    public UnknownFieldException(String str) {
        super(str);

    }
}
