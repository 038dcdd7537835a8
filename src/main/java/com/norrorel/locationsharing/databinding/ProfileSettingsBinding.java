/*
 * Holds references to twenty-seven views of a profile settings layout, covering editable name,
 * number and email rows, a delete-all row, a circles list, a banner container and a loading
 * animation. Both inflate overloads build the view tree and pass it to bind. bind finds twenty-six
 * of the views by ID in field order and takes the root itself as navHeaderLayout. It either
 * returns a fully populated instance or throws an exception naming the first missing ID. Fields
 * are final and set once, in the private constructor.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ProfileSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final LinearLayout addresslayout;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final LinearLayout callLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final LinearLayout circlesLayout;

  /**
   * Only the reference is kept; no adapter or layout manager is set on this list here, so the
   * caller must supply them before items appear.
   */
  @NonNull
  public final RecyclerView circlesProfile;

  @NonNull
  public final TextView deleteAllData;

  @NonNull
  public final LinearLayout deleteAllLayout;

  @NonNull
  public final ImageView editImg;

  @NonNull
  public final ImageView editNumber;

  @NonNull
  public final ImageView editPhoneNumber;

  @NonNull
  public final LinearLayout editUserNumber;

  @NonNull
  public final LinearLayout editUserProfile;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final CardView linearLayout1;

  @NonNull
  public final CardView linearLayout2;

  @NonNull
  public final CardView linearLayout6;

  @NonNull
  public final ImageView navClose;

  /**
   * Not looked up by ID; bind assigns the root view to it, so it cannot trigger the missing-ID
   * path.
   */
  @NonNull
  public final ConstraintLayout navHeaderLayout;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView userEmailProfile;

  @NonNull
  public final FrameLayout userIconLayout;

  @NonNull
  public final TextView userLocationProfile;

  @NonNull
  public final TextView userNumberProfile;

  @NonNull
  public final TextView userProfileName;

  /**
   * This CircleImageView is the de.hdodenhof class, not
   * com.norrorel.locationsharing.ui.home.CircleImageView used in ParentsAdapterLayoutItemBinding.
   * The view declared under user_profile_pic must be an instance of the imported class, or the
   * assignment from findChildViewById throws ClassCastException.
   */
  @NonNull
  public final CircleImageView userProfilePic;

  /**
   * Parameter order must match the argument list in bind. Many neighbours share a type
   * (linearLayout1, linearLayout2 and linearLayout6 are CardViews; editImg, editNumber and
   * editPhoneNumber are ImageViews; the last user fields are TextViews), so a swap compiles but
   * silently binds the wrong view.
   */
  private ProfileSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull LinearLayout addresslayout,
      @NonNull ImageView backIcon, @NonNull LinearLayout callLayout, @NonNull CardView card,
      @NonNull LinearLayout circlesLayout, @NonNull RecyclerView circlesProfile,
      @NonNull TextView deleteAllData, @NonNull LinearLayout deleteAllLayout,
      @NonNull ImageView editImg, @NonNull ImageView editNumber, @NonNull ImageView editPhoneNumber,
      @NonNull LinearLayout editUserNumber, @NonNull LinearLayout editUserProfile,
      @NonNull LinearLayout emailLayout, @NonNull CardView linearLayout1,
      @NonNull CardView linearLayout2, @NonNull CardView linearLayout6, @NonNull ImageView navClose,
      @NonNull ConstraintLayout navHeaderLayout, @NonNull LottieAnimationView progressBar,
      @NonNull TextView userEmailProfile, @NonNull FrameLayout userIconLayout,
      @NonNull TextView userLocationProfile, @NonNull TextView userNumberProfile,
      @NonNull TextView userProfileName,
      @NonNull CircleImageView userProfilePic) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.addresslayout = addresslayout;
    this.backIcon = backIcon;
    this.callLayout = callLayout;
    this.card = card;
    this.circlesLayout = circlesLayout;
    this.circlesProfile = circlesProfile;
    this.deleteAllData = deleteAllData;
    this.deleteAllLayout = deleteAllLayout;
    this.editImg = editImg;
    this.editNumber = editNumber;
    this.editPhoneNumber = editPhoneNumber;
    this.editUserNumber = editUserNumber;
    this.editUserProfile = editUserProfile;
    this.emailLayout = emailLayout;
    this.linearLayout1 = linearLayout1;
    this.linearLayout2 = linearLayout2;
    this.linearLayout6 = linearLayout6;
    this.navClose = navClose;
    this.navHeaderLayout = navHeaderLayout;
    this.progressBar = progressBar;
    this.userEmailProfile = userEmailProfile;
    this.userIconLayout = userIconLayout;
    this.userLocationProfile = userLocationProfile;
    this.userNumberProfile = userNumberProfile;
    this.userProfileName = userProfileName;
    this.userProfilePic = userProfilePic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout attributes have no container to resolve against; use the
    // three-argument overload when the view will sit in one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout's own root, which bind needs as a ConstraintLayout;
    // adding it by hand afterwards gives the same attachment without changing what bind receives.
    View root = inflater.inflate(R.layout.profile_settings, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor call and falling
    // through to the throw. The order matters only for which ID is reported: with both back_icon
    // and email_layout missing, the message names back_icon and the remaining lookups are not run.
    missingId: {
      id = R.id.adaptive_banner;
      // findChildViewById searches only the descendants of rootView, so an ID that exists in a
      // different layout does not satisfy this check.
      FrameLayout adaptiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBanner == null) {
        break missingId;
      }

      id = R.id.addresslayout;
      LinearLayout addresslayout = ViewBindings.findChildViewById(rootView, id);
      if (addresslayout == null) {
        break missingId;
      }

      id = R.id.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.call_layout;
      LinearLayout callLayout = ViewBindings.findChildViewById(rootView, id);
      if (callLayout == null) {
        break missingId;
      }

      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.circles_layout;
      LinearLayout circlesLayout = ViewBindings.findChildViewById(rootView, id);
      if (circlesLayout == null) {
        break missingId;
      }

      id = R.id.circles_profile;
      // Found by ID like the other children; its items are not inspected, so an empty list still
      // binds.
      RecyclerView circlesProfile = ViewBindings.findChildViewById(rootView, id);
      if (circlesProfile == null) {
        break missingId;
      }

      id = R.id.delete_all_data;
      TextView deleteAllData = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllData == null) {
        break missingId;
      }

      id = R.id.delete_all_layout;
      LinearLayout deleteAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteAllLayout == null) {
        break missingId;
      }

      id = R.id.edit_img;
      ImageView editImg = ViewBindings.findChildViewById(rootView, id);
      if (editImg == null) {
        break missingId;
      }

      id = R.id.edit_number;
      ImageView editNumber = ViewBindings.findChildViewById(rootView, id);
      if (editNumber == null) {
        break missingId;
      }

      id = R.id.edit_phone_number;
      ImageView editPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (editPhoneNumber == null) {
        break missingId;
      }

      id = R.id.edit_user_number;
      LinearLayout editUserNumber = ViewBindings.findChildViewById(rootView, id);
      if (editUserNumber == null) {
        break missingId;
      }

      id = R.id.edit_user_profile;
      LinearLayout editUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (editUserProfile == null) {
        break missingId;
      }

      id = R.id.email_layout;
      LinearLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout1;
      CardView linearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout1 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      CardView linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      // This is the third CardView in a row; its name differs from its type, as with linearLayout1
      // and linearLayout2.
      id = R.id.linearLayout6;
      CardView linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.nav_close;
      ImageView navClose = ViewBindings.findChildViewById(rootView, id);
      if (navClose == null) {
        break missingId;
      }

      // The cast runs between the nav_close and progressBar lookups. A root that is not a
      // ConstraintLayout throws ClassCastException here, before progressBar through
      // user_profile_pic are checked; with such a root and user_profile_pic missing, the error is
      // the cast failure, not the missing-ID message.
      ConstraintLayout navHeaderLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_email_profile;
      TextView userEmailProfile = ViewBindings.findChildViewById(rootView, id);
      if (userEmailProfile == null) {
        break missingId;
      }

      id = R.id.user_icon_layout;
      FrameLayout userIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (userIconLayout == null) {
        break missingId;
      }

      id = R.id.user_location_profile;
      TextView userLocationProfile = ViewBindings.findChildViewById(rootView, id);
      if (userLocationProfile == null) {
        break missingId;
      }

      id = R.id.user_number_profile;
      TextView userNumberProfile = ViewBindings.findChildViewById(rootView, id);
      if (userNumberProfile == null) {
        break missingId;
      }

      id = R.id.user_profile_name;
      TextView userProfileName = ViewBindings.findChildViewById(rootView, id);
      if (userProfileName == null) {
        break missingId;
      }

      id = R.id.user_profile_pic;
      // The last lookup: reaching the return below means all twenty-six ID lookups succeeded.
      CircleImageView userProfilePic = ViewBindings.findChildViewById(rootView, id);
      if (userProfilePic == null) {
        break missingId;
      }

      // navHeaderLayout is passed first as rootView and again as its own field, so getRoot and
      // navHeaderLayout return the same view.
      return new ProfileSettingsBinding(navHeaderLayout, adaptiveBanner, addresslayout, backIcon,
          callLayout, card, circlesLayout, circlesProfile, deleteAllData, deleteAllLayout, editImg,
          editNumber, editPhoneNumber, editUserNumber, editUserProfile, emailLayout, linearLayout1,
          linearLayout2, linearLayout6, navClose, navHeaderLayout, progressBar, userEmailProfile,
          userIconLayout, userLocationProfile, userNumberProfile, userProfileName, userProfilePic);
    }
    // getResourceName returns the full "package:type/entry" form, such as
    // com.norrorel.locationsharing:id/nav_close. The message therefore names both the layout's
    // package and the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is a NullPointerException carrying the resource name, not an
    // IllegalStateException, so callers catching failures from bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
