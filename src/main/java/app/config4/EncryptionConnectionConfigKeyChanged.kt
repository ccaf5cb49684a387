/*
 * Carries one new string value as a ConfigChange, compared by value.
 */
package app.config4

data class EncryptionConnectionConfigKeyChanged(val newField: String) : ConfigChange()
