package com.belsadex.presentation.widgets

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import java.util.Locale
import kotlin.math.roundToInt

/**
 * One plan of the store: title, price per period, an optional discount against the one-month
 * price and the total of the period. The product id it buys is kept as the view's tag.
 */
class SubscriptionItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val icon = ImageView(context)
    private val title = TextView(context)
    private val price = TextView(context)
    private val discount = TextView(context)
    private val fullSum = TextView(context)
    private val totalSum = TextView(context)

    init {
        orientation = VERTICAL
        isClickable = true
        icon.visibility = View.GONE
        discount.visibility = View.GONE
        fullSum.visibility = View.GONE
        totalSum.visibility = View.GONE
        fullSum.paintFlags = fullSum.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        listOf(icon, title, price, discount, fullSum, totalSum).forEach { addView(it) }
    }

    /** Ids the inner views after the button's own id, so that each plan's views are told apart. */
    fun initViews(@IdRes id: Int) {
        title.id = generateViewId()
        price.id = generateViewId()
        contentDescription = resources.getResourceEntryName(id)
    }

    fun setItemId(itemId: String) {
        tag = itemId
    }

    fun setTitle(text: String) {
        title.text = text
    }

    fun setPrice(currency: String, value: Double) {
        price.text = String.format(Locale.getDefault(), "%.2f %s", value, currency)
    }

    fun setIcon(@DrawableRes res: Int) {
        icon.setImageResource(res)
        icon.visibility = View.VISIBLE
    }

    /** The saving of [monthlyPrice] against [basePrice] (both per month), in whole percent. */
    fun setDiscount(monthlyPrice: Double, basePrice: Double) {
        if (basePrice <= 0.0 || monthlyPrice >= basePrice) {
            discount.visibility = View.GONE
            return
        }
        val percent = ((1 - monthlyPrice / basePrice) * 100).roundToInt()
        discount.text = String.format(Locale.getDefault(), "-%d%%", percent)
        discount.visibility = View.VISIBLE
    }

    /**
     * [sumWhenMonth] is the period bought month by month (shown struck through), [sum] what the
     * plan costs; [caption] follows the sum.
     */
    fun setTotalSum(sumWhenMonth: Double, sum: Double, currencySymbol: String, caption: String) {
        fullSum.text = String.format(Locale.getDefault(), "%s%.2f", currencySymbol, sumWhenMonth)
        fullSum.visibility = if (sumWhenMonth > sum) View.VISIBLE else View.GONE
        val total = String.format(Locale.getDefault(), "%s%.2f", currencySymbol, sum)
        totalSum.text = if (caption.isEmpty()) total else "$total $caption"
        totalSum.visibility = View.VISIBLE
    }
}
