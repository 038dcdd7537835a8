/*
 * Binds the activity_notifications layout. It resolves seven child views, including a RecyclerView
 * and a Lottie animation view, under a ConstraintLayout root. bind checks the ids in a fixed order
 * and throws on the first absent one, naming its resource. Only a fully resolved set reaches the
 * private constructor, so no public field is ever null.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ActivityNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameLayout2;

  @NonNull
  public final LinearLayout noRecords;

  /**
   * Only the reference is held here. No adapter or layout manager is set by this class, so the
   * caller must supply both before the list shows items.
   */
  @NonNull
  public final RecyclerView notificationList;

  /**
   * A LottieAnimationView, so visibility and playback are controlled through that library rather
   * than ProgressBar.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final LinearLayout refresh;

  /**
   * An ImageView, separate from the refresh LinearLayout. Click handling is attached to whichever
   * of the two the caller chooses.
   */
  @NonNull
  public final ImageView refreshList;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Parameter order must match the call in bind; refresh and topLayout are both LinearLayout, so a
   * swap would compile unnoticed.
   */
  private ActivityNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameLayout2, @NonNull LinearLayout noRecords,
      @NonNull RecyclerView notificationList, @NonNull LottieAnimationView progressBar,
      @NonNull LinearLayout refresh, @NonNull ImageView refreshList,
      @NonNull LinearLayout topLayout) {
    this.rootView = rootView;
    this.frameLayout2 = frameLayout2;
    this.noRecords = noRecords;
    this.notificationList = notificationList;
    this.progressBar = progressBar;
    this.refresh = refresh;
    this.refreshList = refreshList;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent affects only the generated LayoutParams. The
    // conditional addView does the attaching and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // Example: with frameLayout2, no_records and notification_list present but progressBar absent,
    // the break leaves id at R.id.progressBar. The message then names that id, and refresh,
    // refresh_list and top_layout are never searched.
    missingId: {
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

      id = R.id.refresh;
      LinearLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_list;
      ImageView refreshList = ViewBindings.findChildViewById(rootView, id);
      if (refreshList == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The root cast fails with ClassCastException
      // for any root that is not a ConstraintLayout.
      return new ActivityNotificationsBinding((ConstraintLayout) rootView, frameLayout2, noRecords,
          notificationList, progressBar, refresh, refreshList, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
