// Stand-in for com.hjq.permissions.XXPermissions (not served), on Android's own permission API:
// checks with checkSelfPermission, asks through a headless fragment of the FragmentActivity
// (RequestMultiplePermissions), tells "never ask again" by the missing rationale, and opens the
// app's settings page, reporting back on return whether the permissions are granted then.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... permissions) {
        return permission(Arrays.asList(permissions));
    }

    public XXPermissions permission(List<String> permissions) {
        for (String p : permissions) if (!this.permissions.contains(p)) this.permissions.add(p);
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (isGranted(context, permissions)) {
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        if (!(context instanceof FragmentActivity)) {
            callback.onDenied(denied(context, permissions), false);
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        RequestFragment fragment = new RequestFragment();
        fragment.onCreated = f -> f.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
            List<String> granted = new ArrayList<>(), deniedList = new ArrayList<>();
            for (String p : permissions) (Boolean.TRUE.equals(result.get(p)) || isGranted(activity, p) ? granted : deniedList).add(p);
            remove(activity, f);
            if (!granted.isEmpty()) callback.onGranted(granted, deniedList.isEmpty());
            if (!deniedList.isEmpty()) callback.onDenied(deniedList, isPermanentDenied(activity, deniedList));
        }).launch(permissions.toArray(new String[0]));
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    public static boolean isGranted(Context context, String... permissions) {
        return isGranted(context, Arrays.asList(permissions));
    }

    public static boolean isGranted(Context context, List<String> permissions) {
        return denied(context, permissions).isEmpty();
    }

    private static List<String> denied(Context context, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) denied.add(p);
        }
        return denied;
    }

    /** Denied and Android no longer shows its request for it (no rationale left). */
    public static boolean isPermanentDenied(Activity activity, String... permissions) {
        return isPermanentDenied(activity, Arrays.asList(permissions));
    }

    public static boolean isPermanentDenied(Activity activity, List<String> permissions) {
        for (String p : denied(activity, permissions)) {
            if (!activity.shouldShowRequestPermissionRationale(p)) return true;
        }
        return false;
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions), null);
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        startPermissionActivity(context, permissions, null);
    }

    public static void startPermissionActivity(Context context, String permission, OnPermissionPageCallback callback) {
        startPermissionActivity(context, Arrays.asList(permission), callback);
    }

    public static void startPermissionActivity(Context context, String[] permissions, OnPermissionPageCallback callback) {
        startPermissionActivity(context, Arrays.asList(permissions), callback);
    }

    public static void startPermissionActivity(Context context, List<String> permissions, OnPermissionPageCallback callback) {
        // Always opens the app's own details page, whatever the permissions. XXPermissions picks a
        // settings page that fits the permissions asked for, such as the overlay page for
        // SYSTEM_ALERT_WINDOW.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (callback == null || !(context instanceof FragmentActivity)) {
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        FragmentActivity activity = (FragmentActivity) context;
        RequestFragment fragment = new RequestFragment();
        fragment.onCreated = f -> f.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            remove(activity, f);
            if (isGranted(activity, permissions)) callback.onGranted();
            else callback.onDenied();
        }).launch(intent);
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "XXPermissions").commitAllowingStateLoss();
    }

    private static void remove(FragmentActivity activity, Fragment fragment) {
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    /** Headless fragment that registers and launches one request once it is created. */
    public static final class RequestFragment extends Fragment {
        java.util.function.Consumer<RequestFragment> onCreated;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (onCreated == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            onCreated.accept(this);
        }
    }
}
