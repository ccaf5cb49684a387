/*
 * Draws one guide heading row: a circular outlined icon badge, a fixed gap, then the title in
 * white semibold headline text. The icon argument is a resource id that is loaded as a vector
 * image, and both the badge border and the text colours come from app colour resources.
 */
package app.guide


import com.brivofen.R
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import app.uikit.loader.AppTypography
import app.uikit.loader.Dimens

@Composable
fun GuideTitleItem(icon: Int, titleText: String) {
  // Full-width row with vertical padding only, so the badge sits flush with the parent's left edge
  // and both children share a vertical centre line.
  Row(
    modifier = Modifier
      .fillMaxWidth()
      .padding(horizontal = 0.dp, vertical = Dimens.itemVerticalPadding),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.CenterVertically,
  ) {
    // The button is decorative. Its onClick is empty, so it supplies the circular border and fixed
    // size but does nothing when tapped.
    IconButton(
      onClick = { },
      Modifier
        .border(Dimens.borderWidth, colorResource(id = R.color.color_morandi_blue), CircleShape)
        .size(Dimens.iconButtonSize),
    ) {
      // The icon is tinted white whatever the vector's own colours are, and every title row uses
      // the same fixed description, "Icon".
      Icon(
        imageVector = ImageVector.vectorResource(id = icon),
        contentDescription = "Icon",
        tint = colorResource(id = R.color.white),
      )
    }
    Spacer(modifier = Modifier.width(Dimens.iconTextSpacing))
    Text(
      text = titleText,
      color = colorResource(R.color.white),
      style = AppTypography.smallHeadlineSemiBoldTextStyle
    )
  }
}
