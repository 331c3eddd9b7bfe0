/*
 * The class tracks one request at a time in permissionCallback and requestedPermissions, under the
 * fixed request code 12346. requestPermissionsWithCallback either answers at once or stores the
 * callback and asks the system. onRequestPermissionsResult takes the stored callback, clears both
 * fields, and builds the result map from the arrays the system returns. Results with any other
 * request code are left to the superclass.
 */
package com.velveza.library;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function1;

/**
 * Base activity with a runtime-permission request helper: requestPermissionsWithCallback asks for
 * the permissions that are not granted yet and hands the callback a Map of permission name to
 * granted (Boolean) once the user has answered (at once when all are already granted).
 */
public class PermissionHelperActivity extends AppCompatActivity {
    public static final int PERMISSION_REQUEST_CODE = 12346;

    public Function1 permissionCallback;
    public String[] requestedPermissions;

    /**
     * Returns true for an empty array, since no permission is missing.
     */
    public final boolean hasPermissions(String[] permissions) {
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void requestPermissionsWithCallback(String[] permissions, Function1 callback) {
        // When everything is already granted no system request is made. The map holds TRUE for
        // each permission, in the order given.
        if (hasPermissions(permissions)) {
            LinkedHashMap<String, Boolean> results = new LinkedHashMap<>();
            for (String permission : permissions) {
                results.put(permission, Boolean.TRUE);
            }
            callback.invoke(results);
            return;
        }
        // A newer request replaces a callback still waiting for its answer.
        permissionCallback = callback;
        requestedPermissions = permissions;
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /** True when the permission is denied and the system will no longer show its request. */
    public final boolean isPermanentlyDenied(String permission) {
        // shouldShowRequestPermissionRationale is also false before a permission has ever been
        // requested, so a never-asked permission counts as permanently denied here too.
        return checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED
                && !ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE) {
            return;
        }
        Function1 callback = permissionCallback;
        // Both fields are cleared before the callback runs, so a new request made from inside the
        // callback is not wiped out afterwards.
        permissionCallback = null;
        requestedPermissions = null;
        // With no stored callback the result is dropped. This happens, for example, after
        // recreation, because these fields are not saved.
        if (callback == null) {
            return;
        }
        LinkedHashMap<String, Boolean> results = new LinkedHashMap<>();
        for (int i = 0; i < permissions.length; i++) {
            // An index with no grant entry counts as false instead of throwing.
            results.put(permissions[i], i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        callback.invoke(results);
    }
}
