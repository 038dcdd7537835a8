/*
 * Binds the views of the activity_iapprice_screens layout, a ConstraintLayout root holding ten
 * required children including a TabLayout and a ViewPager2, into final fields. Both inflate
 * overloads lead into bind. bind looks up each child by id in declaration order and constructs the
 * binding only when all of them are present. Otherwise it throws a NullPointerException naming the
 * first missing id.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norrorel.locationsharing.R;

public final class ActivityIappriceScreensBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy; private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backw;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final ImageView iapview;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final LinearLayout privacyView;

  @NonNull
  public final TextView restorePurchase;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView termsConditions;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final ViewPager2 viewPagerImageSlider;

  /**
   * Reachable only from bind, so every reference stored here has already passed a null check.
   */
  private ActivityIappriceScreensBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backw, @NonNull ImageView cancel, @NonNull ImageView iapview,
      @NonNull TextView privacyPolicy, @NonNull LinearLayout privacyView,
      @NonNull TextView restorePurchase, @NonNull TabLayout tabLayout,
      @NonNull TextView termsConditions, @NonNull TextView textView4,
      @NonNull ViewPager2 viewPagerImageSlider) {
    this.rootView = rootView;
    this.backw = backw;
    this.cancel = cancel;
    this.iapview = iapview;
    this.privacyPolicy = privacyPolicy;
    this.privacyView = privacyView;
    this.restorePurchase = restorePurchase;
    this.tabLayout = tabLayout;
    this.termsConditions = termsConditions;
    this.textView4 = textView4;
    this.viewPagerImageSlider = viewPagerImageSlider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIappriceScreensBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout attributes are not turned into layout params
    // at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIappriceScreensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false and attaching is done separately. This way bind always
    // receives the inflated layout root rather than the parent, which is what inflate returns when
    // it attaches.
    View root = inflater.inflate(R.layout.activity_iapprice_screens, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIappriceScreensBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it pointing at the view that was not found.
    // Falling out of the block happens only on failure.
    missingId: {
      id = R.id.backw;
      ImageView backw = ViewBindings.findChildViewById(rootView, id);
      if (backw == null) {
        break missingId;
      }

      id = R.id.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.iapview;
      ImageView iapview = ViewBindings.findChildViewById(rootView, id);
      if (iapview == null) {
        break missingId;
      }

      id = R.id.privacy_Policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.privacy_view;
      LinearLayout privacyView = ViewBindings.findChildViewById(rootView, id);
      if (privacyView == null) {
        break missingId;
      }

      id = R.id.restore_purchase;
      TextView restorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (restorePurchase == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.terms_conditions;
      TextView termsConditions = ViewBindings.findChildViewById(rootView, id);
      if (termsConditions == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.viewPagerImageSlider;
      ViewPager2 viewPagerImageSlider = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImageSlider == null) {
        break missingId;
      }

      // Casting to ConstraintLayout assumes the layout root has that type; any other root throws a
      // ClassCastException here.
      return new ActivityIappriceScreensBinding((ConstraintLayout) rootView, backw, cancel, iapview,
          privacyPolicy, privacyView, restorePurchase, tabLayout, termsConditions, textView4,
          viewPagerImageSlider);
    }
    // Converts the leftover id to its full resource name for the message. Ids after the failed one
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
