/*
 * Binds the views of the activity_create_share layout to typed final fields, so callers reach them
 * without repeated id lookups. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass an already inflated root to bind directly. bind looks
 * up twenty-two required children by id in a fixed order and builds the binding only once every
 * one of them is found. Otherwise it throws an exception naming the first missing id. The
 * resulting object holds these references and the root, and does nothing beyond returning that
 * root.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ActivityCreateShareBinding implements ViewBinding {
  /**
   * The top-level ConstraintLayout that every other view was found under. It is kept private and
   * handed out through getRoot, which satisfies the ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView circleCode;

  @NonNull
  public final FrameLayout circleCodeFrame;

  @NonNull
  public final FrameLayout circleCodeFrameWear;

  @NonNull
  public final TextView circleCodeWear;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final TextView circleNameWear;

  @NonNull
  public final LinearLayout close;

  @NonNull
  public final Button createNewCircle;

  @NonNull
  public final FrameLayout frameLayout6;

  @NonNull
  public final ImageView imgPlaylistItemBg;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final TextView inviteLovedOnce;

  @NonNull
  public final LinearLayout layout1;

  @NonNull
  public final LinearLayout layout2;

  @NonNull
  public final LinearLayout layoutGrid;

  @NonNull
  public final AppCompatEditText newCircleName;

  @NonNull
  public final TextView or;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ImageView qr;

  @NonNull
  public final LinearLayout shareCode;

  @NonNull
  public final LinearLayout shareCodeWear;

  @NonNull
  public final TextView text2;

  /**
   * Private, so the only way to obtain an instance is through bind, which has already checked that
   * every argument was found and is non-null before this runs.
   */
  private ActivityCreateShareBinding(@NonNull ConstraintLayout rootView, @NonNull TextView circleCode,
      @NonNull FrameLayout circleCodeFrame, @NonNull FrameLayout circleCodeFrameWear,
      @NonNull TextView circleCodeWear, @NonNull TextView circleName,
      @NonNull TextView circleNameWear, @NonNull LinearLayout close,
      @NonNull Button createNewCircle, @NonNull FrameLayout frameLayout6,
      @NonNull ImageView imgPlaylistItemBg, @NonNull LinearLayout inputLayout,
      @NonNull TextView inviteLovedOnce, @NonNull LinearLayout layout1,
      @NonNull LinearLayout layout2, @NonNull LinearLayout layoutGrid,
      @NonNull AppCompatEditText newCircleName, @NonNull TextView or,
      @NonNull LottieAnimationView progressBar, @NonNull ImageView qr,
      @NonNull LinearLayout shareCode, @NonNull LinearLayout shareCodeWear,
      @NonNull TextView text2) {
    this.rootView = rootView;
    this.circleCode = circleCode;
    this.circleCodeFrame = circleCodeFrame;
    this.circleCodeFrameWear = circleCodeFrameWear;
    this.circleCodeWear = circleCodeWear;
    this.circleName = circleName;
    this.circleNameWear = circleNameWear;
    this.close = close;
    this.createNewCircle = createNewCircle;
    this.frameLayout6 = frameLayout6;
    this.imgPlaylistItemBg = imgPlaylistItemBg;
    this.inputLayout = inputLayout;
    this.inviteLovedOnce = inviteLovedOnce;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layoutGrid = layoutGrid;
    this.newCircleName = newCircleName;
    this.or = or;
    this.progressBar = progressBar;
    this.qr = qr;
    this.shareCode = shareCode;
    this.shareCodeWear = shareCodeWear;
    this.text2 = text2;
  }

  /**
   * Returns the same root object that was passed to bind, not a copy, so callers can give it to
   * setContentView or add it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Overload with no parent: with nothing to build layout params from, LayoutInflater leaves the
   * root's layout_ attributes unapplied until the root is added somewhere.
   */
  @NonNull
  public static ActivityCreateShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCreateShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches manually below. Passing parent still
    // lets the inflater build layout params of the parent's type for the root.
    View root = inflater.inflate(R.layout.activity_create_share, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException. When it is false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // The returned binding wraps the same root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityCreateShareBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break leaves the block, it still holds
    // the id of the view whose lookup failed.
    int id;
    // Each step assigns id before searching, then breaks out on null. Reaching the end of the
    // block means every view was found and the method returns, so code after the block runs only
    // on failure. Example: if circle_code and circle_code_frame exist but circle_code_frame_wear
    // does not, id equals R.id.circle_code_frame_wear at the break, and that name is reported.
    missingId: {
      id = R.id.circle_code;
      // findChildViewById searches the descendants of rootView and yields null rather than
      // throwing when the id is absent, which the check below relies on.
      TextView circleCode = ViewBindings.findChildViewById(rootView, id);
      if (circleCode == null) {
        break missingId;
      }

      id = R.id.circle_code_frame;
      FrameLayout circleCodeFrame = ViewBindings.findChildViewById(rootView, id);
      if (circleCodeFrame == null) {
        break missingId;
      }

      id = R.id.circle_code_frame_wear;
      FrameLayout circleCodeFrameWear = ViewBindings.findChildViewById(rootView, id);
      if (circleCodeFrameWear == null) {
        break missingId;
      }

      id = R.id.circle_code_wear;
      TextView circleCodeWear = ViewBindings.findChildViewById(rootView, id);
      if (circleCodeWear == null) {
        break missingId;
      }

      id = R.id.circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.circle_name_wear;
      TextView circleNameWear = ViewBindings.findChildViewById(rootView, id);
      if (circleNameWear == null) {
        break missingId;
      }

      id = R.id.close;
      LinearLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.create_new_circle;
      Button createNewCircle = ViewBindings.findChildViewById(rootView, id);
      if (createNewCircle == null) {
        break missingId;
      }

      id = R.id.frameLayout6;
      FrameLayout frameLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout6 == null) {
        break missingId;
      }

      id = R.id.imgPlaylistItemBg;
      ImageView imgPlaylistItemBg = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaylistItemBg == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.invite_loved_once;
      TextView inviteLovedOnce = ViewBindings.findChildViewById(rootView, id);
      if (inviteLovedOnce == null) {
        break missingId;
      }

      id = R.id.layout_1;
      LinearLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout_2;
      LinearLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout_grid;
      LinearLayout layoutGrid = ViewBindings.findChildViewById(rootView, id);
      if (layoutGrid == null) {
        break missingId;
      }

      id = R.id.new_circle_name;
      AppCompatEditText newCircleName = ViewBindings.findChildViewById(rootView, id);
      if (newCircleName == null) {
        break missingId;
      }

      id = R.id.or;
      TextView or = ViewBindings.findChildViewById(rootView, id);
      if (or == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qr;
      ImageView qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.share_code;
      LinearLayout shareCode = ViewBindings.findChildViewById(rootView, id);
      if (shareCode == null) {
        break missingId;
      }

      id = R.id.share_code_wear;
      LinearLayout shareCodeWear = ViewBindings.findChildViewById(rootView, id);
      if (shareCodeWear == null) {
        break missingId;
      }

      id = R.id.text_2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout. A different root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new ActivityCreateShareBinding((ConstraintLayout) rootView, circleCode,
          circleCodeFrame, circleCodeFrameWear, circleCodeWear, circleName, circleNameWear, close,
          createNewCircle, frameLayout6, imgPlaylistItemBg, inputLayout, inviteLovedOnce, layout1,
          layout2, layoutGrid, newCircleName, or, progressBar, qr, shareCode, shareCodeWear, text2);
    }
    // Turns the numeric id left over from the failed step into its package:type/entry resource
    // name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported; views after it are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
