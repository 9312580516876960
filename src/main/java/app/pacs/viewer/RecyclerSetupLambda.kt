/*
 * Configures RecyclerView dividers as transparent gaps 10 dp thick, converted to pixels with the
 * view's own context.
 */
package app.pacs.viewer

import android.graphics.Color
import androidx.recyclerview.widget.RecyclerView
import org.jetbrains.anko.dip
import app.base.widgets.DividerBuilder

internal class RecyclerSetupLambda(
    private val recyclerView: RecyclerView
) : (DividerBuilder) -> Unit {
    override fun invoke(create: DividerBuilder) {
        create.setColor(Color.TRANSPARENT)
        create.setSize(recyclerView.context.dip(10))
    }
}
