/*
 * Custom toolbar built from the pacs_tool_bar layout, with a back button, a gradient title, one
 * action button and a container for extra buttons. The constructor inflates the layout into itself
 * and reads the styled attributes, defaulting to white and black. It then applies the background,
 * title colours, title text and action colour. Setters change each part afterwards. The stored
 * action listener lets the action button be disabled and re-enabled without the caller passing it
 * again.
 */
package com.neusoft.android.pacsmobile.widgets.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.DimensionsKt;

import com.neusoft.android.pacsmobile.R;

import kotlin.Unit;

/**
 * 用于展示 Gradient 工具栏
 */
public final class PacsToolBar extends RelativeLayout {

    private AppCompatTextView backButton;
    private GradientTextView titleView;
    private LinearLayout actionButtonContainer;
    private AppCompatTextView actionButton;

    private String title = "";
    private int backgroundColor;
    private int gradientStartColor;
    private int gradientEndColor;
    private int actionButtonColor;
    private Function0<Unit> actionListener;

    public PacsToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PacsToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the parent attaches the layout's views to the toolbar, so the
        // lookups below search inside it.
        View layout = View.inflate(context, R.layout.pacs_tool_bar, this);
        ConstraintLayout root = layout.findViewById(R.id.root);
        backButton = layout.findViewById(R.id.back_button);
        titleView = layout.findViewById(R.id.title);
        actionButtonContainer = layout.findViewById(R.id.button_container);
        actionButton = layout.findViewById(R.id.action_button);
        TypedArray options = context.obtainStyledAttributes(attrs, R.styleable.PacsToolBar);
        // White is the default for the title and action colours, and black for the background.
        int defaultColor = ContextCompat.getColor(context, android.R.color.white);
        int defaultBg = ContextCompat.getColor(context, android.R.color.black);

        String val = options.getString(R.styleable.PacsToolBar_title);
        // A missing title attribute leaves the empty string in place.
        if (null != val) title = val;

        backgroundColor = options.getColor(R.styleable.PacsToolBar_backgroundColor, defaultBg);
        gradientStartColor = options.getColor(R.styleable.PacsToolBar_titleStartColor, defaultColor);
        gradientEndColor = options.getColor(R.styleable.PacsToolBar_titleEndColor, defaultColor);
        actionButtonColor = options.getColor(R.styleable.PacsToolBar_actionColor, defaultColor);

        // The array is recycled after the last read and must not be used afterwards.
        options.recycle();

        root.setBackgroundColor(backgroundColor);
        // Colours are passed before layout, so GradientTextView already has them when its first
        // size change builds the shader.
        titleView.setGradientColors(gradientStartColor, gradientEndColor);
        titleView.setText(title);
        actionButton.setTextColor(actionButtonColor);
    }

    /**
     * mask 第 1 位表示使用默认的 show，第 2 位表示使用默认的 listener
     */
    public static void setBackButtonVisible$default(PacsToolBar toolBar, boolean show, Function0<Unit> listener, int mask, Object marker) {
        // Example: mask 3 ignores both arguments and calls setBackButtonVisible(true,
        // NoOpAction.INSTANCE); mask 2 keeps show but uses the no-op listener.
        toolBar.setBackButtonVisible((mask & 1) != 0 ? true : show, (mask & 2) != 0 ? NoOpAction.INSTANCE : listener);
    }

    /**
     * Runs the given block with this toolbar as its argument, so several parts can be configured
     * in one call.
     */
    public final void applyAction(Function1<? super PacsToolBar, Unit> action) {
        action.invoke(this);
    }

    /**
     * 隐藏操作按钮
     */
    public final void hideActionButton() {
        actionButton.setVisibility(View.GONE);
    }

    /**
     * 设置操作按钮的文字和点击监听
     *
     * @param text     显示内容
     * @param listener 监听器
     */
    public final void setActionButton(int text, @NotNull Function0<Unit> listener) {
        actionButton.setText(text);
        setActionButtonClickListener(listener);
    }

    private void setActionButtonClickListener(Function0<Unit> listener) {
        // Kept so that setActionButtonEnable(true) can attach it again after the button was
        // disabled.
        actionListener = listener;
        actionButton.setOnClickListener(view -> listener.invoke());
    }

    /**
     * 设置是否显示返回按钮
     *
     * @param show     是否显示
     * @param listener 监听返回监听事件
     */
    public final void setBackButtonVisible(boolean show, @NotNull Function0<Unit> listener) {
        backButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            backButton.setOnClickListener(view -> listener.invoke());
        } else {
            // Hiding also drops the click handler, so the gone button holds no callback.
            backButton.setOnClickListener(null);
        }
    }

    /**
     * 添加工具按钮
     *
     * @param listener      用于监听点击事件
     * @param actionButtons 工具按钮
     */
    public final void addActionButtons(Function1<? super Integer, Unit> listener, View... actionButtons) {

        // index counts from 0 in each call. position copies its value for this button's click
        // lambda, which needs an effectively final variable.
        int index = 0;
        for (View actionButton : actionButtons) {
            int position = index++;
            actionButton.setOnClickListener((view) -> {
                listener.invoke(position);
            });
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // After the post-increment, index is above 1 from the second button on. Every button
            // except the first in this call gets a 14dp start margin; for example, three buttons
            // get 0, 14dp and 14dp.
            if (index > 1) {
                layoutParams.setMarginStart(
                        DimensionsKt.dip(getContext(), 14)
                );
            }
            actionButton.requestLayout();
            // Buttons are appended after any already in the container, but positions restart at 0
            // on each call. Each view must not already have a parent, or addView throws.
            actionButtonContainer.addView(actionButton, layoutParams);
        }
    }

    public final void setActionButtonEnable(boolean enable) {
        if (enable) {
            actionButton.setTextColor(actionButtonColor);
            // Re-enabling restores the attribute colour and reattaches the last listener given to
            // setActionButton; if none was given, the button stays without a click handler.
            if (null != actionListener) setActionButtonClickListener(actionListener);
        } else {
            // Disabling greys the text and removes the handler, but actionListener is kept for
            // re-enabling.
            actionButton.setTextColor(Color.DKGRAY);
            actionButton.setOnClickListener(null);
        }
    }

    public final void setActionText(int text) {
        actionButton.setText(text);
    }

    public final void setActionText(@NonNull String text) {
        actionButton.setText(text);
    }

    /**
     * This call also makes the back button visible, and the drawable replaces the button's
     * background.
     */
    public final void setBackButton(@DrawableRes int back) {
        backButton.setVisibility(VISIBLE);
        backButton.setBackgroundResource(back);
    }


    /**
     * Only the displayed text changes; the title field read from the attributes keeps its old
     * value.
     */
    public final void setTitle(@StringRes int title) {
        titleView.setText(title);
    }

    public final void setTitle(@NotNull String text) {
        titleView.setText(text);
    }
}
