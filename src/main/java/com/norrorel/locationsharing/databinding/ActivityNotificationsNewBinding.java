/*
 * Binds the activity_notifications_new layout. It resolves eight direct child views and one
 * included toolbar, which is wrapped in its own CustomNotificationToolbarBinding. bind walks the
 * ids in a fixed order, builds the nested binding as soon as the toolbar view is found, and throws
 * on the first absent id with its resource name. Only after every step succeeds does it call the
 * private constructor, so every public field, including the nested binding, is set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ActivityNotificationsNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final LinearLayout back;

  /**
   * Held as a nested binding, not a View. Its own fields give access to the toolbar's children,
   * and that binding's getRoot gives the toolbar view itself.
   */
  @NonNull
  public final CustomNotificationToolbarBinding customToolbar;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final LinearLayout noRecords;

  @NonNull
  public final RecyclerView notificationList;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Only bind calls this. back and topLayout are both LinearLayout, and adaptiveBanner and
   * frameLayout2 are both FrameLayout, so argument order must stay aligned with the call in bind.
   */
  private ActivityNotificationsNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull LinearLayout back,
      @NonNull CustomNotificationToolbarBinding customToolbar, @NonNull FrameLayout frameLayout2,
      @NonNull LinearLayout noRecords, @NonNull RecyclerView notificationList,
      @NonNull LottieAnimationView progressBar, @NonNull TextView textView,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.customToolbar = customToolbar;
    this.frameLayout2 = frameLayout2;
    this.noRecords = noRecords;
    this.notificationList = notificationList;
    this.progressBar = progressBar;
    this.textView = textView;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes only the LayoutParams here. Attachment happens in the branch below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_notifications_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The first failed lookup breaks out with id holding that view's id. Example: if
    // adaptive_banner and back exist but custom_toolbar does not, id is R.id.custom_toolbar and
    // the nested bind is never attempted.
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
      // Looked up as a plain View because it is handed straight to the nested binding, which does
      // its own typed lookups.
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // Runs before frameLayout2 and the remaining ids are checked. Any exception from the nested
      // bind therefore surfaces before this method reports a missing later view.
      CustomNotificationToolbarBinding binding_customToolbar = CustomNotificationToolbarBinding.bind(customToolbar);

      id = R.id.frameLayout2;
      FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout2 == null) {
        break missingId;
      }

      id = R.id.no_records;
      LinearLayout noRecords = ViewBindings.findChildViewById(rootView, id);
      if (noRecords == null) {
        break missingId;
      }

      id = R.id.notification_list;
      RecyclerView notificationList = ViewBindings.findChildViewById(rootView, id);
      if (notificationList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Passes the nested binding object, not the raw toolbar view. The cast requires the root to
      // be a ConstraintLayout.
      return new ActivityNotificationsNewBinding((ConstraintLayout) rootView, adaptiveBanner, back,
          binding_customToolbar, frameLayout2, noRecords, notificationList, progressBar, textView,
          topLayout);
    }
    // Builds the message from the full resource name, in package:type/entry form, of the first id
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
