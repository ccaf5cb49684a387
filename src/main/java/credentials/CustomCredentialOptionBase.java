/*
 * Base for custom credential options, built with three null arguments and false.
 */
package credentials;

import androidx.credentials.GetCustomCredentialOption;

public abstract class CustomCredentialOptionBase
extends GetCustomCredentialOption {
    protected CustomCredentialOptionBase() {
        super(null, null, null, false);
    }
}
