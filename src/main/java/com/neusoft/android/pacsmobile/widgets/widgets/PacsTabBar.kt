/*
 * Builds a horizontal segmented tab bar on RadioGroup. Each label, from the items attribute or
 * setItems, becomes a radio button whose background depends on whether it is first, last or
 * middle, and the first button starts checked. Selection changes reach setOnItemClickListener as
 * new and previous index, and selectedIndex survives state save and restore.
 */
package com.neusoft.android.pacsmobile.widgets.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import com.jakewharton.rxbinding3.widget.checkedChanges
import com.neusoft.android.pacsmobile.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import org.jetbrains.anko.dip

class PacsTabBar @SuppressLint("Recycle") constructor(
        context: Context,
        attrs: AttributeSet?
) : RadioGroup(context, attrs) {

    /**
     * Set only by the selection subscription and by state restore, so it stays 0 until one of them
     * runs, even after setItems.
     */
    var selectedIndex = 0
        private set

    private var previousIndex = 0

    private var items: Array<CharSequence>? = null

    private val compositeDisposable by lazy { CompositeDisposable() }

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PacsTabBar).apply {
            getTextArray(R.styleable.PacsTabBar_items)?.let {
                items = it
            }
            recycle()
        }

        initView()
    }

    private fun addItemButton(index: Int, item: CharSequence) {
        val drawableId = when (index) {
            0 -> {
                R.drawable.tab_first
            }
            // With a single item, index 0 matches the first branch, so it gets the first-item
            // background.
            items!!.size - 1 -> {
                R.drawable.tab_last
            }
            else -> {
                R.drawable.tab_middle
            }
        }
        RadioButton(context).apply {
            layoutParams = LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
            )
            gravity = Gravity.CENTER
            setButtonDrawable(null)
            background = ContextCompat.getDrawable(context, drawableId)

            setTextColor(ContextCompat.getColorStateList(context, R.color.tab_text_color))
            text = item
            val padding = context.dip(7)
            setPadding(padding, padding, padding, padding)
            setSingleLine()

            // RadioButton has no addView, so this resolves to the tab bar adding the new button,
            // appending buttons in item order.
            addView(this)
        }
    }

    private fun populateButtons() {
        items?.let {
            // Items must be non-empty: with an empty array getChildAt(0) is null and the cast
            // throws.
            it.forEachIndexed(::addItemButton)
            (getChildAt(0) as RadioButton).isChecked = true
        }
    }

    private fun initView() {
        populateButtons()
        this.orientation = LinearLayout.HORIZONTAL
    }

    fun setItems(resId: Int) {
        items = resources.getTextArray(resId)
        removeAllViews()
        populateButtons()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        compositeDisposable.clear()
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            super.onRestoreInstanceState(state.getParcelable("INSTANCE_STATE"))
            val index = state.getInt("index")
            check(getChildAt(index).id)
            selectedIndex = index
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    override fun onSaveInstanceState(): Parcelable? {
        return Bundle().apply {
            putParcelable("INSTANCE_STATE", super.onSaveInstanceState())
            putInt("index", selectedIndex)
        }
    }

    fun setOnItemClickListener(listener: (Int, Int) -> Unit) {
        checkedChanges()
                .subscribeBy {
                    // A checked id of -1 (nothing checked) finds no view, so index becomes -1.
                    if (childCount > 0) {
                        val checkedRadioButtonId = findViewById<View>(it)
                        val index = indexOfChild(checkedRadioButtonId)
                        selectedIndex = index
                        listener.invoke(index, previousIndex)
                    }
                    // Updated after the callback so the listener gets the prior index: moving from
                    // tab 0 to tab 2 calls listener(2, 0).
                    previousIndex = selectedIndex
                }.addTo(compositeDisposable)
    }
}
