/*
 * Holds direct references to nine child views of one item layout, so callers reach them without
 * repeated ID lookups. Both inflate overloads build the view tree from the layout resource and
 * pass it to bind, which can also be called on a view that already exists. bind resolves each
 * child in turn and either builds the object from all of them or throws an exception naming the
 * first ID it could not find. The fields never change after construction.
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
import com.norrorel.locationsharing.ui.home.CircleImageView;

public final class ParentsAdapterLayoutItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView ProfileImage;

  @NonNull
  public final LinearLayout cardAddress;

  @NonNull
  public final LinearLayout circleByLayout1;

  @NonNull
  public final CardView editCard;

  @NonNull
  public final ImageView editName;

  @NonNull
  public final TextView email;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind, which passes a non-null value for every parameter.
   */
  private ParentsAdapterLayoutItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView ProfileImage, @NonNull LinearLayout cardAddress,
      @NonNull LinearLayout circleByLayout1, @NonNull CardView editCard,
      @NonNull ImageView editName, @NonNull TextView email, @NonNull TextView phone,
      @NonNull LottieAnimationView progressBar, @NonNull TextView userName) {
    this.rootView = rootView;
    this.ProfileImage = ProfileImage;
    this.cardAddress = cardAddress;
    this.circleByLayout1 = circleByLayout1;
    this.editCard = editCard;
    this.editName = editName;
    this.email = email;
    this.phone = phone;
    this.progressBar = progressBar;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ParentsAdapterLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout attributes
    // against, so callers placing the item inside a container usually use the three-argument
    // overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ParentsAdapterLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params for the root
    // while still returning the inflated root rather than the parent. Adding the root by hand
    // afterwards keeps bind working on the item's own top view.
    View root = inflater.inflate(R.layout.parents_adapter_layout_item, parent, false);
    // The parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParentsAdapterLayoutItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves this labelled block and skips the return, so control falls through to the
    // throw with id still set to the lookup that failed. For example, if email and phone are both
    // absent, id is R.id.email when the block exits and phone is never checked.
    missingId: {
      id = R.id.Profile_image;
      CircleImageView ProfileImage = ViewBindings.findChildViewById(rootView, id);
      if (ProfileImage == null) {
        break missingId;
      }

      id = R.id.card_address;
      LinearLayout cardAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardAddress == null) {
        break missingId;
      }

      id = R.id.circle_by_layout1;
      LinearLayout circleByLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (circleByLayout1 == null) {
        break missingId;
      }

      id = R.id.edit_card;
      CardView editCard = ViewBindings.findChildViewById(rootView, id);
      if (editCard == null) {
        break missingId;
      }

      id = R.id.edit_name;
      ImageView editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a ConstraintLayout,
      // even when all nine children are present.
      return new ParentsAdapterLayoutItemBinding((ConstraintLayout) rootView, ProfileImage,
          cardAddress, circleByLayout1, editCard, editName, email, phone, progressBar, userName);
    }
    // The String shares its name with the block label; Java keeps labels and variables in separate
    // namespaces, so the two do not clash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
