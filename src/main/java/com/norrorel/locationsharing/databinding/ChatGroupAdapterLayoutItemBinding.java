/*
 * Holds final references to the eight required child views of one chat_group_adapter_layout_item
 * tree, which has a LinearLayout root, so an item's views can be filled without repeated ID
 * searches. inflate creates the tree and passes it to bind. bind finds each child by ID in order
 * and builds the instance only if all are present; otherwise it throws, naming the missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class ChatGroupAdapterLayoutItemBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardAddress;

  @NonNull
  public final TextView chatCode1;

  @NonNull
  public final LinearLayout circleByLayout1;

  @NonNull
  public final LinearLayout listImage;

  @NonNull
  public final TextView name1;

  @NonNull
  public final ImageView profileImage;

  /**
   * Typed as LottieAnimationView, so animation control goes through that class's API rather than
   * through a platform ProgressBar.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView type1;

  private ChatGroupAdapterLayoutItemBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardAddress, @NonNull TextView chatCode1,
      @NonNull LinearLayout circleByLayout1, @NonNull LinearLayout listImage,
      @NonNull TextView name1, @NonNull ImageView profileImage,
      @NonNull LottieAnimationView progressBar, @NonNull TextView type1) {
    this.rootView = rootView;
    this.cardAddress = cardAddress;
    this.chatCode1 = chatCode1;
    this.circleByLayout1 = circleByLayout1;
    this.listImage = listImage;
    this.name1 = name1;
    this.profileImage = profileImage;
    this.progressBar = progressBar;
    this.type1 = type1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupAdapterLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When used as a list row, pass the list as parent with attachToParent false, so the row gets
   * the parent's layout params while the list decides when to add it.
   */
  @NonNull
  public static ChatGroupAdapterLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_group_adapter_layout_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupAdapterLayoutItemBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block and reports the ID that was missing.
    int id;
    missingId: {
      id = R.id.card_address;
      CardView cardAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardAddress == null) {
        break missingId;
      }

      id = R.id.chat_code1;
      TextView chatCode1 = ViewBindings.findChildViewById(rootView, id);
      if (chatCode1 == null) {
        break missingId;
      }

      id = R.id.circle_by_layout1;
      LinearLayout circleByLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (circleByLayout1 == null) {
        break missingId;
      }

      id = R.id.list_image;
      LinearLayout listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.name1;
      TextView name1 = ViewBindings.findChildViewById(rootView, id);
      if (name1 == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      // Example: if every earlier view is present but progressBar is missing, id equals
      // R.id.progressBar at the break, and the exception names that ID.
      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.type1;
      TextView type1 = ViewBindings.findChildViewById(rootView, id);
      if (type1 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ChatGroupAdapterLayoutItemBinding((LinearLayout) rootView, cardAddress, chatCode1,
          circleByLayout1, listImage, name1, profileImage, progressBar, type1);
    }
    // Turns the numeric ID into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
