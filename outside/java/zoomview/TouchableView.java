/*
 * Wraps a content view in the t5.b_2 base class and tags it with the e_2 interface, adding no
 * behaviour.
 */
package zoomview;

import android.annotation.SuppressLint;
import android.view.View;

import o5.e_2;

@SuppressLint("ViewConstructor")
public class TouchableView extends t5.b_2 implements e_2 {
    /**
     * Constructor
     *
     * @param content the content view
     */
    public TouchableView(View content) {
        super(content);
    }
}
