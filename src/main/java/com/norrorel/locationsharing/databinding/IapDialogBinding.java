/*
 * Holds the six child views of the iap_dialog layout: two image views, two text views and two
 * cards. bind requires all six and throws an exception naming the first one it cannot find;
 * inflate creates the layout and hands its root to bind. The root is kept as a plain View, so no
 * cast is made and any outer element type is accepted.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

/**
 * View binding for the IAP dialog layout
 */
public final class IapDialogBinding implements ViewBinding {
  /**
   * A plain View rather than a layout class, so callers of getRoot get no layout-specific methods
   * without a cast of their own.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView close;

  /**
   * Continue with ads
   */
  @NonNull
  public final CardView continueWithAds;

  @NonNull
  public final ImageView popupimg;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text3;

  @NonNull
  public final CardView upgradeToPremium;

  private IapDialogBinding(@NonNull View rootView, @NonNull ImageView close,
      @NonNull CardView continueWithAds, @NonNull ImageView popupimg, @NonNull TextView text1,
      @NonNull TextView text3, @NonNull CardView upgradeToPremium) {
    this.rootView = rootView;
    this.close = close;
    this.continueWithAds = continueWithAds;
    this.popupimg = popupimg;
    this.text1 = text1;
    this.text3 = text3;
    this.upgradeToPremium = upgradeToPremium;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IapDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IapDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and attached below only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.iap_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IapDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // close is checked first and upgrade_to_premium last; the first one found missing is the ID
      // the exception names.
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.continue_with_ads;
      CardView continueWithAds = ViewBindings.findChildViewById(rootView, id);
      if (continueWithAds == null) {
        break missingId;
      }

      id = R.id.popupimg;
      ImageView popupimg = ViewBindings.findChildViewById(rootView, id);
      if (popupimg == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.upgrade_to_premium;
      CardView upgradeToPremium = ViewBindings.findChildViewById(rootView, id);
      if (upgradeToPremium == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so this step cannot fail on the root's type.
      return new IapDialogBinding(rootView, close, continueWithAds, popupimg, text1, text3,
          upgradeToPremium);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
