/*
 * Binds the qr_scan layout, a ConstraintLayout holding a plain View and a ScannerView, to two
 * typed fields. inflate builds the tree and then delegates to bind, which requires both children.
 * If either is absent, bind throws a NullPointerException naming it.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;
import com.norrorel.locationsharing.ui.lib.ScannerView;

public final class QrScanBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final View barcodeLine;

  public final ScannerView cameraSurfaceView;

  private QrScanBinding(ConstraintLayout rootView, View barcodeLine,
      ScannerView cameraSurfaceView) {
    this.rootView = rootView;
    this.barcodeLine = barcodeLine;
    this.cameraSurfaceView = cameraSurfaceView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QrScanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static QrScanBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so root stays the inflated ConstraintLayout that bind
    // later casts.
    View root = inflater.inflate(R.layout.qr_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrScanBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // barcode_line is checked before cameraSurfaceView, so when both are absent only barcode_line
    // appears in the message.
    missingId: {
      id = R.id.barcode_line;
      View barcodeLine = ViewBindings.findChildViewById(rootView, id);
      if (barcodeLine == null) {
        break missingId;
      }

      id = R.id.cameraSurfaceView;
      ScannerView cameraSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSurfaceView == null) {
        break missingId;
      }

      return new QrScanBinding((ConstraintLayout) rootView, barcodeLine, cameraSurfaceView);
    }
    // Turns the failing numeric ID into its full resource name for the message, so the error shows
    // a readable entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
