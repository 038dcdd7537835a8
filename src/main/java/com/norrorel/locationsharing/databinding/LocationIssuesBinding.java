/*
 * Binds the location-issues screen, a ConstraintLayout root with sixteen named children including
 * a nested toolbar, and hands them out as typed fields. Both inflate methods end in bind, which
 * finds each child by ID in a fixed order and stops at the first missing one with an exception
 * that names it. The toolbar is the one child handled differently. It is found as a plain View and
 * wrapped in its own LocationIssuesToolbarBinding. Its absence does not stop binding, so
 * customToolbar can be null while every other field is set.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class LocationIssuesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final CardView cardView;

  /**
   * Found among the root's children by ID, so this is a separate view from rootView even though
   * both have the same type.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Holds the wrapper for the included toolbar, not the toolbar view; the view itself is reached
   * through customToolbar.getRoot(). It is null when the layout has no custom_toolbar.
   */
  @NonNull
  public final LocationIssuesToolbarBinding customToolbar;

  @NonNull
  public final TextView langTxt;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final TextView opensettings;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView textOr;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final LinearLayout topLayout;

  private LocationIssuesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull LinearLayout back, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LocationIssuesToolbarBinding customToolbar,
      @NonNull TextView langTxt, @NonNull LinearLayout ll, @NonNull TextView opensettings,
      @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView textOr, @NonNull TextView textView,
      @NonNull TextView textView1, @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.customToolbar = customToolbar;
    this.langTxt = langTxt;
    this.ll = ll;
    this.opensettings = opensettings;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.textOr = textOr;
    this.textView = textView;
    this.textView1 = textView1;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationIssuesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not applied as LayoutParams and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocationIssuesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflated root comes back itself; attachToParent
    // true needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.location_issues, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocationIssuesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out with id holding that view's ID. For example, a layout without
    // lang_txt stops with id = R.id.lang_txt, and ll through top_layout are never looked up.
    missingId: {
      id = R.id.adaptive_banner;
      FrameLayout adaptiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBanner == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      // Unlike the lookups around it, this one has no break. A missing toolbar leaves
      // binding_customToolbar null and binding continues, and the next assignment overwrites id,
      // so custom_toolbar can never appear in the error message.
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      LocationIssuesToolbarBinding binding_customToolbar;
      if (customToolbar != null) {
        // The nested bind checks the toolbar's own children. If one is missing, or if the toolbar
        // view is not a Toolbar, it throws before any view after the toolbar is looked up here.
        binding_customToolbar = LocationIssuesToolbarBinding.bind(customToolbar);
      }
      else {
        binding_customToolbar = null;
      }

      id = R.id.lang_txt;
      TextView langTxt = ViewBindings.findChildViewById(rootView, id);
      if (langTxt == null) {
        break missingId;
      }

      id = R.id.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      id = R.id.opensettings;
      TextView opensettings = ViewBindings.findChildViewById(rootView, id);
      if (opensettings == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_or;
      TextView textOr = ViewBindings.findChildViewById(rootView, id);
      if (textOr == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The cast requires the screen's root to be a ConstraintLayout; any other root type throws
      // ClassCastException after every lookup has passed.
      return new LocationIssuesBinding((ConstraintLayout) rootView, adaptiveBanner, back, cardView,
          constraintLayout, binding_customToolbar, langTxt, ll, opensettings, text1, text2, text3,
          text4, textOr, textView, textView1, topLayout);
    }
    // Only the break path reaches this line; the message carries the full resource name, for
    // example com.norrorel.locationsharing:id/top_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
