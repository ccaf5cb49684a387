/*
 * Draws the tinted arrow icon used as an expand toggle. Its size comes from Dimens.iconSize and
 * its angle from the rotation state the caller passes in.
 */
package faq


import com.brivofen.R
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.helpers.setSemanticsTag
import app.uikit.loader.Dimens

class ExpandIcon(
    private val rotation: State<Float>
) {

    @Composable
    operator fun invoke(
        it: BoxScope
    ) {
        // Reading rotation.value here, during composition, means each new angle written to that
        // State recomposes and re-rotates the icon.
        val modifier1 = Dimens.iconSize.let { size ->
            Modifier
                .size(size)
                .rotate(rotation.value)
        }

        val modifier2 = modifier1.setSemanticsTag(
            "id_expand_button"
        )

        // With contentDescription null, accessibility services treat the arrow as decorative, and
        // the semantics tag set above is the handle for finding it.
        Icon(
            modifier = modifier2,
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            tint = colorResource(
                R.color.grayD
            )
        )
    }
}
