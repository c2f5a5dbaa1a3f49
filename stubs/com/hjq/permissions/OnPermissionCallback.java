// Stand-in for com.hjq.permissions.OnPermissionCallback of XXPermissions (not served).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** permissions: those granted; all: whether every requested one was. */
    void onGranted(List<String> permissions, boolean all);

    /** permissions: those denied; never: whether one of them may no longer be asked for. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
