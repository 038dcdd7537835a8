/*
 * Binds the activity_introscreen layout's views into final fields after inflation. bind looks up
 * five children by id and reuses the root itself as one more field. Only those five lookups can
 * fail, and each failure ends in a NullPointerException naming the missing id.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.norrorel.locationsharing.R;

public final class ActivityIntroscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final CardView btnNextStepLayout;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TabLayout pageIndicator;

  /**
   * Holds the same object as the private root and getRoot, not a separate child.
   */
  @NonNull
  public final ConstraintLayout rlCreateAccount;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityIntroscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnNextStep, @NonNull CardView btnNextStepLayout,
      @NonNull TextView btnSkip, @NonNull TabLayout pageIndicator,
      @NonNull ConstraintLayout rlCreateAccount, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnNextStep = btnNextStep;
    this.btnNextStepLayout = btnNextStepLayout;
    this.btnSkip = btnSkip;
    this.pageIndicator = pageIndicator;
    this.rlCreateAccount = rlCreateAccount;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntroscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation; the root gets no layout params from a parent here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached first so that bind receives the layout root. Attaching happens next only
    // when asked, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_introscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroscreenBinding bind(@NonNull View rootView) {
    int id;
    // id holds the target of the current lookup, so the code after the block can name whichever
    // view was missing.
    missingId: {
      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_next_step_layout;
      CardView btnNextStepLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStepLayout == null) {
        break missingId;
      }

      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      // This field is taken from the root itself rather than searched for, so it cannot trigger
      // the missing-view path. A root that is not a ConstraintLayout throws a ClassCastException
      // here.
      ConstraintLayout rlCreateAccount = (ConstraintLayout) rootView;

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityIntroscreenBinding((ConstraintLayout) rootView, btnNextStep,
          btnNextStepLayout, btnSkip, pageIndicator, rlCreateAccount, viewPager);
    }
    // Reached only after a break; the resource name makes the error readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
