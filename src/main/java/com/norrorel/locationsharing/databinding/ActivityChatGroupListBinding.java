/*
 * Exposes the views of one inflated layout as typed fields, built only through bind, which both
 * inflate methods also call. bind looks up each required child by ID in a fixed order and throws
 * on the first one missing. One child is an included layout: it is found as a plain View and
 * handed to CustomChatToolbarBinding.bind. Its views are therefore reached through a nested
 * binding rather than directly from this class.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityChatGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final RecyclerView chatGroupList;

  @NonNull
  public final TextView chooseCircleText;

  @NonNull
  public final TextView circleName;

  /**
   * A nested binding for an included layout, not a view; its root is the child found under
   * R.id.custom_toolbar.
   */
  @NonNull
  public final CustomChatToolbarBinding customToolbar;

  @NonNull
  public final EditText emailField1;

  @NonNull
  public final LinearLayout noRecords;

  @NonNull
  public final TextView orText;

  @NonNull
  public final LottieAnimationView progressBar;

  /**
   * Stores values already checked by bind; the root is the only field not produced by an ID
   * lookup.
   */
  private ActivityChatGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull LinearLayout back,
      @NonNull RecyclerView chatGroupList, @NonNull TextView chooseCircleText,
      @NonNull TextView circleName, @NonNull CustomChatToolbarBinding customToolbar,
      @NonNull EditText emailField1, @NonNull LinearLayout noRecords, @NonNull TextView orText,
      @NonNull LottieAnimationView progressBar) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.chatGroupList = chatGroupList;
    this.chooseCircleText = chooseCircleText;
    this.circleName = circleName;
    this.customToolbar = customToolbar;
    this.emailField1 = emailField1;
    this.noRecords = noRecords;
    this.orText = orText;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout parameters; when attachToParent is true
    // the root is added below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_chat_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatGroupListBinding bind(@NonNull View rootView) {
    // Tracks the latest lookup, so breaking out of the labeled block leaves it naming the missing
    // view, while a complete pass returns from inside.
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

      id = R.id.chat_group_list;
      RecyclerView chatGroupList = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupList == null) {
        break missingId;
      }

      id = R.id.choose_circle_text;
      TextView chooseCircleText = ViewBindings.findChildViewById(rootView, id);
      if (chooseCircleText == null) {
        break missingId;
      }

      id = R.id.circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      // Typed as View because only the included layout's root is needed here; its specific class
      // is left to the nested bind.
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a found view, and
      // it runs before emailField1 and the later views are looked up.
      CustomChatToolbarBinding binding_customToolbar = CustomChatToolbarBinding.bind(customToolbar);

      id = R.id.emailField1;
      EditText emailField1 = ViewBindings.findChildViewById(rootView, id);
      if (emailField1 == null) {
        break missingId;
      }

      id = R.id.no_records;
      LinearLayout noRecords = ViewBindings.findChildViewById(rootView, id);
      if (noRecords == null) {
        break missingId;
      }

      id = R.id.or_text;
      TextView orText = ViewBindings.findChildViewById(rootView, id);
      if (orText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all lookups, so a wrong root type
      // surfaces as ClassCastException only when every child exists.
      return new ActivityChatGroupListBinding((ConstraintLayout) rootView, adaptiveBanner, back,
          chatGroupList, chooseCircleText, circleName, binding_customToolbar, emailField1, noRecords,
          orText, progressBar);
    }
    // Yields "package:id/name" for the first missing view, e.g.
    // "com.norrorel.locationsharing:id/back".
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned on this path, and callers see the missing view's full resource name
    // in the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
