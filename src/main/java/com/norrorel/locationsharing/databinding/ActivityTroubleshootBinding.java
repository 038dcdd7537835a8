/*
 * Wraps the activity_troubleshoot layout in an object whose final fields hold its child views, so
 * callers reach them without their own findViewById calls. Either inflate method builds the view
 * tree and hands the root to bind. bind looks up every child id in a fixed order and constructs
 * the object only when all of them are present; a missing view ends in a NullPointerException that
 * names its id. Six rows (battery optimization, camera, contacts, location, sms, storage) each
 * contribute the same seven fields: a LinearLayout, two ImageViews, two TextViews, a CardView and
 * a LottieAnimationView. The toolbar include is held as its own nested binding, and getRoot
 * returns the ConstraintLayout root.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

/**
 * Holds references only and adds no listeners or state, so an instance describes exactly one view
 * tree; a different tree needs its own bind call.
 */
public final class ActivityTroubleshootBinding implements ViewBinding {
  /**
   * The layout's root, kept private and exposed only through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is set once by the constructor. Because bind checks each lookup for
   * null before constructing, none of them is ever null on a built instance.
   */
  @NonNull
  public final CardView allow;

  /**
   * Battery-optimization row. This field and the six after it follow the same pattern as the
   * camera, contacts, location, sms and storage rows: row layout, checklist image, icon, name
   * text, status text, status card and Lottie progress view, each found under its own id.
   */
  @NonNull
  public final LinearLayout batteryoptimizationLayout;

  @NonNull
  public final ImageView batteryoptimizationPermissionChecklist;

  @NonNull
  public final ImageView batteryoptimizationPermissionIcon;

  @NonNull
  public final TextView batteryoptimizationPermissionName;

  @NonNull
  public final TextView batteryoptimizationPermissionStatus;

  @NonNull
  public final CardView batteryoptimizationPermissionStatusLayout;

  @NonNull
  public final LottieAnimationView batteryoptimizationProgressBar;

  @NonNull
  public final TextView bottomTxt;

  @NonNull
  public final TextView bottomTxt2;

  /**
   * Bound as a TextView, so the view under btn_next_step must be a TextView or a subclass such as
   * Button, or bind throws a ClassCastException.
   */
  @NonNull
  public final TextView btnNextStep;

  @NonNull
  public final ImageView cameraPermissionChecklist;

  @NonNull
  public final ImageView cameraPermissionIcon;

  @NonNull
  public final LinearLayout cameraPermissionLayout;

  @NonNull
  public final TextView cameraPermissionName;

  @NonNull
  public final TextView cameraPermissionStatus;

  @NonNull
  public final CardView cameraPermissionStatusLayout;

  @NonNull
  public final LottieAnimationView cameraProgressBar;

  @NonNull
  public final ImageView contactsPermissionChecklist;

  @NonNull
  public final ImageView contactsPermissionIcon;

  @NonNull
  public final LinearLayout contactsPermissionLayout;

  @NonNull
  public final TextView contactsPermissionName;

  @NonNull
  public final TextView contactsPermissionStatus;

  @NonNull
  public final CardView contactsPermissionStatusLayout;

  @NonNull
  public final LottieAnimationView contactsProgressBar;

  /**
   * Holds a binding object built from the view found under custom_toolbar, so the toolbar's inner
   * views are reached through it rather than through fields of this class.
   */
  @NonNull
  public final CustomTroubleshootToolbarBinding customToolbar;

  @NonNull
  public final ImageView locationPermissionChecklist;

  @NonNull
  public final ImageView locationPermissionIcon;

  @NonNull
  public final LinearLayout locationPermissionLayout;

  @NonNull
  public final TextView locationPermissionName;

  @NonNull
  public final TextView locationPermissionStatus;

  @NonNull
  public final CardView locationPermissionStatusLayout;

  @NonNull
  public final LottieAnimationView locationProgressBar;

  /**
   * A ConstraintLayout found below the root by its own id; it is a separate object from rootView,
   * which is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout recyclerViewLayout;

  @NonNull
  public final ImageView screenImg;

  @NonNull
  public final ImageView smsPermissionChecklist;

  @NonNull
  public final ImageView smsPermissionIcon;

  @NonNull
  public final LinearLayout smsPermissionLayout;

  @NonNull
  public final TextView smsPermissionName;

  @NonNull
  public final TextView smsPermissionStatus;

  @NonNull
  public final CardView smsPermissionStatusLayout;

  @NonNull
  public final LottieAnimationView smsProgressBar;

  @NonNull
  public final ImageView storagePermissionChecklist;

  @NonNull
  public final ImageView storagePermissionIcon;

  @NonNull
  public final LinearLayout storagePermissionLayout;

  @NonNull
  public final TextView storagePermissionName;

  @NonNull
  public final TextView storagePermissionStatus;

  @NonNull
  public final CardView storagePermissionStatusLayout;

  @NonNull
  public final LottieAnimationView storageProgressBar;

  @NonNull
  public final TextView welcomeTxt;

  /**
   * Private, so bind is the only way to build an instance. It assigns each argument to the field
   * of the same name without checks and relies on bind to have rejected nulls. Many parameters
   * share a type, so two swapped arguments in the call would still compile and bind the wrong
   * views.
   */
  private ActivityTroubleshootBinding(@NonNull ConstraintLayout rootView, @NonNull CardView allow,
      @NonNull LinearLayout batteryoptimizationLayout,
      @NonNull ImageView batteryoptimizationPermissionChecklist,
      @NonNull ImageView batteryoptimizationPermissionIcon,
      @NonNull TextView batteryoptimizationPermissionName,
      @NonNull TextView batteryoptimizationPermissionStatus,
      @NonNull CardView batteryoptimizationPermissionStatusLayout,
      @NonNull LottieAnimationView batteryoptimizationProgressBar, @NonNull TextView bottomTxt,
      @NonNull TextView bottomTxt2, @NonNull TextView btnNextStep,
      @NonNull ImageView cameraPermissionChecklist, @NonNull ImageView cameraPermissionIcon,
      @NonNull LinearLayout cameraPermissionLayout, @NonNull TextView cameraPermissionName,
      @NonNull TextView cameraPermissionStatus, @NonNull CardView cameraPermissionStatusLayout,
      @NonNull LottieAnimationView cameraProgressBar,
      @NonNull ImageView contactsPermissionChecklist, @NonNull ImageView contactsPermissionIcon,
      @NonNull LinearLayout contactsPermissionLayout, @NonNull TextView contactsPermissionName,
      @NonNull TextView contactsPermissionStatus,
      @NonNull CardView contactsPermissionStatusLayout,
      @NonNull LottieAnimationView contactsProgressBar,
      @NonNull CustomTroubleshootToolbarBinding customToolbar,
      @NonNull ImageView locationPermissionChecklist, @NonNull ImageView locationPermissionIcon,
      @NonNull LinearLayout locationPermissionLayout, @NonNull TextView locationPermissionName,
      @NonNull TextView locationPermissionStatus,
      @NonNull CardView locationPermissionStatusLayout,
      @NonNull LottieAnimationView locationProgressBar,
      @NonNull ConstraintLayout recyclerViewLayout, @NonNull ImageView screenImg,
      @NonNull ImageView smsPermissionChecklist, @NonNull ImageView smsPermissionIcon,
      @NonNull LinearLayout smsPermissionLayout, @NonNull TextView smsPermissionName,
      @NonNull TextView smsPermissionStatus, @NonNull CardView smsPermissionStatusLayout,
      @NonNull LottieAnimationView smsProgressBar,
      @NonNull ImageView storagePermissionChecklist, @NonNull ImageView storagePermissionIcon,
      @NonNull LinearLayout storagePermissionLayout, @NonNull TextView storagePermissionName,
      @NonNull TextView storagePermissionStatus,
      @NonNull CardView storagePermissionStatusLayout,
      @NonNull LottieAnimationView storageProgressBar, @NonNull TextView welcomeTxt) {
    this.rootView = rootView;
    this.allow = allow;
    this.batteryoptimizationLayout = batteryoptimizationLayout;
    this.batteryoptimizationPermissionChecklist = batteryoptimizationPermissionChecklist;
    this.batteryoptimizationPermissionIcon = batteryoptimizationPermissionIcon;
    this.batteryoptimizationPermissionName = batteryoptimizationPermissionName;
    this.batteryoptimizationPermissionStatus = batteryoptimizationPermissionStatus;
    this.batteryoptimizationPermissionStatusLayout = batteryoptimizationPermissionStatusLayout;
    this.batteryoptimizationProgressBar = batteryoptimizationProgressBar;
    this.bottomTxt = bottomTxt;
    this.bottomTxt2 = bottomTxt2;
    this.btnNextStep = btnNextStep;
    this.cameraPermissionChecklist = cameraPermissionChecklist;
    this.cameraPermissionIcon = cameraPermissionIcon;
    this.cameraPermissionLayout = cameraPermissionLayout;
    this.cameraPermissionName = cameraPermissionName;
    this.cameraPermissionStatus = cameraPermissionStatus;
    this.cameraPermissionStatusLayout = cameraPermissionStatusLayout;
    this.cameraProgressBar = cameraProgressBar;
    this.contactsPermissionChecklist = contactsPermissionChecklist;
    this.contactsPermissionIcon = contactsPermissionIcon;
    this.contactsPermissionLayout = contactsPermissionLayout;
    this.contactsPermissionName = contactsPermissionName;
    this.contactsPermissionStatus = contactsPermissionStatus;
    this.contactsPermissionStatusLayout = contactsPermissionStatusLayout;
    this.contactsProgressBar = contactsProgressBar;
    this.customToolbar = customToolbar;
    this.locationPermissionChecklist = locationPermissionChecklist;
    this.locationPermissionIcon = locationPermissionIcon;
    this.locationPermissionLayout = locationPermissionLayout;
    this.locationPermissionName = locationPermissionName;
    this.locationPermissionStatus = locationPermissionStatus;
    this.locationPermissionStatusLayout = locationPermissionStatusLayout;
    this.locationProgressBar = locationProgressBar;
    this.recyclerViewLayout = recyclerViewLayout;
    this.screenImg = screenImg;
    this.smsPermissionChecklist = smsPermissionChecklist;
    this.smsPermissionIcon = smsPermissionIcon;
    this.smsPermissionLayout = smsPermissionLayout;
    this.smsPermissionName = smsPermissionName;
    this.smsPermissionStatus = smsPermissionStatus;
    this.smsPermissionStatusLayout = smsPermissionStatusLayout;
    this.smsProgressBar = smsProgressBar;
    this.storagePermissionChecklist = storagePermissionChecklist;
    this.storagePermissionIcon = storagePermissionIcon;
    this.storagePermissionLayout = storagePermissionLayout;
    this.storagePermissionName = storagePermissionName;
    this.storagePermissionStatus = storagePermissionStatus;
    this.storagePermissionStatusLayout = storagePermissionStatusLayout;
    this.storageProgressBar = storageProgressBar;
    this.welcomeTxt = welcomeTxt;
  }

  /**
   * Returns the same view object that bind received, with no lookup; the ConstraintLayout type
   * comes from the cast in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so LayoutInflater ignores the layout_ attributes on the XML root and
   * gives it no parent LayoutParams; use the three-argument form when a parent is available.
   */
  @NonNull
  public static ActivityTroubleshootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is then
   * called on it.
   */
  @NonNull
  public static ActivityTroubleshootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to LayoutInflater so the root's layout_ attributes become LayoutParams
    // for that parent's type. Attachment is always false here so that the root, not the parent, is
    // returned, and the step below is the only place the root joins the parent.
    View root = inflater.inflate(R.layout.activity_troubleshoot, parent, false);
    if (attachToParent) {
      // addView appends the root as the parent's last child, using the LayoutParams created during
      // inflation.
      parent.addView(root);
    }
    // bind searches from the inflated root itself, not from parent, so views elsewhere in parent
    // cannot satisfy the lookups.
    return bind(root);
  }

  /**
   * Works on any view already inflated from activity_troubleshoot, not only one from inflate
   * above. rootView must be that layout's root: the lookups search below it, and the final cast
   * requires a ConstraintLayout.
   */
  @NonNull
  public static ActivityTroubleshootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path with a plain
    // break, skipping every later lookup and the constructor call.
    missingId: {
      // id is assigned before each lookup so that after any break it still holds the id that
      // failed. For example, if bottom_txt and welcome_txt are both absent, the break happens at
      // bottom_txt, so id holds R.id.bottom_txt and the message names bottom_txt, not welcome_txt.
      id = R.id.allow;
      // The view class comes from the local variable's declared type. If the view under this id is
      // of another class, the assignment throws a ClassCastException, which does not go through
      // the missing-view path.
      CardView allow = ViewBindings.findChildViewById(rootView, id);
      if (allow == null) {
        break missingId;
      }

      // Battery-optimization lookups. The rows are checked one after another, so a layout missing
      // only this row reports the first id checked for it, batteryoptimization_layout.
      id = R.id.batteryoptimization_layout;
      LinearLayout batteryoptimizationLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryoptimizationLayout == null) {
        break missingId;
      }

      id = R.id.batteryoptimization_permission_checklist;
      ImageView batteryoptimizationPermissionChecklist = ViewBindings.findChildViewById(rootView, id);
      if (batteryoptimizationPermissionChecklist == null) {
        break missingId;
      }

      id = R.id.batteryoptimization_permission_icon;
      ImageView batteryoptimizationPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (batteryoptimizationPermissionIcon == null) {
        break missingId;
      }

      id = R.id.batteryoptimization_permissionName;
      TextView batteryoptimizationPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (batteryoptimizationPermissionName == null) {
        break missingId;
      }

      id = R.id.batteryoptimization_permissionStatus;
      TextView batteryoptimizationPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (batteryoptimizationPermissionStatus == null) {
        break missingId;
      }

      id = R.id.batteryoptimization_permission_status_layout;
      CardView batteryoptimizationPermissionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryoptimizationPermissionStatusLayout == null) {
        break missingId;
      }

      id = R.id.batteryoptimization_progressBar;
      LottieAnimationView batteryoptimizationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (batteryoptimizationProgressBar == null) {
        break missingId;
      }

      // The single views between rows are checked in the same pass. Their place in the sequence
      // only decides which id the message names when several are missing.
      id = R.id.bottom_txt;
      TextView bottomTxt = ViewBindings.findChildViewById(rootView, id);
      if (bottomTxt == null) {
        break missingId;
      }

      id = R.id.bottom_txt2;
      TextView bottomTxt2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomTxt2 == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      // Camera row, with the same seven lookups as the battery row in the order checklist, icon,
      // layout, name, status, status card, progress view.
      id = R.id.camera_permission_checklist;
      ImageView cameraPermissionChecklist = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionChecklist == null) {
        break missingId;
      }

      id = R.id.camera_permission_icon;
      ImageView cameraPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionIcon == null) {
        break missingId;
      }

      id = R.id.camera_permission_layout;
      LinearLayout cameraPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionLayout == null) {
        break missingId;
      }

      id = R.id.camera_permissionName;
      TextView cameraPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionName == null) {
        break missingId;
      }

      id = R.id.camera_permissionStatus;
      TextView cameraPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionStatus == null) {
        break missingId;
      }

      id = R.id.camera_permission_status_layout;
      CardView cameraPermissionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraPermissionStatusLayout == null) {
        break missingId;
      }

      id = R.id.camera_progressBar;
      LottieAnimationView cameraProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraProgressBar == null) {
        break missingId;
      }

      // Contacts row, checked the same way.
      id = R.id.contacts_permission_checklist;
      ImageView contactsPermissionChecklist = ViewBindings.findChildViewById(rootView, id);
      if (contactsPermissionChecklist == null) {
        break missingId;
      }

      id = R.id.contacts_permission_icon;
      ImageView contactsPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (contactsPermissionIcon == null) {
        break missingId;
      }

      id = R.id.contacts_permission_layout;
      LinearLayout contactsPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsPermissionLayout == null) {
        break missingId;
      }

      id = R.id.contacts_permissionName;
      TextView contactsPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (contactsPermissionName == null) {
        break missingId;
      }

      id = R.id.contacts_permissionStatus;
      TextView contactsPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (contactsPermissionStatus == null) {
        break missingId;
      }

      id = R.id.contacts_permission_status_layout;
      CardView contactsPermissionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactsPermissionStatusLayout == null) {
        break missingId;
      }

      id = R.id.contacts_progressBar;
      LottieAnimationView contactsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (contactsProgressBar == null) {
        break missingId;
      }

      // The include is found as a plain View because only its presence is checked here; the typed
      // wrapper is built in the next step.
      id = R.id.custom_toolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // The nested binding is created only after custom_toolbar itself was found. It replaces the
      // View in the constructor call, so customToolbar holds the wrapper, not the View.
      CustomTroubleshootToolbarBinding binding_customToolbar = CustomTroubleshootToolbarBinding.bind(customToolbar);

      // Location row, same seven lookups.
      id = R.id.location_permission_checklist;
      ImageView locationPermissionChecklist = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionChecklist == null) {
        break missingId;
      }

      id = R.id.location_permission_icon;
      ImageView locationPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionIcon == null) {
        break missingId;
      }

      id = R.id.location_permission_layout;
      LinearLayout locationPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionLayout == null) {
        break missingId;
      }

      id = R.id.location_permissionName;
      TextView locationPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionName == null) {
        break missingId;
      }

      id = R.id.location_permissionStatus;
      TextView locationPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionStatus == null) {
        break missingId;
      }

      id = R.id.location_permission_status_layout;
      CardView locationPermissionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationPermissionStatusLayout == null) {
        break missingId;
      }

      id = R.id.location_progressBar;
      LottieAnimationView locationProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (locationProgressBar == null) {
        break missingId;
      }

      // Found below the root like every other view; its ConstraintLayout type is enforced at this
      // assignment.
      id = R.id.recyclerView_layout;
      ConstraintLayout recyclerViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewLayout == null) {
        break missingId;
      }

      id = R.id.screen_img;
      ImageView screenImg = ViewBindings.findChildViewById(rootView, id);
      if (screenImg == null) {
        break missingId;
      }

      // SMS row, same seven lookups.
      id = R.id.sms_permission_checklist;
      ImageView smsPermissionChecklist = ViewBindings.findChildViewById(rootView, id);
      if (smsPermissionChecklist == null) {
        break missingId;
      }

      id = R.id.sms_permission_icon;
      ImageView smsPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (smsPermissionIcon == null) {
        break missingId;
      }

      id = R.id.sms_permission_layout;
      LinearLayout smsPermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsPermissionLayout == null) {
        break missingId;
      }

      id = R.id.sms_permissionName;
      TextView smsPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (smsPermissionName == null) {
        break missingId;
      }

      id = R.id.sms_permissionStatus;
      TextView smsPermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (smsPermissionStatus == null) {
        break missingId;
      }

      id = R.id.sms_permission_status_layout;
      CardView smsPermissionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (smsPermissionStatusLayout == null) {
        break missingId;
      }

      id = R.id.sms_progressBar;
      LottieAnimationView smsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (smsProgressBar == null) {
        break missingId;
      }

      // Storage row, same seven lookups.
      id = R.id.storage_permission_checklist;
      ImageView storagePermissionChecklist = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionChecklist == null) {
        break missingId;
      }

      id = R.id.storage_permission_icon;
      ImageView storagePermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionIcon == null) {
        break missingId;
      }

      id = R.id.storage_permission_layout;
      LinearLayout storagePermissionLayout = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionLayout == null) {
        break missingId;
      }

      id = R.id.storage_permissionName;
      TextView storagePermissionName = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionName == null) {
        break missingId;
      }

      id = R.id.storage_permissionStatus;
      TextView storagePermissionStatus = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionStatus == null) {
        break missingId;
      }

      id = R.id.storage_permission_status_layout;
      CardView storagePermissionStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (storagePermissionStatusLayout == null) {
        break missingId;
      }

      id = R.id.storage_progressBar;
      LottieAnimationView storageProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (storageProgressBar == null) {
        break missingId;
      }

      // The last lookup; once it passes, every checked id has been found.
      id = R.id.welcome_txt;
      TextView welcomeTxt = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTxt == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only here, after every lookup has passed, so a root of
      // another type throws a ClassCastException even when every child exists. The arguments must
      // stay in the constructor's parameter order.
      return new ActivityTroubleshootBinding((ConstraintLayout) rootView, allow,
          batteryoptimizationLayout, batteryoptimizationPermissionChecklist,
          batteryoptimizationPermissionIcon, batteryoptimizationPermissionName,
          batteryoptimizationPermissionStatus, batteryoptimizationPermissionStatusLayout,
          batteryoptimizationProgressBar, bottomTxt, bottomTxt2, btnNextStep,
          cameraPermissionChecklist, cameraPermissionIcon, cameraPermissionLayout,
          cameraPermissionName, cameraPermissionStatus, cameraPermissionStatusLayout,
          cameraProgressBar, contactsPermissionChecklist, contactsPermissionIcon,
          contactsPermissionLayout, contactsPermissionName, contactsPermissionStatus,
          contactsPermissionStatusLayout, contactsProgressBar, binding_customToolbar,
          locationPermissionChecklist, locationPermissionIcon, locationPermissionLayout,
          locationPermissionName, locationPermissionStatus, locationPermissionStatusLayout,
          locationProgressBar, recyclerViewLayout, screenImg, smsPermissionChecklist,
          smsPermissionIcon, smsPermissionLayout, smsPermissionName, smsPermissionStatus,
          smsPermissionStatusLayout, smsProgressBar, storagePermissionChecklist,
          storagePermissionIcon, storagePermissionLayout, storagePermissionName,
          storagePermissionStatus, storagePermissionStatusLayout, storageProgressBar, welcomeTxt);
    }
    // Reached only after a break. getResourceName turns the numeric id into its package:type/name
    // form, for example com.norrorel.locationsharing:id/welcome_txt, so the message names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so a caller either gets a binding with every field set or
    // no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
