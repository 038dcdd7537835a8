/*
 * Binds the manage-circles screen, a ConstraintLayout root whose twenty-three children are exposed
 * as typed fields. Among them are a member RecyclerView, a platform Switch, a Lottie animation
 * view and a nested toolbar wrapped in UpdateCircleToolbarBinding. Both inflate methods funnel
 * into bind, which finds each child by ID in a fixed order and throws on the first one missing,
 * naming its resource. Every child is required, the toolbar included. The constructor runs only
 * after all lookups and the call to UpdateCircleToolbarBinding.bind have returned.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ManageCirclesBinding implements ViewBinding {
  /**
   * The screen's root, cast to ConstraintLayout in bind; getRoot hands back this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final TextView circleCode;

  @NonNull
  public final ImageView circleCodeScanner;

  @NonNull
  public final TextView circleCodeWear;

  @NonNull
  public final TextView circleCreatedBy;

  @NonNull
  public final TextView circleCreatedDate;

  @NonNull
  public final RecyclerView circleMemberList;

  @NonNull
  public final ImageView circleNameEdit;

  @NonNull
  public final TextView circleTitle;

  @NonNull
  public final CardView codeShare;

  @NonNull
  public final CardView codeShareWear;

  @NonNull
  public final LinearLayout codelayout;

  /**
   * Wraps the view found under custom_toolbar. Unlike in LocationIssuesBinding, bind here never
   * leaves it null, because a missing toolbar aborts binding.
   */
  @NonNull
  public final UpdateCircleToolbarBinding customToolbar;

  @NonNull
  public final TextView deleteLeave;

  @NonNull
  public final AppCompatButton joinCircle;

  @NonNull
  public final LinearLayout leaveDeleteLayout;

  /**
   * Typed as CardView despite its name; bind assigns whatever view carries this ID to a CardView
   * variable, so a view of another type under this ID fails there.
   */
  @NonNull
  public final CardView linearLayout6;

  /**
   * This is the platform android.widget.Switch, so code that reads or casts it must use that class
   * rather than an AppCompat switch.
   */
  @NonNull
  public final Switch locationSwitch;

  @NonNull
  public final TextView mem;

  @NonNull
  public final LinearLayout noMembers;

  /**
   * A LottieAnimationView, not a platform ProgressBar, despite the field name.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView qrinfotextview;

  @NonNull
  public final CardView sharecodetn;

  private ManageCirclesBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull TextView circleCode,
      @NonNull ImageView circleCodeScanner, @NonNull TextView circleCodeWear,
      @NonNull TextView circleCreatedBy, @NonNull TextView circleCreatedDate,
      @NonNull RecyclerView circleMemberList, @NonNull ImageView circleNameEdit,
      @NonNull TextView circleTitle, @NonNull CardView codeShare, @NonNull CardView codeShareWear,
      @NonNull LinearLayout codelayout, @NonNull UpdateCircleToolbarBinding customToolbar,
      @NonNull TextView deleteLeave, @NonNull AppCompatButton joinCircle,
      @NonNull LinearLayout leaveDeleteLayout, @NonNull CardView linearLayout6,
      @NonNull Switch locationSwitch, @NonNull TextView mem, @NonNull LinearLayout noMembers,
      @NonNull LottieAnimationView progressBar, @NonNull TextView qrinfotextview,
      @NonNull CardView sharecodetn) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.circleCode = circleCode;
    this.circleCodeScanner = circleCodeScanner;
    this.circleCodeWear = circleCodeWear;
    this.circleCreatedBy = circleCreatedBy;
    this.circleCreatedDate = circleCreatedDate;
    this.circleMemberList = circleMemberList;
    this.circleNameEdit = circleNameEdit;
    this.circleTitle = circleTitle;
    this.codeShare = codeShare;
    this.codeShareWear = codeShareWear;
    this.codelayout = codelayout;
    this.customToolbar = customToolbar;
    this.deleteLeave = deleteLeave;
    this.joinCircle = joinCircle;
    this.leaveDeleteLayout = leaveDeleteLayout;
    this.linearLayout6 = linearLayout6;
    this.locationSwitch = locationSwitch;
    this.mem = mem;
    this.noMembers = noMembers;
    this.progressBar = progressBar;
    this.qrinfotextview = qrinfotextview;
    this.sharecodetn = sharecodetn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageCirclesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not applied as LayoutParams, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageCirclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the screen root itself; attaching
    // happens only through the addView below.
    View root = inflater.inflate(R.layout.manage_circles, parent, false);
    // Passing true with a null parent fails at addView, so a parent is needed whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageCirclesBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out with id still holding the ID just tried. For example, a layout
    // lacking no_members stops with id = R.id.no_members, and progressBar, qrinfotextview and
    // sharecodetn are never looked up.
    missingId: {
      id = R.id.adaptive_banner;
      FrameLayout adaptiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBanner == null) {
        break missingId;
      }

      id = R.id.circle_code;
      TextView circleCode = ViewBindings.findChildViewById(rootView, id);
      if (circleCode == null) {
        break missingId;
      }

      id = R.id.circle_code_scanner;
      ImageView circleCodeScanner = ViewBindings.findChildViewById(rootView, id);
      if (circleCodeScanner == null) {
        break missingId;
      }

      id = R.id.circle_code_wear;
      TextView circleCodeWear = ViewBindings.findChildViewById(rootView, id);
      if (circleCodeWear == null) {
        break missingId;
      }

      id = R.id.circle_created_by;
      TextView circleCreatedBy = ViewBindings.findChildViewById(rootView, id);
      if (circleCreatedBy == null) {
        break missingId;
      }

      id = R.id.circle_created_date;
      TextView circleCreatedDate = ViewBindings.findChildViewById(rootView, id);
      if (circleCreatedDate == null) {
        break missingId;
      }

      id = R.id.circle_member_list;
      // findChildViewById returns whatever type the assignment expects. If the view under this ID
      // is not a RecyclerView, a ClassCastException surfaces here instead of the missing-view
      // exception, and the same holds for every typed lookup in this method.
      RecyclerView circleMemberList = ViewBindings.findChildViewById(rootView, id);
      if (circleMemberList == null) {
        break missingId;
      }

      id = R.id.circle_name_edit;
      ImageView circleNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (circleNameEdit == null) {
        break missingId;
      }

      id = R.id.circle_title;
      TextView circleTitle = ViewBindings.findChildViewById(rootView, id);
      if (circleTitle == null) {
        break missingId;
      }

      id = R.id.code_share;
      CardView codeShare = ViewBindings.findChildViewById(rootView, id);
      if (codeShare == null) {
        break missingId;
      }

      id = R.id.code_share_wear;
      CardView codeShareWear = ViewBindings.findChildViewById(rootView, id);
      if (codeShareWear == null) {
        break missingId;
      }

      id = R.id.codelayout;
      LinearLayout codelayout = ViewBindings.findChildViewById(rootView, id);
      if (codelayout == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      // Required here: a missing toolbar breaks out with id = R.id.custom_toolbar, whereas
      // LocationIssuesBinding.bind carries on with a null toolbar binding.
      if (customToolbar == null) {
        break missingId;
      }
      // No exception from this nested bind is caught. It propagates out of this method with
      // nothing constructed, and delete_leave and the views after it are never looked up.
      UpdateCircleToolbarBinding binding_customToolbar = UpdateCircleToolbarBinding.bind(customToolbar);

      id = R.id.delete_leave;
      TextView deleteLeave = ViewBindings.findChildViewById(rootView, id);
      if (deleteLeave == null) {
        break missingId;
      }

      id = R.id.join_circle;
      AppCompatButton joinCircle = ViewBindings.findChildViewById(rootView, id);
      if (joinCircle == null) {
        break missingId;
      }

      id = R.id.leave_delete_layout;
      LinearLayout leaveDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (leaveDeleteLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      CardView linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.location_switch;
      // Same typed-lookup rule as above: only a view that is an android.widget.Switch passes this
      // assignment.
      Switch locationSwitch = ViewBindings.findChildViewById(rootView, id);
      if (locationSwitch == null) {
        break missingId;
      }

      id = R.id.mem;
      TextView mem = ViewBindings.findChildViewById(rootView, id);
      if (mem == null) {
        break missingId;
      }

      id = R.id.no_members;
      LinearLayout noMembers = ViewBindings.findChildViewById(rootView, id);
      if (noMembers == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.qrinfotextview;
      TextView qrinfotextview = ViewBindings.findChildViewById(rootView, id);
      if (qrinfotextview == null) {
        break missingId;
      }

      id = R.id.sharecodetn;
      CardView sharecodetn = ViewBindings.findChildViewById(rootView, id);
      if (sharecodetn == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root throws
      // ClassCastException even though all twenty-three children were found.
      return new ManageCirclesBinding((ConstraintLayout) rootView, adaptiveBanner, circleCode,
          circleCodeScanner, circleCodeWear, circleCreatedBy, circleCreatedDate, circleMemberList,
          circleNameEdit, circleTitle, codeShare, codeShareWear, codelayout,
          binding_customToolbar, deleteLeave, joinCircle, leaveDeleteLayout, linearLayout6,
          locationSwitch, mem, noMembers, progressBar, qrinfotextview, sharecodetn);
    }
    // Only the break path reaches this line; the message gives the full resource name, for example
    // com.norrorel.locationsharing:id/sharecodetn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
