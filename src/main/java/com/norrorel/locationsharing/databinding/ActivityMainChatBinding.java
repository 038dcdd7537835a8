/*
 * Gives typed access to every ID-bearing view of the chat screen layout: the message list and
 * input, the send and add buttons, the member list, the empty-state and loading views, and a
 * nested toolbar binding. An inflate call builds the tree and hands its root to bind. bind looks
 * up fourteen children in a fixed order and stops at the first one that is missing. It throws a
 * NullPointerException naming that view's ID, so a complete binding never holds null fields.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class ActivityMainChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addMessageImageView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final TextView circleName;

  @NonNull
  public final RecyclerView circlesMembers;

  /**
   * Holds a nested binding rather than a view, so the toolbar's own children are reached through
   * this field.
   */
  @NonNull
  public final ChatToolbarBinding customToolbar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout4;

  /**
   * Each field is typed by the view class used in the layout, not by its name, so linearLayout5 is
   * a FrameLayout and progressBar is an animation view.
   */
  @NonNull
  public final FrameLayout linearLayout5;

  @NonNull
  public final LinearLayout memberslayout;

  @NonNull
  public final EditText messageEditText;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final LinearLayout noRecords;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final ImageView sendButton;

  /**
   * Private, so every instance comes from bind after all fourteen lookups have succeeded.
   */
  private ActivityMainChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addMessageImageView, @NonNull LinearLayout back,
      @NonNull TextView circleName, @NonNull RecyclerView circlesMembers,
      @NonNull ChatToolbarBinding customToolbar, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout4, @NonNull FrameLayout linearLayout5,
      @NonNull LinearLayout memberslayout, @NonNull EditText messageEditText,
      @NonNull RecyclerView messageRecyclerView, @NonNull LinearLayout noRecords,
      @NonNull LottieAnimationView progressBar, @NonNull ImageView sendButton) {
    this.rootView = rootView;
    this.addMessageImageView = addMessageImageView;
    this.back = back;
    this.circleName = circleName;
    this.circlesMembers = circlesMembers;
    this.customToolbar = customToolbar;
    this.linearLayout = linearLayout;
    this.linearLayout4 = linearLayout4;
    this.linearLayout5 = linearLayout5;
    this.memberslayout = memberslayout;
    this.messageEditText = messageEditText;
    this.messageRecyclerView = messageRecyclerView;
    this.noRecords = noRecords;
    this.progressBar = progressBar;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs. parent,
    // if given, only supplies layout params until it is attached below.
    View root = inflater.inflate(R.layout.activity_main_chat, parent, false);
    // When this is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view, used in the error below.
    int id;
    // The order of the lookups below decides which ID is reported. If both back and sendButton are
    // absent, the error names back, because it is checked first.
    missingId: {
      id = R.id.addMessageImageView;
      ImageView addMessageImageView = ViewBindings.findChildViewById(rootView, id);
      if (addMessageImageView == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.circle_name;
      TextView circleName = ViewBindings.findChildViewById(rootView, id);
      if (circleName == null) {
        break missingId;
      }

      id = R.id.circles_members;
      RecyclerView circlesMembers = ViewBindings.findChildViewById(rootView, id);
      if (circlesMembers == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      // Found as a plain View because its children are resolved by the nested binding, not by this
      // class.
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // Binding here makes a missing view inside the toolbar fail before any of the later lookups
      // run.
      ChatToolbarBinding binding_customToolbar = ChatToolbarBinding.bind(customToolbar);

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout4;
      LinearLayout linearLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4 == null) {
        break missingId;
      }

      id = R.id.linearLayout5;
      FrameLayout linearLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout5 == null) {
        break missingId;
      }

      id = R.id.memberslayout;
      LinearLayout memberslayout = ViewBindings.findChildViewById(rootView, id);
      if (memberslayout == null) {
        break missingId;
      }

      id = R.id.messageEditText;
      EditText messageEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageEditText == null) {
        break missingId;
      }

      id = R.id.messageRecyclerView;
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.no_records;
      LinearLayout noRecords = ViewBindings.findChildViewById(rootView, id);
      if (noRecords == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendButton;
      ImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose root is another type throws
      // ClassCastException instead of the missing-view error.
      return new ActivityMainChatBinding((ConstraintLayout) rootView, addMessageImageView, back,
          circleName, circlesMembers, binding_customToolbar, linearLayout, linearLayout4,
          linearLayout5, memberslayout, messageEditText, messageRecyclerView, noRecords,
          progressBar, sendButton);
    }
    // getResourceName turns the integer ID into its package:type/name form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
