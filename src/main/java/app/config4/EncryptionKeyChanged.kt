/*
 * Holds a replacement string as a ConfigChange; equality uses only newField.
 */
package app.config4

data class EncryptionKeyChanged(val newField: String) : ConfigChange()
