package ui.inputcontrols

/**
 * Colour scheme of a CustomButton. Sealed, so CustomButton can pick its text, icon, background and
 * border colours with exhaustive `when`s over the styles below.
 */
sealed interface ButtonColors

/** Filled primary button. */
data object ButtonStyle : ButtonColors

/** Filled success button, shown while connected. */
data object ConnectedStatusStyle : ButtonColors

/** Filled disabled-colour button, shown while connecting. */
data object ConnectingStatusStyle : ButtonColors

/** Button on the translucent background. */
data object SubtleButtonStyle : ButtonColors

/** Filled warning button. */
data object DefaultButtonColors : ButtonColors

/** Warning button with a danger border. */
data object DangerButtonStyle : ButtonColors

/** Transparent button with a primary border. */
data object AccentButtonStyle : ButtonColors

/** Underlined text-only button. */
data object TextButtonStyle : ButtonColors

/** Transparent button with a success border. */
data object LinkButtonStyle : ButtonColors

/** Warning button whose icons keep their own colours. */
data object OutlineButtonStyle : ButtonColors

/** Card-like button drawn with the card gradient. */
data object DisabledButtonStyle : ButtonColors
