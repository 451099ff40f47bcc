/*
 * Builds a two-sided switch whose thumb slides inside a MotionLayout between a left and a right
 * text. Tapping a text animates the thumb to that side and notifies the optional listener, while
 * setProgress moves the thumb without calling it. The progress flow reports the layout's
 * transition progress, styles the text on the side the thumb is nearer, and then rounds the value
 * to two decimals for collectors. All three child views share one XOR-blended paint on hardware
 * layers.
 */
package no.brirotra.planner.search.presentation

import android.content.Context
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import no.brirotra.planner.databinding.SlidingSwitchButtonBinding
import java.math.BigDecimal
import java.math.RoundingMode

class SlidingSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with this view as parent and attached to it, and declared before init so the setup
     * calls there can already reach the child views.
     */
    private val binding = SlidingSwitchButtonBinding.inflate(
        LayoutInflater.from(rootView.context), this, true
    )

    /**
     * While this is null, taps still move the thumb but nobody is told which side was chosen.
     */
    var onSwitchClickListener : OnSwitchClickListener? = null

    fun interface OnSwitchClickListener {
        enum class Side {
            LEFT,
            RIGHT
        }

        fun onSwitchClicked(side: Side)
    }

    init {
        configurePorterDuffMode()
        configureTextClickListeners()
    }

    /**
     * Draws the texts and the switch button on hardware layers with XOR blending
     */
    private fun configurePorterDuffMode() {
        val paint = Paint()
        // XOR keeps source and destination pixels only where they don't overlap, so where the
        // thumb covers a text the overlap is cut out instead of painted over.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)

        binding.rightText.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        binding.leftText.setLayerType(View.LAYER_TYPE_HARDWARE, paint)
        binding.switchButton.setLayerType(View.LAYER_TYPE_HARDWARE,paint)
    }

    /**
     * Clicking a text moves the switch to that side and notifies the listener
     */
    private fun configureTextClickListeners() {
        binding.rightText.setOnClickListener {
            binding.switchButtonLayout.transitionToEnd()
            onSwitchClickListener?.onSwitchClicked(OnSwitchClickListener.Side.RIGHT)
        }
        binding.leftText.setOnClickListener {
            binding.switchButtonLayout.transitionToStart()
            onSwitchClickListener?.onSwitchClicked(OnSwitchClickListener.Side.LEFT)
        }
    }


    private fun evaluateProgress(progress: Float) {
        // The comparison is strict, so a progress of exactly 0.5 selects the right text.
        when (progress < 0.5) {
            true -> updateTextStates(binding.leftText, binding.rightText)
            false -> updateTextStates(binding.rightText, binding.leftText)
        }
    }

    /**
     * Converts the progress of [binding.switchButtonLayout] into a [Flow] rounded to two decimals,
     * updating the text states whenever the value changes
     */
    private val progress = startProgressChangeFlow(binding.switchButtonLayout).onEach { progress ->
        evaluateProgress(progress)
    }.map { progressValue ->
        BigDecimal(progressValue.toDouble()).setScale(2, RoundingMode.HALF_EVEN).toFloat()
    }

    /**
     * Each collection registers its own transition listener and runs the text updates again for
     * that collector.
     */
    fun getProgress(): Flow<Float> = progress

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun startProgressChangeFlow(switchButtonLayout: MotionLayout) = callbackFlow<Float> {
        val listener = object : TransitionAdapter() {
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                super.onTransitionChange(motionLayout, startId, endId, progress)
                // trySend is used because the callback is not a coroutine and cannot suspend.
                trySend(progress)
            }
        }

        // addTransitionListener keeps listeners added earlier on this layout.
        switchButtonLayout.addTransitionListener(listener)
        awaitClose {
            switchButtonLayout.removeTransitionListener(listener)
        }
    }.onStart {
        // Emits the current progress first, so a new collector gets a value and the texts get
        // styled immediately instead of waiting for the next transition.
        emit(switchButtonLayout.progress)
    }

    /**
     * The first view becomes bold and selected and the second plain and unselected, so exactly one
     * side is marked at a time.
     */
    private fun updateTextStates(textViewToUnderline: TextView, textViewToRemoveUnderline: TextView) {
        textViewToUnderline.apply {
            typeface = Typeface.DEFAULT_BOLD
            isSelected = true
        }
        textViewToRemoveUnderline.apply {
            typeface = Typeface.DEFAULT
            isSelected = false
        }
    }

    /**
     * Moves the MotionLayout straight to the given fraction and does not call
     * onSwitchClickListener.
     */
    fun setProgress(progress: Float) {
        binding.switchButtonLayout.setProgress(progress)
    }
}
