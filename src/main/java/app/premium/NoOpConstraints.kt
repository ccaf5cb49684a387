/*
 * Constraint block that adds nothing, leaving placement to ConstraintLayout defaults.
 */
package app.premium

import androidx.constraintlayout.compose.ConstrainScope

object NoOpConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        // Intentionally empty
    }
}
