/*
 * Gives typed access to the views of a kids_adapter_layout_item view tree. An instance is created
 * through inflate, which always delegates to bind, or through bind on a view that already exists.
 * bind checks nine required views in order and builds the instance only when none is missing, so
 * every field is non-null afterwards. The profile image is typed as the app's CircleImageView, so
 * the layout must declare that class under Profile_image.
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

public final class KidsAdapterLayoutItemBinding implements ViewBinding {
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
   * Private and called only from bind, with parameters in the same order as the fields and the
   * constructor call there.
   */
  private KidsAdapterLayoutItemBinding(@NonNull ConstraintLayout rootView,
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
  public static KidsAdapterLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsAdapterLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the item take layout params from parent without
    // being added. Only attachToParent true adds it, through addView, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.kids_adapter_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsAdapterLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that was not
    // found. With several views missing, the earliest in this order, starting with Profile_image,
    // is the one reported.
    missingId: {
      id = R.id.Profile_image;
      // The generic lookup returns whatever view holds the id, and this assignment casts it to
      // CircleImageView. A plain ImageView in the layout would throw ClassCastException here.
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

      // Reached only when all nine lookups return views. The root itself must be a
      // ConstraintLayout for this cast to succeed.
      return new KidsAdapterLayoutItemBinding((ConstraintLayout) rootView, ProfileImage,
          cardAddress, circleByLayout1, editCard, editName, email, phone, progressBar, userName);
    }
    // The message carries the full resource name of the first missing id, for example
    // com.norrorel.locationsharing:id/user_name if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
