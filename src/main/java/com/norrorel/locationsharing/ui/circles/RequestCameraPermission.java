package com.norrorel.locationsharing.ui.circles;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

public class RequestCameraPermission {

    private Activity activity;

    private static final int REQUEST_CAMERA = 1;
    private static String[] PERMISSIONS = {Manifest.permission.CAMERA};

    public RequestCameraPermission(Activity activity){
        this.activity = activity;
    }
    // Check to see if permission is granted
    public boolean verifyCameraPermission() {

        // Check if permission is already granted
        int permission = ActivityCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA);

        if (permission != PackageManager.PERMISSION_GRANTED) {
            // We don't have permission so prompt the user
            ActivityCompat.requestPermissions(this.activity, PERMISSIONS, REQUEST_CAMERA);
            return false;
        }
        return true;
    }
}
