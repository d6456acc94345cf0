/*
 * A NumberPicker that restyles its editable text field as children are attached. Every addView
 * overload hands the new child to updateView, which gives any EditText the asset font, text size
 * 60 and black text, and leaves other children unchanged.
 */
package fenrano.blogspot.com.speakingalarm

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker

import androidx.core.content.ContextCompat

class CustomNumberpicker : NumberPicker {

    /**
     * Stays null until a two- or three-argument addView loads the font from assets. The
     * one-argument addView reuses whatever value is already here.
     */
    var typeface: Typeface? = null

    constructor(
        context: Context?,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context,attrs,defStyle)

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyle: Int,
        defStyleRes: Int
    ) : super(context,attrs,defStyle, defStyleRes)

    constructor(context: Context?) : super(context)

    override fun addView(child: View){
        super.addView(child)
        updateView(child)
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
        typeface = Typeface.createFromAsset(getContext().assets, "font5.ttf")
        updateView(child)
    }

    override fun addView(child: View, params: ViewGroup.LayoutParams) {
        super.addView(child, params)
        typeface = Typeface.createFromAsset(getContext().assets, "font5.ttf")
        updateView(child)
    }

    private fun updateView(view: View) {
        if (view is EditText) {
            view.typeface = typeface
            // A unitless float size is applied in scaled pixels (sp).
            view.textSize = 60f
            view.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
    }

}
