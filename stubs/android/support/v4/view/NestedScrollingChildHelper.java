// Stand-in for the old support library (com.android.support, not served as such): SmartRefreshLayout (io.github.scwang90,
// built against the support library) refers to it; this forwards to androidx.
package android.support.v4.view;

import android.view.View;

public class NestedScrollingChildHelper extends androidx.core.view.NestedScrollingChildHelper {
    public NestedScrollingChildHelper(View view) {
        super(view);
    }
}
