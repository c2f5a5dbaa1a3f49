// Stand-in for android.support.v4.app.Fragment (the old support library, left out for its clashing res):
// arouter-compiler looks this type up for every @Route; nothing uses it at run time.
package android.support.v4.app;

public class Fragment {
}
