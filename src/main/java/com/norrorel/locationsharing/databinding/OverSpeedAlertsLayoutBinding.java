/*
 * Binds the over_speed_alerts_layout screen, giving typed access to a banner FrameLayout, a
 * RecyclerView, a Lottie progress animation, a text view and two LinearLayouts. It also holds the
 * included toolbar as a nested OkToolbarBinding. inflate builds the layout and hands its root to
 * bind. bind checks seven ids in a fixed order and, for custom_toolbar, delegates to
 * OkToolbarBinding.bind so the toolbar's own children are checked as well. The root must be a
 * ConstraintLayout, as bind casts it to one.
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

public final class OverSpeedAlertsLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final RecyclerView circleUserList;

  /**
   * A nested binding, not a view: its getRoot() is the included Toolbar, and its fields reach that
   * toolbar's back button, OK button and title.
   */
  @NonNull
  public final OkToolbarBinding customToolbar;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout top;

  private OverSpeedAlertsLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull LinearLayout back,
      @NonNull RecyclerView circleUserList, @NonNull OkToolbarBinding customToolbar,
      @NonNull LottieAnimationView progressBar, @NonNull TextView textView,
      @NonNull LinearLayout top) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.circleUserList = circleUserList;
    this.customToolbar = customToolbar;
    this.progressBar = progressBar;
    this.textView = textView;
    this.top = top;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverSpeedAlertsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverSpeedAlertsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Ties this binding to R.layout.over_speed_alerts_layout; bind alone works on any root with
    // the same ids.
    View root = inflater.inflate(R.layout.over_speed_alerts_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverSpeedAlertsLayoutBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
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

      id = R.id.circle_user_list;
      RecyclerView circleUserList = ViewBindings.findChildViewById(rootView, id);
      if (circleUserList == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      // Found as a plain View because only its presence is checked here; its Toolbar type is
      // enforced by the cast inside OkToolbarBinding.bind.
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // Can throw its own missing-view exception before progressBar, textView and top are checked;
      // for example, with toolbar_title absent from the toolbar and top absent too, the message
      // names toolbar_title.
      OkToolbarBinding binding_customToolbar = OkToolbarBinding.bind(customToolbar);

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

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // Runs only after every lookup, including the nested toolbar binding, has succeeded.
      return new OverSpeedAlertsLayoutBinding((ConstraintLayout) rootView, adaptiveBanner, back,
          circleUserList, binding_customToolbar, progressBar, textView, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
