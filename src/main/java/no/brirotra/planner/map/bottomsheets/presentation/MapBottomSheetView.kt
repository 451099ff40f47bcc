/*
 * Base for map bottom sheets that host a swappable header above a list, with loading, error and
 * list states driven through a Material BottomSheetBehavior. A subclass must call
 * setInitialBehaviour first, because it assigns the lateinit behavior that every other method
 * reads; bindBottomSheet then attaches the header and adapter and half-expands the sheet. The
 * state methods toggle which of progress bar, list and error layout is visible and adjust
 * dragging, peek height or half-expanded ratio, waiting for a layout pass when sizes may not be
 * measured yet. Retry clicks are forwarded to the stored Callback.
 */
package no.brirotra.planner.map.bottomsheets.presentation

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import no.brirotra.planner.analytics.UsageTracking
import no.brirotra.planner.databinding.MapBottomSheetBinding
import no.brirotra.planner.errors.DefaultErrorMessageCreator
import no.brirotra.planner.errors.ErrorMessageCreator
import no.brirotra.planner.map.bottomsheets.domain.MapBottomSheetStateListener
import no.brirotra.planner.message.ServiceMessageActivity
import no.brirotra.planner.message.domain.Message
import no.brirotra.planner.utils.HtmlTextUtils
import no.brirotra.planner.utils.isAccessibilityEnabled
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible

abstract class MapBottomSheetView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), MapBottomSheet {
    interface Callback {
        fun onRetryClicked(bottomSheet: MapBottomSheet)
    }

    companion object {
        /**
         * Direction argument for canScrollVertically: a negative value asks whether the list can
         * still scroll toward its top.
         */
        private const val CAN_SCROLL_UP = -1
    }

    /**
     * Inflated and attached at construction, before the init block runs, so configureAccessibility
     * can already reach the bound views.
     */
    private val binding = MapBottomSheetBinding.inflate(LayoutInflater.from(rootView.context), this, true)
    /**
     * Assigned only in setInitialBehaviour; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var behavior: BottomSheetBehavior<View>
    private var callback: Callback? = null
    protected val errorMessageCreator: ErrorMessageCreator by lazy { DefaultErrorMessageCreator(context) }
    /**
     * Ratio reapplied by bindBottomSheet; the error state writes its own ratio straight to the
     * behavior without changing this field.
     */
    private var halfExpandedRatio = 0.5f
    /**
     * Reused for every scrollListToPosition call; SNAP_TO_START places the target item at the top
     * of the list's visible area.
     */
    private var smoothScroller: RecyclerView.SmoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START
    }

    init {
        configureAccessibility()
    }

    private fun addDynamicHeaderElevation() {
        // View.setOnScrollChangeListener needs API 23, so on older versions the header keeps
        // whatever elevation it already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            binding.recyclerView.setOnScrollChangeListener { _, _, _, _, _ ->
                if (binding.recyclerView.canScrollVertically(CAN_SCROLL_UP)) {
                    // While content is scrolled beneath the header it gets a 10dp shadow,
                    // converted to pixels for the screen density; back at the top the shadow is
                    // removed.
                    binding.headerLayout.elevation = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10F, resources.displayMetrics)
                } else {
                    binding.headerLayout.elevation = 0f
                }
            }
        }
    }


    // Share of the screen height taken by the error layout and the header.
    private fun calculateHalfExpandedRatioForErrorLayout(): Float {
        val bottomSheetHeight = binding.errorLayout.height + binding.headerLayout.height
        val windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val screenSize = Point()
        windowManager.defaultDisplay.getSize(screenSize)
        // Example: a 300 px error layout plus a 100 px header on a 2000 px tall screen gives 400 /
        // 2000 = 0.2.
        val ourSheetHeightRatio = bottomSheetHeight.toFloat() / screenSize.y
        return ourSheetHeightRatio
    }

    private fun configureAccessibility() {
        // Only with accessibility services on does the sheet become clickable and expose a click
        // action; otherwise nothing is changed.
        if (context.isAccessibilityEnabled()) {
            binding.bottomSheetLayout.isClickable = true
            ViewCompat.setAccessibilityDelegate(
                binding.bottomSheetLayout,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(host, info)
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK)
                        info.isClickable = false
                        info.isLongClickable = false
                        host.isLongClickable = false
                    }
                },
            )
        }
    }

    protected fun bindBottomSheet(headerView: View, adapter: RecyclerView.Adapter<*>?) {
        // Clearing first keeps a single header when bindBottomSheet is called again.
        binding.headerContainer.removeAllViews()
        binding.headerContainer.addView(headerView)
        // A null adapter leaves any existing adapter and layout manager in place.
        if (adapter != null) {
            binding.recyclerView.adapter = adapter
            binding.recyclerView.itemAnimator = null
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
        }
        addDynamicHeaderElevation()
        binding.retryButton.setOnClickListener {
            callback?.onRetryClicked(this)
        }
        // Reapplies the stored ratio because showErrorState may have replaced the behavior's
        // ratio, then opens the sheet half-expanded.
        behavior.halfExpandedRatio = halfExpandedRatio
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
    }

    override fun hide() {
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    protected fun hideServiceMessage() {
        binding.serviceMessage.setGone()
    }

    override fun isHideable(): Boolean = behavior.isHideable

    /**
     * Any state other than hidden, including dragging or settling, counts as visible.
     */
    override fun isVisibleToUser(): Boolean = behavior.state != BottomSheetBehavior.STATE_HIDDEN

    /**
     * Subclasses return the header height in pixels; the drag icon height is added to it to form
     * the collapsed peek height.
     */
    abstract fun calculateHeaderPeekHeight(): Int

    /**
     * Needs a layout manager, which bindBottomSheet sets with a non-null adapter; without one the
     * call does nothing.
     */
    protected fun scrollListToPosition(position: Int) {
        smoothScroller.targetPosition = position
        binding.recyclerView.layoutManager?.startSmoothScroll(smoothScroller)
    }

    override fun setCollapsed() {
        // Peek height is header plus drag icon, so the collapsed sheet leaves both showing.
        behavior.peekHeight = calculateHeaderPeekHeight() + binding.dragIcon.height
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    /**
     * Must run before any method that touches behavior. BottomSheetBehavior.from throws if this
     * view's layout params don't carry a BottomSheetBehavior.
     */
    protected fun setInitialBehaviour(callback: Callback, halfExpandedRatio: Float, bottomSheetStateListener: MapBottomSheetStateListener) {
        this.callback = callback
        this.halfExpandedRatio = halfExpandedRatio
        behavior = BottomSheetBehavior.from(this)
        behavior.addBottomSheetCallback(bottomSheetStateListener)
        behavior.halfExpandedRatio = halfExpandedRatio
        // With fit-to-contents off, the behavior uses halfExpandedRatio for a separate
        // half-expanded state.
        behavior.isFitToContents = false
        // The gesture bottom inset is not added to the peek height.
        behavior.isGestureInsetBottomIgnored = true
        behavior.isHideable = true
        // The sheet starts hidden until show or bindBottomSheet half-expands it.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    protected fun setNonDragable() {
        // Used by the error state to lock the sheet; showList and showLoadingState turn dragging
        // back on.
        binding.bottomSheetLayout.isClickable = true
        behavior.isDraggable = false
    }

    override fun show() {
        behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        // Each show records a screen view for this sheet.
        UsageTracking.trackScreenView(this)
    }

    /**
     * Open for subclasses. The ratio comes from measured heights, so the half-expand step waits
     * for layout when those heights may not be final yet.
     */
    open fun showErrorState(message: String) {
        binding.errorText.text = message
        binding.errorLayout.setVisible()
        binding.progressBar.setGone()
        binding.recyclerView.setGone()
        binding.headerLayout.elevation = 0f
        setNonDragable()
        hideServiceMessage()
        val bottomSheetLayout = binding.bottomSheetLayout
        // Laid out with no pending layout request means the current heights are final, so the
        // ratio can be computed now.
        if (ViewCompat.isLaidOut(bottomSheetLayout) && !bottomSheetLayout.isLayoutRequested) {
            behavior.halfExpandedRatio = calculateHalfExpandedRatioForErrorLayout()
            behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        } else {
            bottomSheetLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // Removing itself first makes the listener one-shot, so later layout changes
                    // don't reset the ratio or state.
                    v.removeOnLayoutChangeListener(this)
                    behavior.halfExpandedRatio = calculateHalfExpandedRatioForErrorLayout()
                    behavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            })
        }
    }

    protected fun showFootnote(visible: Boolean, onFootnoteClicked: () -> Unit) {
        binding.notesView.setVisible(visible)
        binding.notesView.setOnClickListener { onFootnoteClicked() }
    }

    /**
     * Restores dragging and a header-based peek height after the error or loading state; the sheet
     * state itself is not changed.
     */
    protected fun showList() {
        binding.progressBar.setGone()
        binding.recyclerView.setVisible()
        binding.errorLayout.setGone()
        binding.bottomSheetLayout.isClickable = false
        behavior.isDraggable = true
        val bottomSheetLayout = binding.bottomSheetLayout
        // Peek height depends on measured header and drag icon heights, so it waits for the next
        // layout pass when they may be stale.
        if (ViewCompat.isLaidOut(bottomSheetLayout) && !bottomSheetLayout.isLayoutRequested) {
            behavior.peekHeight = calculateHeaderPeekHeight() + binding.dragIcon.height
        } else {
            bottomSheetLayout.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    behavior.peekHeight = calculateHeaderPeekHeight() + binding.dragIcon.height
                }
            })
        }
    }

    /**
     * Unlike showList, this leaves peek height and sheet state untouched.
     */
    protected fun showLoadingState() {
        binding.progressBar.setVisible()
        binding.recyclerView.setGone()
        binding.errorLayout.setGone()
        binding.headerLayout.elevation = 0f
        binding.bottomSheetLayout.isClickable = false
        behavior.isDraggable = true
    }

    protected fun showServiceMessage(messages: List<Message>) {
        binding.serviceMessage.apply {
            // Only the first message's short text is shown; an empty list passes null to fromHtml.
            text = HtmlTextUtils.fromHtml(messages.firstOrNull()?.shortMessage)
            setVisible()
            // A click opens the activity with every message, not just the first.
            setOnClickListener {
                this@MapBottomSheetView.context.startActivity(ServiceMessageActivity.createLaunchIntent(this@MapBottomSheetView.context, messages))
            }
        }
    }
}
