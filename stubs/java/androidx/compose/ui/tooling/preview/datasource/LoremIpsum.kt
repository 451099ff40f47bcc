// Stands in for androidx.compose.ui.tooling.preview.datasource.LoremIpsum (ui-tooling-preview, not
// served here): one value, the given number of words of placeholder text.
package androidx.compose.ui.tooling.preview.datasource

class LoremIpsum(private val words: Int) {
    val values: Sequence<String>
        get() = sequenceOf(generateSequence { WORDS.asSequence() }.flatten().take(words).joinToString(" "))

    private companion object {
        val WORDS = ("Lorem ipsum dolor sit amet consectetur adipiscing elit sed do eiusmod tempor incididunt ut " +
            "labore et dolore magna aliqua").split(" ")
    }
}
