/*
 * Builds the content of the send-email dialog in code rather than from XML. A rounded card is
 * centred in a full-size ConstraintLayout, and inside it an inner padded layout stacks a bold
 * title, a description and a full-width button. Each child is chained by constraints to the
 * previous one's id. The button is the one part callers can reach, through setButtonClickListener.
 */
package com.belsadex.features.store.presentation.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import com.belsadex.R
import utils.DimensionUtils.dp

/**
 * The view fills its parent, so its own id serves as the anchor for centring the card.
 */
class SendEmailDialogView( context: Context ) : ConstraintLayout( context ) {

    /**
     * Kept as a field, like mButton, although only mButton is used after init.
     */
    private val mCardView = CardView( context )
    private val mButton = AppCompatButton( context )

    // Views use fixed ids so the constraints below can refer to them
    init{
        // The ids must be set before the children read them in their constraints. Ids 1 to 6 are
        // each used once, so no constraint can point at the wrong view.
        id = 6
        layoutParams = ConstraintLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT , ViewGroup.LayoutParams.MATCH_PARENT )
        mCardView.apply {
            id = 4
            setCardBackgroundColor( ContextCompat.getColor( context, R.color.secondaryLight2Color ) )
            radius = dp( 15 ).toFloat()
            layoutParams = LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT ).apply {
                setMargins( dp( 20 ), dp( 20 ), dp( 20 ), dp( 20 ) )
                // Tying the card's top and bottom to the parent, with a height of WRAP_CONTENT,
                // centres it vertically. The start and end ties with MATCH_PARENT make it span the
                // width less the 20 margins.
                topToTop = this@SendEmailDialogView.id
                bottomToBottom = this@SendEmailDialogView.id
                startToStart = this@SendEmailDialogView.id
                endToEnd = this@SendEmailDialogView.id
            }
        }
        addView( mCardView )
        val mLayout = ConstraintLayout( context ).apply {
            id = 5
            // Relative padding puts the start and end insets on the correct sides in right-to-left
            // layouts.
            ViewCompat.setPaddingRelative( this, dp( 20 ), dp( 20 ), dp( 20 ), dp( 20 ) )
            layoutParams = LayoutParams( LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT )
        }
        mCardView.addView( mLayout )
        val mTitleTextView = AppCompatTextView( context ).apply{
            id = 1
            text = context.getString( R.string.dialog_send_email_title )
            typeface = Typeface.DEFAULT_BOLD
            textSize = 20f
            setTextColor( Color.BLACK )
            textAlignment = TEXT_ALIGNMENT_CENTER
            // With WRAP_CONTENT width and both start and end tied to mLayout, the title is centred
            // horizontally at the top.
            layoutParams = LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT ).apply {
                topToTop = mLayout.id
                startToStart = mLayout.id
                endToEnd = mLayout.id
            }
        }
        mLayout.addView( mTitleTextView )
        val mDescriptionTextView = AppCompatTextView( context ).apply{
            id = 2
            text = context.getString( R.string.dialog_send_email_description )
            typeface = Typeface.DEFAULT
            textSize = 16f
            setTextColor( Color.BLACK )
            textAlignment = TEXT_ALIGNMENT_CENTER
            layoutParams = LayoutParams( LayoutParams.WRAP_CONTENT , LayoutParams.WRAP_CONTENT ).apply {
                // topToBottom hangs the description under the title, and the 25 margin sets the
                // gap between them.
                topToBottom = mTitleTextView.id
                topMargin = dp( 25 )
                startToStart = mLayout.id
                endToEnd = mLayout.id
            }
        }
        mLayout.addView( mDescriptionTextView )

        mButton.apply {
            text = context.getString( R.string.dialog_send_email_btn )
            id = 3
            background = ContextCompat.getDrawable( context, R.drawable.ui_background_primary_btn )
            setTextColor( Color.WHITE )
            // MATCH_PARENT width lets the button span the inner layout's padded width under the
            // description.
            layoutParams = LayoutParams( LayoutParams.MATCH_PARENT , LayoutParams.WRAP_CONTENT ).apply {
                topToBottom = mDescriptionTextView.id
                topMargin = dp( 20 )
                startToStart = mLayout.id
                endToEnd = mLayout.id
            }
        }
        mLayout.addView( mButton )
    }

    /**
     * The listener replaces any one set earlier, since the button holds a single click listener.
     */
    fun setButtonClickListener( listener: OnClickListener ) {
        mButton.setOnClickListener( listener )
    }
}
