/*
 * Answers both j_2 checks for a view by forwarding to delegate when one is set; otherwise it calls
 * v5.b_2 with pivot, and for a also the allowed flag.
 */
package zoomview;

import android.graphics.PointF;
import android.view.View;

import o5.j_2;

public class ViewGestureConfig implements j_2 {

    public boolean allowed = true;
    public j_2     delegate;
    public PointF  pivot;


    @Override
    public boolean a(View view) {
        return delegate != null ? delegate.a(view) : v5.b_2.a(view, pivot, allowed);
    }

    @Override
    public boolean b(View view) {
        return delegate != null ? delegate.b(view) : v5.b_2.b(view, pivot);
    }
}
