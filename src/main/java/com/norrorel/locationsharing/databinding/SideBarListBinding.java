/*
 * Wraps the side_bar_list layout in one object that holds typed references to its root and to each
 * named child view, so callers reach rows, cards and buttons without repeated id lookups. Either
 * inflate overload turns the layout resource into a view tree and passes it to bind, and bind can
 * also be called directly on a tree inflated elsewhere. bind resolves the ids in a fixed order and
 * builds the object only when all of them are found; otherwise it throws, naming the first id that
 * was missing. The references never change afterwards, because every field is final and assigned
 * once in the constructor.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

/**
 * Instances come only from bind, because the constructor is private; hold one per inflated tree
 * and read its public fields rather than calling findViewById again.
 */
public final class SideBarListBinding implements ViewBinding {
  /**
   * Root of the tree this binding was built from. getRoot returns it, and it is the same object as
   * actionRe.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this refers to the same
   * RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout actionRe;

  @NonNull
  public final LinearLayout batteryIntent;

  @NonNull
  public final LinearLayout batteryLayout;

  @NonNull
  public final CardView box1;

  @NonNull
  public final CardView box2;

  @NonNull
  public final CardView box3;

  @NonNull
  public final LinearLayout chatIntent;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final LinearLayout circleIntent;

  @NonNull
  public final LinearLayout circleLayout;

  @NonNull
  public final LinearLayout eventsIntent;

  @NonNull
  public final LinearLayout eventsLayout;

  @NonNull
  public final LinearLayout kidlistIntent;

  @NonNull
  public final LinearLayout kidlistLayout;

  /**
   * Typed as a plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View kidlistViewline;

  @NonNull
  public final LinearLayout languageIntent;

  @NonNull
  public final LinearLayout languageLayout;

  @NonNull
  public final LinearLayout locationIntent;

  @NonNull
  public final LinearLayout locationLayout;

  @NonNull
  public final CardView logo;

  @NonNull
  public final AppCompatButton logoutbtn;

  @NonNull
  public final LinearLayout notificationIntent;

  @NonNull
  public final LinearLayout notificationLayout;

  @NonNull
  public final LinearLayout placesIntent;

  @NonNull
  public final LinearLayout placesLayout;

  @NonNull
  public final LinearLayout policyIntent;

  @NonNull
  public final LinearLayout policyLayout;

  @NonNull
  public final AppCompatButton premiumbtn;

  @NonNull
  public final LinearLayout rateIntent;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final LinearLayout requestIntent;

  @NonNull
  public final LinearLayout requestLayout;

  @NonNull
  public final LinearLayout settingsIntent;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final LinearLayout shareIntent;

  @NonNull
  public final LinearLayout shareLayout;

  @NonNull
  public final LinearLayout speedalertIntent;

  @NonNull
  public final LinearLayout speedalertLayout;

  @NonNull
  public final LinearLayout totallayout;

  /**
   * Stores each reference as given. By the time this runs, bind has already checked that none of
   * them is null, which matches the NonNull annotations.
   */
  private SideBarListBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionRe,
      @NonNull LinearLayout batteryIntent, @NonNull LinearLayout batteryLayout,
      @NonNull CardView box1, @NonNull CardView box2, @NonNull CardView box3,
      @NonNull LinearLayout chatIntent, @NonNull LinearLayout chatLayout,
      @NonNull LinearLayout circleIntent, @NonNull LinearLayout circleLayout,
      @NonNull LinearLayout eventsIntent, @NonNull LinearLayout eventsLayout,
      @NonNull LinearLayout kidlistIntent, @NonNull LinearLayout kidlistLayout,
      @NonNull View kidlistViewline, @NonNull LinearLayout languageIntent,
      @NonNull LinearLayout languageLayout, @NonNull LinearLayout locationIntent,
      @NonNull LinearLayout locationLayout, @NonNull CardView logo,
      @NonNull AppCompatButton logoutbtn, @NonNull LinearLayout notificationIntent,
      @NonNull LinearLayout notificationLayout, @NonNull LinearLayout placesIntent,
      @NonNull LinearLayout placesLayout, @NonNull LinearLayout policyIntent,
      @NonNull LinearLayout policyLayout, @NonNull AppCompatButton premiumbtn,
      @NonNull LinearLayout rateIntent, @NonNull LinearLayout rateLayout,
      @NonNull LinearLayout requestIntent, @NonNull LinearLayout requestLayout,
      @NonNull LinearLayout settingsIntent, @NonNull LinearLayout settingsLayout,
      @NonNull LinearLayout shareIntent, @NonNull LinearLayout shareLayout,
      @NonNull LinearLayout speedalertIntent, @NonNull LinearLayout speedalertLayout,
      @NonNull LinearLayout totallayout) {
    this.rootView = rootView;
    this.actionRe = actionRe;
    this.batteryIntent = batteryIntent;
    this.batteryLayout = batteryLayout;
    this.box1 = box1;
    this.box2 = box2;
    this.box3 = box3;
    this.chatIntent = chatIntent;
    this.chatLayout = chatLayout;
    this.circleIntent = circleIntent;
    this.circleLayout = circleLayout;
    this.eventsIntent = eventsIntent;
    this.eventsLayout = eventsLayout;
    this.kidlistIntent = kidlistIntent;
    this.kidlistLayout = kidlistLayout;
    this.kidlistViewline = kidlistViewline;
    this.languageIntent = languageIntent;
    this.languageLayout = languageLayout;
    this.locationIntent = locationIntent;
    this.locationLayout = locationLayout;
    this.logo = logo;
    this.logoutbtn = logoutbtn;
    this.notificationIntent = notificationIntent;
    this.notificationLayout = notificationLayout;
    this.placesIntent = placesIntent;
    this.placesLayout = placesLayout;
    this.policyIntent = policyIntent;
    this.policyLayout = policyLayout;
    this.premiumbtn = premiumbtn;
    this.rateIntent = rateIntent;
    this.rateLayout = rateLayout;
    this.requestIntent = requestIntent;
    this.requestLayout = requestLayout;
    this.settingsIntent = settingsIntent;
    this.settingsLayout = settingsLayout;
    this.shareIntent = shareIntent;
    this.shareLayout = shareLayout;
    this.speedalertIntent = speedalertIntent;
    this.speedalertLayout = speedalertLayout;
    this.totallayout = totallayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the view that bind was called with, so the caller can add the whole side bar to a
    // container or window.
    return rootView;
  }

  @NonNull
  public static SideBarListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root gets no parent layout params and is not
    // attached; the caller must place getRoot somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SideBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. The parent is
    // used here only to build fitting layout params, and the explicit addView below does any
    // attaching.
    View root = inflater.inflate(R.layout.side_bar_list, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so a layout that lacks a required id fails the same way as
    // a direct bind call.
    return bind(root);
  }

  @NonNull
  public static SideBarListBinding bind(@NonNull View rootView) {
    // Holds the id most recently tried. When a lookup fails, the block is left with id still set
    // to that value, which is how the message below knows which view was absent.
    int id;
    // Labeled block used as an early exit. Any null lookup breaks out to the throw after the
    // block, and only a pass in which every lookup succeeds reaches the return inside it.
    missingId: {
      RelativeLayout actionRe = (RelativeLayout) rootView;

      id = R.id.battery_intent;
      // findChildViewById searches the views under rootView for the id and yields null when none
      // matches. The result is assigned to a typed local, so a view of a different class under the
      // same id fails with ClassCastException instead of returning null.
      LinearLayout batteryIntent = ViewBindings.findChildViewById(rootView, id);
      if (batteryIntent == null) {
        break missingId;
      }

      id = R.id.battery_layout;
      // Example: if battery_intent is found but battery_layout is not, id now equals
      // R.id.battery_layout, the break fires, and the exception names battery_layout. Later ids
      // such as box1 are never tried.
      LinearLayout batteryLayout = ViewBindings.findChildViewById(rootView, id);
      if (batteryLayout == null) {
        break missingId;
      }

      id = R.id.box1;
      CardView box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box2;
      CardView box2 = ViewBindings.findChildViewById(rootView, id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.box3;
      CardView box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.chat_intent;
      LinearLayout chatIntent = ViewBindings.findChildViewById(rootView, id);
      if (chatIntent == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.circle_intent;
      LinearLayout circleIntent = ViewBindings.findChildViewById(rootView, id);
      if (circleIntent == null) {
        break missingId;
      }

      id = R.id.circle_layout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.events_intent;
      LinearLayout eventsIntent = ViewBindings.findChildViewById(rootView, id);
      if (eventsIntent == null) {
        break missingId;
      }

      id = R.id.events_layout;
      LinearLayout eventsLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventsLayout == null) {
        break missingId;
      }

      id = R.id.kidlist_intent;
      LinearLayout kidlistIntent = ViewBindings.findChildViewById(rootView, id);
      if (kidlistIntent == null) {
        break missingId;
      }

      id = R.id.kidlist_layout;
      LinearLayout kidlistLayout = ViewBindings.findChildViewById(rootView, id);
      if (kidlistLayout == null) {
        break missingId;
      }

      id = R.id.kidlist_viewline;
      // The separator line is fetched as a plain View, so a view of any class under
      // kidlist_viewline is accepted.
      View kidlistViewline = ViewBindings.findChildViewById(rootView, id);
      if (kidlistViewline == null) {
        break missingId;
      }

      id = R.id.language_intent;
      LinearLayout languageIntent = ViewBindings.findChildViewById(rootView, id);
      if (languageIntent == null) {
        break missingId;
      }

      id = R.id.language_layout;
      LinearLayout languageLayout = ViewBindings.findChildViewById(rootView, id);
      if (languageLayout == null) {
        break missingId;
      }

      id = R.id.location_intent;
      LinearLayout locationIntent = ViewBindings.findChildViewById(rootView, id);
      if (locationIntent == null) {
        break missingId;
      }

      id = R.id.location_layout;
      LinearLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.logo;
      // The logo is a CardView. The layout element under this id must be that class, or the typed
      // assignment fails.
      CardView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.logoutbtn;
      // Both buttons are AppCompatButton, so a plain Button under logoutbtn or premiumbtn would
      // not satisfy the lookup's type.
      AppCompatButton logoutbtn = ViewBindings.findChildViewById(rootView, id);
      if (logoutbtn == null) {
        break missingId;
      }

      id = R.id.notification_intent;
      LinearLayout notificationIntent = ViewBindings.findChildViewById(rootView, id);
      if (notificationIntent == null) {
        break missingId;
      }

      id = R.id.notification_layout;
      LinearLayout notificationLayout = ViewBindings.findChildViewById(rootView, id);
      if (notificationLayout == null) {
        break missingId;
      }

      id = R.id.places_intent;
      LinearLayout placesIntent = ViewBindings.findChildViewById(rootView, id);
      if (placesIntent == null) {
        break missingId;
      }

      id = R.id.places_layout;
      LinearLayout placesLayout = ViewBindings.findChildViewById(rootView, id);
      if (placesLayout == null) {
        break missingId;
      }

      id = R.id.policy_intent;
      LinearLayout policyIntent = ViewBindings.findChildViewById(rootView, id);
      if (policyIntent == null) {
        break missingId;
      }

      id = R.id.policy_layout;
      LinearLayout policyLayout = ViewBindings.findChildViewById(rootView, id);
      if (policyLayout == null) {
        break missingId;
      }

      id = R.id.premiumbtn;
      AppCompatButton premiumbtn = ViewBindings.findChildViewById(rootView, id);
      if (premiumbtn == null) {
        break missingId;
      }

      id = R.id.rate_intent;
      LinearLayout rateIntent = ViewBindings.findChildViewById(rootView, id);
      if (rateIntent == null) {
        break missingId;
      }

      id = R.id.rate_layout;
      LinearLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.request_intent;
      LinearLayout requestIntent = ViewBindings.findChildViewById(rootView, id);
      if (requestIntent == null) {
        break missingId;
      }

      id = R.id.request_layout;
      LinearLayout requestLayout = ViewBindings.findChildViewById(rootView, id);
      if (requestLayout == null) {
        break missingId;
      }

      id = R.id.settings_intent;
      LinearLayout settingsIntent = ViewBindings.findChildViewById(rootView, id);
      if (settingsIntent == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.share_intent;
      LinearLayout shareIntent = ViewBindings.findChildViewById(rootView, id);
      if (shareIntent == null) {
        break missingId;
      }

      id = R.id.share_layout;
      LinearLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.speedalert_intent;
      LinearLayout speedalertIntent = ViewBindings.findChildViewById(rootView, id);
      if (speedalertIntent == null) {
        break missingId;
      }

      id = R.id.speedalert_layout;
      LinearLayout speedalertLayout = ViewBindings.findChildViewById(rootView, id);
      if (speedalertLayout == null) {
        break missingId;
      }

      id = R.id.totallayout;
      // Last lookup; only if it succeeds has every required view been found.
      LinearLayout totallayout = ViewBindings.findChildViewById(rootView, id);
      if (totallayout == null) {
        break missingId;
      }

      // rootView is cast a second time here for the rootView field, while actionRe carries the
      // earlier cast of the same object.
      return new SideBarListBinding((RelativeLayout) rootView, actionRe, batteryIntent,
          batteryLayout, box1, box2, box3, chatIntent, chatLayout, circleIntent, circleLayout,
          eventsIntent, eventsLayout, kidlistIntent, kidlistLayout, kidlistViewline, languageIntent,
          languageLayout, locationIntent, locationLayout, logo, logoutbtn, notificationIntent,
          notificationLayout, placesIntent, placesLayout, policyIntent, policyLayout, premiumbtn,
          rateIntent, rateLayout, requestIntent, requestLayout, settingsIntent, settingsLayout,
          shareIntent, shareLayout, speedalertIntent, speedalertLayout, totallayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as a NullPointerException carrying that name instead of returning
    // null, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
