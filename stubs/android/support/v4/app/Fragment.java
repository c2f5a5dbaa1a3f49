// Stand-in for android.support.v4.app.Fragment (the old support library, left out for its clashing res):
// arouter-compiler looks this type up for every @Route; ARouter hands a routed one its arguments.
package android.support.v4.app;

public class Fragment {
    /**
     * Arguments are dropped here; the support library's Fragment keeps them for getArguments.
     */
    public void setArguments(android.os.Bundle args) {}
}
