/*
 * Shows the report templates as an indented list. setTemplateItems flattens the tree depth-first
 * into (depth, node) rows and installs a new adapter for them. A tap on a non-root row is pushed
 * into a PublishSubject that callers read through onItemClickListener.
 */
package com.neusoft.android.pacsmobile.widgets.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.neusoft.android.pacsmobile.source.network.http.model.report.TemplateParentNode
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.jetbrains.anko.dip

/** The report templates as an indented tree (the report editor's drawer); a tap on a template (not a root) emits it. */
class TemplateTreeView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private val clicks = PublishSubject.create<TemplateParentNode>()

    /**
     * Preorder rows; the depth sets the indent.
     */
    private var rows = listOf<Pair<Int, TemplateParentNode>>()

    val onItemClickListener: Observable<TemplateParentNode> get() = clicks

    init {
        layoutManager = LinearLayoutManager(context)
    }

    fun setTemplateItems(items: ArrayList<TemplateParentNode>) {
        rows = flatten(items, 0)
        // A fresh adapter per call replaces any earlier rows.
        adapter = object : Adapter<ViewHolder>() {
            override fun getItemCount() = rows.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : ViewHolder(AppCompatTextView(context)) {}

            override fun onBindViewHolder(holder: ViewHolder, position: Int) {
                val (depth, node) = rows[position]
                (holder.itemView as AppCompatTextView).apply {
                    text = node.title
                    // The indent is 16dp plus 16dp per level, so depth 2 starts at 48dp.
                    setPadding(dip(16 + 16 * depth), dip(10), dip(16), dip(10))
                    // Root rows are shown but emit nothing when tapped.
                    setOnClickListener { if (!node.isRoot) clicks.onNext(node) }
                }
            }
        }
    }

    private fun flatten(nodes: List<TemplateParentNode>?, depth: Int): List<Pair<Int, TemplateParentNode>> =
        nodes.orEmpty().flatMap { listOf(depth to it) + flatten(it.templateNodeList, depth + 1) }
}
