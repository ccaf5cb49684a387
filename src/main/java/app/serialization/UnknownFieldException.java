/*
 * Serialization error for an unrecognised field, built either from a ready message or from a field
 * index joined to a fixed prefix.
 */
package app.serialization;

import app.util.GeneralUtilsKt;

public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(int index) {
        super(GeneralUtilsKt.concatInt(index, "An unknown field for index "));
    }

    public UnknownFieldException(String str) {
        super(str);

    }
}
