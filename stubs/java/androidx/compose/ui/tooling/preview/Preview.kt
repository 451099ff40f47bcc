// Stands in for androidx.compose.ui.tooling.preview.Preview (ui-tooling-preview, not served here):
// the marker the IDE reads to draw previews; it does nothing at run time.
package androidx.compose.ui.tooling.preview

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS, AnnotationTarget.FUNCTION)
annotation class Preview(val showBackground: Boolean = false)
