/*
 * Wraps the single image view of a horizontal roster item, whose root is a CardView. bind looks up
 * user_image, throws an exception naming it if absent, and otherwise returns the binding; inflate
 * builds horizontal_list_roster_item and passes its root to bind.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;
import com.norrorel.locationsharing.ui.home.CircleImageView;

/**
 * View binding for a horizontal roster list item
 */
public final class HorizontalListRosterItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The project's own CircleImageView from the ui.home package, not the library class of the same
   * name, so the layout must declare that class under user_image.
   */
  @NonNull
  public final CircleImageView userImage;

  private HorizontalListRosterItemBinding(@NonNull CardView rootView,
      @NonNull CircleImageView userImage) {
    this.rootView = rootView;
    this.userImage = userImage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static HorizontalListRosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HorizontalListRosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.horizontal_list_roster_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HorizontalListRosterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_image;
      CircleImageView userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      // The CardView cast is checked only at run time; a different root element throws
      // ClassCastException here.
      return new HorizontalListRosterItemBinding((CardView) rootView, userImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
