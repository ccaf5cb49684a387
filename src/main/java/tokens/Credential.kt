package tokens

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.QualifierValue

/**
 * A Koin qualifier named by [text]; Koin keys definitions by this text, so a Token("x") finds what
 * named("x") registered.
 */
interface Credential : Qualifier {
    val text: String

    override val value: QualifierValue
        get() = text
}
