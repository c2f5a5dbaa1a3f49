// Stand-in for the old support library (com.android.support, not served as such): SmartRefreshLayout (io.github.scwang90,
// built against the support library) refers to it; this forwards to androidx.
package android.support.v4.content;

public class ContextCompat extends androidx.core.content.ContextCompat {
}
