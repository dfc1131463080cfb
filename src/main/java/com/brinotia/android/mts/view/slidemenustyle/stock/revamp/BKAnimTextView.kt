/*
 * A text view that briefly flashes its background and text colors when its displayed value
 * changes. The override of setText records the last text in textBefore. The setTextWithBKAnim
 * overloads compare the new text against it to decide whether to start changeBackgroundColor.
 * isAnimating, set by the animator listener, keeps a second flash from starting over a running
 * one. stopAnimation cancels a flash and restores the resting colors.
 */
package com.brinotia.android.mts.view.slidemenustyle.stock.revamp

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.brinotia.MTS.core.R

class BKAnimTextView : AppCompatTextView {
    /**
     * Resting background color, read from the bKColorAfterAnim attribute; it defaults to 0 when
     * the attribute or the attrs constructor is absent.
     */
    private var bkColorAfterAnim: Int = 0
    /**
     * Read with a default of -1, and stopAnimation also treats -1 as "no color given".
     */
    private var textColorAfterAnim: Int = 0
    private var animatorSet: AnimatorSet? = null
    private var isAnimating = false
    constructor(context: Context) : super(context)
    /**
     * Holds the text of the most recent setText call. Empty means there is no previous value, so
     * the next change does not flash.
     */
    private var textBefore = ""

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val b = context.obtainStyledAttributes(attrs, R.styleable.BKAnimTextView)
        try {
            bkColorAfterAnim = b.getColor(R.styleable.BKAnimTextView_bKColorAfterAnim, 0)
            textColorAfterAnim = b.getColor(R.styleable.BKAnimTextView_textColorAfterAnim, -1)
        } finally {
            b.recycle()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, attributeSetId: Int) : super(
        context,
        attrs,
        attributeSetId
    ) {
    }

    /**
     * Does nothing while a flash is running. A clr of 0 means the current text color is used as
     * the highlight color.
     */
    private fun changeBackgroundColor(clr: Int = 0) {
        if (isAnimating)
            return
        // the background flashes from its resting color to the highlight color and back once
        val color1 = ObjectAnimator.ofObject(
            this, "backgroundColor", ArgbEvaluator(), bkColorAfterAnim,
            if (clr == 0) currentTextColor else clr
        )
        // With repeatCount 1 and REVERSE, each animator plays forward and then back, so both
        // colors end where they started.
        color1.repeatCount = 1
        color1.setEvaluator(ArgbEvaluator())
        color1.repeatMode = ValueAnimator.REVERSE

        // the text flashes from the highlight color to its post-animation color and back once
        val textColor = ObjectAnimator.ofObject(
            this,
            "textColor",
            ArgbEvaluator(),
            if (clr == 0) currentTextColor else clr,
            textColorAfterAnim
        )
        textColor.repeatCount = 1
        textColor.setEvaluator(ArgbEvaluator())
        textColor.repeatMode = ValueAnimator.REVERSE
        animatorSet = AnimatorSet()
        animatorSet?.interpolator = DecelerateInterpolator()
        animatorSet?.playTogether(color1, textColor)
        // AnimatorSet applies 300 ms to each child animator, so one forward-and-back flash lasts
        // about 600 ms.
        animatorSet?.duration = 300
        // This listener is the only place that sets isAnimating to true, so the flag tracks the
        // real start and end of the set.
        animatorSet?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {}

            override fun onAnimationEnd(animation: Animator?) {
                isAnimating = false
            }

            override fun onAnimationCancel(animation: Animator?) {
                isAnimating = false
            }

            override fun onAnimationStart(animation: Animator?) {
                isAnimating = true
            }

        })
        animatorSet?.start()

    }

    /**
     * Listeners are removed before cancel, so the cancel callback does not run. The resting
     * background is restored, and the text takes endColor unless it is -1, in which case the
     * current color is kept. Clearing textBefore means the next text change does not flash.
     */
    fun stopAnimation(endColor: Int = -1) {
        animatorSet?.removeAllListeners()
        animatorSet?.cancel()
        isAnimating = false
        this.setBackgroundColor(bkColorAfterAnim)
        if (endColor != -1) {
            this.setTextColor(endColor)
        } else {
            this.setTextColor(currentTextColor)
        }
        textBefore = ""
    }

    fun setTextWithBKAnim(text: CharSequence?) {
        setTextWithBKAnim(text, true)
    }
    fun setTextWithBKAnim(text: CharSequence?, isAnimate: Boolean = true) {
        // Flashes only when there was a previous non-empty text, the new text differs, and
        // isAnimate is true. For example, "10.5" to "10.6" flashes, while "" to "10.5" does not.
        // If a flash is already running, no new one starts.
        if (!TextUtils.isEmpty(textBefore) && textBefore != text.toString() && isAnimate) {
            this.changeBackgroundColor()
        }
        setText(text)
    }

    /**
     * The new color is applied first, so the flash uses it as the highlight color. A running flash
     * is stopped first, because changeBackgroundColor would otherwise return without starting a
     * new one.
     */
    fun setTextWithBKAnim(text: CharSequence?, color: Int) {
        this.setTextColor(color)
        if (!TextUtils.isEmpty(textBefore) && textBefore != text.toString()) {
            if (isAnimating)
                stopAnimation(color)
            changeBackgroundColor()
        }
        setText(text)
    }

    /**
     * Goes through setText, so textBefore still updates even though nothing animates.
     */
    fun setTextWithoutBKAnim(text: CharSequence?, color: Int) {
        setText(text)
        this.setTextColor(color)
    }

    /**
     * Every text assignment passes through here, including calls from the other methods of this
     * class. A null text is recorded as the string "null".
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        textBefore = text.toString()
        super.setText(text, type)
    }
}
