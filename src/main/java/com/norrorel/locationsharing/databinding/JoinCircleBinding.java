/*
 * Holds typed references to the views of the join_circle layout, so callers reach them without
 * their own id lookups. Both inflate overloads end in bind, and callers can also pass an already
 * inflated root to bind directly. bind looks up each required child in a fixed order and calls the
 * private constructor only after every lookup has succeeded, so every public field of an existing
 * instance is set. The custom_toolbar child is stored as its own nested binding, not as a plain
 * view. A root that lacks any required id makes bind throw instead of returning.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class JoinCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final CustomJoincircleToolbarBinding customToolbar;

  @NonNull
  public final CardView inputLayout;

  @NonNull
  public final CardView joinNewCircle;

  @NonNull
  public final TextView joinTxt;

  @NonNull
  public final EditText newCircleCode;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final CardView scanToJoin;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  /**
   * Private, so the only way to get an instance is bind, called directly or through inflate, and
   * bind checks every argument before it calls this.
   */
  private JoinCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull LinearLayout back,
      @NonNull CustomJoincircleToolbarBinding customToolbar, @NonNull CardView inputLayout,
      @NonNull CardView joinNewCircle, @NonNull TextView joinTxt, @NonNull EditText newCircleCode,
      @NonNull LottieAnimationView progressBar, @NonNull CardView scanToJoin,
      @NonNull TextView textView, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.customToolbar = customToolbar;
    this.inputLayout = inputLayout;
    this.joinNewCircle = joinNewCircle;
    this.joinTxt = joinTxt;
    this.newCircleCode = newCircleCode;
    this.progressBar = progressBar;
    this.scanToJoin = scanToJoin;
    this.textView = textView;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than parent,
    // and parent only supplies layout params. Attaching is done by hand below, so attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.join_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinCircleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A null result breaks out of this block to the
    // throw below, with id still holding the id that was not found. Because the lookups run in
    // this order, when several views are absent only the first one is reported: adaptive_banner
    // before back, and so on.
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

      id = R.id.custom_toolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the later lookups. It is
      // therefore created even when a later id turns out to be missing and bind throws.
      CustomJoincircleToolbarBinding binding_customToolbar = CustomJoincircleToolbarBinding.bind(customToolbar);

      id = R.id.input_layout;
      CardView inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.join_new_circle;
      CardView joinNewCircle = ViewBindings.findChildViewById(rootView, id);
      if (joinNewCircle == null) {
        break missingId;
      }

      id = R.id.join_txt;
      TextView joinTxt = ViewBindings.findChildViewById(rootView, id);
      if (joinTxt == null) {
        break missingId;
      }

      id = R.id.new_circle_code;
      EditText newCircleCode = ViewBindings.findChildViewById(rootView, id);
      if (newCircleCode == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scan_to_join;
      CardView scanToJoin = ViewBindings.findChildViewById(rootView, id);
      if (scanToJoin == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all eleven lookups have succeeded. The cast assumes the layout root is a
      // ConstraintLayout; any other root type throws ClassCastException here, not the missing-view
      // error.
      return new JoinCircleBinding((ConstraintLayout) rootView, adaptiveBanner, back,
          binding_customToolbar, inputLayout, joinNewCircle, joinTxt, newCircleCode, progressBar,
          scanToJoin, textView, textView5);
    }
    // A missing back view, for example, gives "Missing required view with ID:
    // com.norrorel.locationsharing:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so bind declares nothing and callers are not forced to
    // handle a layout that does not match.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
