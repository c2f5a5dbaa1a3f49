// Stand-in for android.support.v4.app.ActivityOptionsCompat (old support library, left out): the type of
// ARouter's Postcard options; no caller sets any, so it carries none.
package android.support.v4.app;

import android.os.Bundle;

public class ActivityOptionsCompat {
    public Bundle toBundle() {
        return null;
    }
}
