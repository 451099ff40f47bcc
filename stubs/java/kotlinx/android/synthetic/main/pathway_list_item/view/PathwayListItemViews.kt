// Stand-in for the view properties that the Kotlin Android Extensions plugin generated for layout
// pathway_list_item (the plugin is gone from Kotlin 2): each finds its view by id in the row.
package kotlinx.android.synthetic.main.pathway_list_item.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import no.brirotra.planner.R

val View.timeView: TextView get() = findViewById(R.id.timeView)
val View.nameView: TextView get() = findViewById(R.id.nameView)
val View.vehicleIcon: ImageView get() = findViewById(R.id.vehicleIcon)
val View.arrowRight: ImageView get() = findViewById(R.id.arrowRight)
val View.verticalLine: View get() = findViewById(R.id.verticalLine)
val View.verticalLineHalfTop: View get() = findViewById(R.id.verticalLineHalfTop)
val View.verticalLineHalfBottom: View get() = findViewById(R.id.verticalLineHalfBottom)
val View.horizontalLineLeft: View get() = findViewById(R.id.horizontalLineLeft)
val View.horizontalLineRight: View get() = findViewById(R.id.horizontalLineRight)
