/*
 * Builds the runtime permission set needed for Bluetooth work on the running Android version,
 * checks it through XXPermissions, and shows a connection-failed dialog. The dialog is built on
 * the UI thread. Its optional retry button dismisses the dialog and posts a try-connect
 * MessageEvent on the default EventBus. Its left icon navigates through ARouter to the main
 * activity with tab index 1, then dismisses the dialog.
 */
package com.syralix.devices.utils;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ThreadUtils;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.syralix.common.utils.ViewUtilsKt;
import com.syralix.devices.R;
import com.syralix.devices.databinding.LayoutConnectFailedDialogBinding;
import com.syralix.devices.event.MessageEvent;
import com.kongzue.dialogx.dialogs.CustomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BleUtils {
    public static final int CONNECTED_FLAG = 1000;

    /**
     * Location permissions are added from API 23 (M), and the scan and connect permissions from
     * API 31 (S). A device on API 31 gets all four entries, and one below API 23 gets an empty
     * list.
     */
    public static List<String> getPermissionList() {
        List<String> permissions = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            permissions.add(Permission.ACCESS_FINE_LOCATION);
            permissions.add(Permission.ACCESS_COARSE_LOCATION);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Permission.BLUETOOTH_SCAN);
            permissions.add(Permission.BLUETOOTH_CONNECT);
        }
        return permissions;
    }

    public static boolean hasBlePermission(Context context) {
        if (context == null) {
            return false;
        }
        List<String> permissions = getPermissionList();
        // An empty list means no runtime permission applies on this version, so the check passes
        // without asking XXPermissions.
        if (permissions.size() > 0) {
            return XXPermissions.isGranted(context, permissions);
        }
        return true;
    }

    public static boolean hasBlueConnectPermission(Context context) {
        if (context == null) {
            return false;
        }
        // The Bluetooth connect permission exists only from API 31, so older versions pass without
        // a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return XXPermissions.isGranted(context, Permission.BLUETOOTH_CONNECT);
        }
        return true;
    }

    public static void showConnectFailedTryConnect(Context context) {
        if (context == null) {
            return;
        }
        showConnectFailed(context, R.string.ble_connect_disconnect, true);
    }

    public static void showConnectFailed(Context context, int stringResId) {
        showConnectFailed(context, stringResId,false);
    }


    /**
     * showTry decides whether the positive button is shown and wired to request a new connection.
     * With false the button is GONE, and only the close button and the left icon act.
     */
    public static void showConnectFailed(Context context, int stringResId, boolean showTry) {
        if (context == null) {
            return;
        }
        // Dialog creation is posted to the UI thread, so callers may invoke this from any thread.
        ThreadUtils.runOnUiThread(() -> {
            CustomDialog.show(new OnBindView<CustomDialog>(R.layout.layout_connect_failed_dialog) {

                @Override
                public void onBind(CustomDialog dialog, View v) {
                    // If onBind gets no view, or a view without a binding, it returns early and
                    // leaves the dialog showing with no title or handlers set.
                    if (v == null) {
                        return;
                    }
                    LayoutConnectFailedDialogBinding binding = DataBindingUtil.bind(v);
                    if (binding == null) {
                        return;
                    }
                    binding.txtDialogTitle.setText(stringResId);
                    binding.btnSelectNegative.setOnClickListener(button -> dialog.dismiss());
                    if (showTry) {
                        binding.btnSelectPositive.setVisibility(View.VISIBLE);
                        binding.btnSelectPositive.setOnClickListener(button -> {
                            dialog.dismiss();
                            // ask for a new bluetooth connection attempt
                            MessageEvent msg = new MessageEvent(MessageEvent.EVENT_KEY_TRY_CONNECT, null);
                            EventBus.getDefault().post(msg);
                        });
                    } else {
                        binding.btnSelectPositive.setVisibility(View.GONE);
                    }
                    // Widens the icon's touch area by 13 dp, converted to pixels for the screen
                    // density and truncated to int.
                    ViewUtilsKt.expendTouchArea(binding.leftIcon, (int)ViewUtilsKt.dpToPx(context, 13));
                    binding.leftIcon.setOnClickListener(icon -> {
                        ARouter.getInstance().build("/app/MainActivity")
                                .withInt("key_activity_main_activity_tab_index", 1)
                                .navigation();
                        dialog.dismiss();
                    });

                }
            }).setMaskColor(context.getResources().getColor(com.syralix.dialog.R.color.black80));
        });
    }
    public static boolean deviceSupportBle(Context context, BluetoothDevice device) {
        return true;
    }
}
