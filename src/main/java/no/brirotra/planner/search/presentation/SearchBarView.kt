/*
 * A custom search field that inflates its layout into itself, shows a clear button only while
 * there is text, and swaps the background drawable when focus changes. It exposes the text as a
 * cold flow. Each collector of textFlow registers its own text watcher. That collector first
 * receives the current text and then every later change, trimmed and with consecutive repeats
 * dropped.
 */
package no.brirotra.planner.search.presentation

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import no.brirotra.planner.R
import no.brirotra.planner.databinding.SearchBarViewBinding
import no.brirotra.planner.utils.setGone
import no.brirotra.planner.utils.setVisible
import no.brirotra.planner.utils.showKeyboard

class SearchBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: SearchBarViewBinding =
        SearchBarViewBinding.inflate(LayoutInflater.from(rootView.context), this, true)

    fun getSearchEditText() = binding.searchBarText

    val textFlow: Flow<String>

    init {
        binding.clearSearchBarButton.setOnClickListener {
            // Clearing fires onTextChanged, so an active collector receives an empty string and
            // the clear button hides.
            binding.searchBarText.text = null
        }
        binding.searchBarLayout.setOnClickListener {
            binding.searchBarText.requestFocus()
            binding.searchBarText.showKeyboard()
        }
        binding.searchBarText.setOnFocusChangeListener { _, hasFocus ->
            updateSearchbarBackground(hasFocus)
        }
        // Trimming comes before distinctUntilChanged, so adding a trailing space to "bus" emits
        // nothing new. Null texts are discarded.
        textFlow = startTextChangeFlow(binding.searchBarText).filterNotNull().map { it.toString().trim() }.distinctUntilChanged()
    }

    private fun handleTextChange(text: CharSequence?) {
        if (text.isNullOrEmpty()) {
            binding.clearSearchBarButton.setGone()
            } else {
                binding.clearSearchBarButton.setVisible()
        }
    }

    /**
     * onStart emits the existing text first, so a late collector still sees the current value.
     * awaitClose keeps the watcher attached until the collector's scope ends, then removes it.
     */
    private fun startTextChangeFlow(editText: EditText) =
        callbackFlow<CharSequence?> {
            val watcher = object : TextWatcher {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button's visibility only updates while some collector is active,
                    // because the watcher exists only then.
                    handleTextChange(text)
                    // trySend does not suspend. If the channel buffer is full, the value is
                    // dropped instead of blocking the UI thread.
                    this@callbackFlow.trySend(text)
                }

                override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun afterTextChanged(s: Editable?) {}
            }
            editText.addTextChangedListener(watcher)
            awaitClose { editText.removeTextChangedListener(watcher) }
        }.onStart { emit(editText.text) }

    private fun updateSearchbarBackground(hasFocus: Boolean) {
        if (hasFocus) {
            binding.searchBarLayout.background = ContextCompat.getDrawable(context, R.drawable.search_bar_background_focused)
        } else {
            binding.searchBarLayout.background = ContextCompat.getDrawable(context, R.drawable.search_bar_background_unfocused)
        }
    }

    fun setHint(hint: String) {
        binding.searchBarText.hint = hint
    }
}
