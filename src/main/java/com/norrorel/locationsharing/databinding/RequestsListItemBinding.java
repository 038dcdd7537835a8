/*
 * Binds one request row from the requests_list_item layout: accept and reject images, a card, a
 * layout, and a name text. inflate builds the row, adds it to the given parent when asked, and
 * hands it to bind. bind requires five of the six children and throws NullPointerException naming
 * the first one missing. rejectusericonImg is looked up without that check, so code using this
 * binding must null-check it before use.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class RequestsListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView acceptRequest;

  public final CardView circleByCard;

  public final LinearLayout rejectLayout;

  public final ImageView rejectRequest;

  /**
   * The only field here that can be null; bind stores whatever the lookup returns.
   */
  public final ImageView rejectusericonImg;

  public final TextView requestName;

  private RequestsListItemBinding(ConstraintLayout rootView, ImageView acceptRequest,
      CardView circleByCard, LinearLayout rejectLayout, ImageView rejectRequest,
      ImageView rejectusericonImg, TextView requestName) {
    this.rootView = rootView;
    this.acceptRequest = acceptRequest;
    this.circleByCard = circleByCard;
    this.rejectLayout = rejectLayout;
    this.rejectRequest = rejectRequest;
    this.rejectusericonImg = rejectusericonImg;
    this.requestName = requestName;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RequestsListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a non-null parent and attachToParent false, the row gets layout params suited to that
   * parent but stays detached, for containers that attach their children themselves.
   */
  public static RequestsListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.requests_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RequestsListItemBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.accept_request;
      ImageView acceptRequest = ViewBindings.findChildViewById(rootView, id);
      if (acceptRequest == null) {
        break missingId;
      }

      id = R.id.circle_by_card;
      CardView circleByCard = ViewBindings.findChildViewById(rootView, id);
      if (circleByCard == null) {
        break missingId;
      }

      id = R.id.reject_layout;
      LinearLayout rejectLayout = ViewBindings.findChildViewById(rootView, id);
      if (rejectLayout == null) {
        break missingId;
      }

      id = R.id.reject_request;
      ImageView rejectRequest = ViewBindings.findChildViewById(rootView, id);
      if (rejectRequest == null) {
        break missingId;
      }

      // Optional view: may be absent from some layout variants.
      ImageView rejectusericonImg = ViewBindings.findChildViewById(rootView, R.id.rejectusericon_img);

      // id is not reassigned for the optional lookup above, so it moves straight from
      // reject_request to request_name, and a null rejectusericonImg can never reach the error
      // path.
      id = R.id.request_name;
      TextView requestName = ViewBindings.findChildViewById(rootView, id);
      if (requestName == null) {
        break missingId;
      }

      // rejectusericonImg is passed through as found, null included.
      return new RequestsListItemBinding((ConstraintLayout) rootView, acceptRequest, circleByCard,
          rejectLayout, rejectRequest, rejectusericonImg, requestName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
