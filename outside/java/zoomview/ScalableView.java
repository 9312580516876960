/*
 * Wraps a content view in the t5.b_2 base class and tags it with the f_2 interface, adding no
 * behaviour.
 */
package zoomview;

import android.annotation.SuppressLint;
import android.view.View;

import o5.f_2;

@SuppressLint("ViewConstructor")
public class ScalableView extends t5.b_2 implements f_2 {
    /**
     * Constructor
     *
     * @param content the content view
     */
    public ScalableView(View content) {
        super(content);
    }
}
