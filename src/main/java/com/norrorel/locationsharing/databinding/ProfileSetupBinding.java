/*
 * Gives typed access to the views of the profile_setup layout, whose root is a ConstraintLayout.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up nine child
 * views by ID and stops at the first one that is absent. Once constructed, the object holds only
 * final references, so it reflects the tree as bind found it and does no later lookups; a view
 * removed or replaced afterwards is not noticed.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ProfileSetupBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView logo;

  public final LottieAnimationView progressBar;

  public final CardView submit;

  public final CheckBox terms;

  public final LinearLayout termsLayout;

  public final TextView termstext;

  public final TextView userEmailProfile;

  public final TextView userNameProfile;

  public final EditText userNumberProfile;

  /**
   * Private, so the only instances come from bind, which has already checked that each child
   * argument is non-null before calling this.
   */
  private ProfileSetupBinding(ConstraintLayout rootView, ImageView logo,
      LottieAnimationView progressBar, CardView submit, CheckBox terms, LinearLayout termsLayout,
      TextView termstext, TextView userEmailProfile, TextView userNameProfile,
      EditText userNumberProfile) {
    this.rootView = rootView;
    this.logo = logo;
    this.progressBar = progressBar;
    this.submit = submit;
    this.terms = terms;
    this.termsLayout = termsLayout;
    this.termstext = termstext;
    this.userEmailProfile = userEmailProfile;
    this.userNameProfile = userNameProfile;
    this.userNumberProfile = userNumberProfile;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to resolve the root's XML layout params
   * against, and nothing is attached; the caller attaches getRoot() itself, for example via
   * setContentView.
   */
  public static ProfileSetupBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProfileSetupBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the inflated layout root rather than
    // the parent, which is what bind casts to ConstraintLayout; passing parent still lets layout
    // params be generated for that container.
    View root = inflater.inflate(R.layout.profile_setup, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before any
      // binding happens.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileSetupBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Labeled block: each break skips the return and lands on the error path with id still holding
    // the failing ID, so a missing terms checkbox leaves id equal to R.id.terms.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.submit;
      CardView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = R.id.terms;
      CheckBox terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.terms_layout;
      LinearLayout termsLayout = ViewBindings.findChildViewById(rootView, id);
      if (termsLayout == null) {
        break missingId;
      }

      id = R.id.termstext;
      TextView termstext = ViewBindings.findChildViewById(rootView, id);
      if (termstext == null) {
        break missingId;
      }

      id = R.id.user_email_profile;
      TextView userEmailProfile = ViewBindings.findChildViewById(rootView, id);
      if (userEmailProfile == null) {
        break missingId;
      }

      id = R.id.user_name_profile;
      TextView userNameProfile = ViewBindings.findChildViewById(rootView, id);
      if (userNameProfile == null) {
        break missingId;
      }

      id = R.id.user_number_profile;
      EditText userNumberProfile = ViewBindings.findChildViewById(rootView, id);
      if (userNumberProfile == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a ConstraintLayout throws ClassCastException
      // here rather than the missing-view exception.
      return new ProfileSetupBinding((ConstraintLayout) rootView, logo, progressBar, submit, terms,
          termsLayout, termstext, userEmailProfile, userNameProfile, userNumberProfile);
    }
    // Turns the numeric ID into its resource name for the message, e.g.
    // "com.norrorel.locationsharing:id/terms".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view is named, because the checks after it never run; an ID unknown
    // to the resources makes getResourceName throw Resources.NotFoundException instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
