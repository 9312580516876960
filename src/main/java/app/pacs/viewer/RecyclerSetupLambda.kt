package app.pacs.viewer

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import j9.a
import widget.DividerBuilder

internal class RecyclerSetupLambda(
    private val recyclerView: RecyclerView
) : (DividerBuilder) -> Unit {
    override fun invoke(create: DividerBuilder) {
        create.color(Color.TRANSPARENT)
        create.size(recyclerView.context.a(10))
    }
}
