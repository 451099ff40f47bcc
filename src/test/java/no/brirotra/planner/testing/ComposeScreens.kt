package no.brirotra.planner.testing

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/** The texts that the Compose screens under this view show, as a reader's tree holds them. */
fun View.composeTexts(): List<String> = composeNodes().flatMap { node ->
    node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
}

/** Taps the first clickable Compose element that shows [text], as a finger would. */
fun View.clickComposeText(text: String) {
    val node = composeNodes().first { node ->
        node.config.getOrNull(SemanticsActions.OnClick) != null &&
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
    }
    node.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun View.composeNodes(): List<SemanticsNode> {
    if (this is ViewRootForTest) {
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            nodes.add(node)
            node.children.forEach(::walk)
        }
        walk(semanticsOwner.rootSemanticsNode)
        return nodes
    }
    if (this is ViewGroup) return (0 until childCount).flatMap { getChildAt(it).composeNodes() }
    return emptyList()
}

/**
 * Robolectric empties the main looper between tests, while the JVM keeps Compose's UI dispatcher; the
 * dispatcher would then wait for ever for the message it had posted, and no screen would recompose.
 * Lets it post again, as a new process's dispatcher would.
 */
fun resetComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
        AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
    }
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}
