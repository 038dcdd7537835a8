/*
 * Holds typed references to the views of the circles_list_roster_item layout, so callers reach
 * them without repeated id lookups. Either inflate overload inflates the layout and hands its root
 * to bind. bind can also be called directly on a view inflated elsewhere. bind finds eleven
 * required children by id and passes them, with the root, to the private constructor. If a child
 * is missing, binding stops with a NullPointerException that names its id, so a returned instance
 * always has every field set. All fields are final and assigned once, so they point at the views
 * found at bind time.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class CirclesListRosterItemBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot. bind casts it to ConstraintLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout abc;

  @NonNull
  public final TextView circleAt;

  @NonNull
  public final LinearLayout circleByCard;

  @NonNull
  public final LinearLayout circleByCardMai;

  @NonNull
  public final LinearLayout circleByLayout;

  @NonNull
  public final TextView circleName;

  /**
   * This RecyclerView, found under R.id.circles_members, gets no adapter or layout manager here;
   * the caller must supply both.
   */
  @NonNull
  public final RecyclerView circlesMembers;

  @NonNull
  public final ImageView editCircle;

  @NonNull
  public final CardView linearLayout6;

  @NonNull
  public final TextView primaryTxt;

  @NonNull
  public final AppCompatRadioButton selectCircle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private CirclesListRosterItemBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout abc,
      @NonNull TextView circleAt, @NonNull LinearLayout circleByCard,
      @NonNull LinearLayout circleByCardMai, @NonNull LinearLayout circleByLayout,
      @NonNull TextView circleName, @NonNull RecyclerView circlesMembers,
      @NonNull ImageView editCircle, @NonNull CardView linearLayout6,
      @NonNull TextView primaryTxt, @NonNull AppCompatRadioButton selectCircle) {
    this.rootView = rootView;
    this.abc = abc;
    this.circleAt = circleAt;
    this.circleByCard = circleByCard;
    this.circleByCardMai = circleByCardMai;
    this.circleByLayout = circleByLayout;
    this.circleName = circleName;
    this.circlesMembers = circlesMembers;
    this.editCircle = editCircle;
    this.linearLayout6 = linearLayout6;
    this.primaryTxt = primaryTxt;
    this.selectCircle = selectCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirclesListRosterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirclesListRosterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent, and that root is what bind receives. The parent, when given, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.circles_list_roster_item, parent, false);
    // Attaching is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirclesListRosterItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first one missing, breaks out with its id.
    int id;
    // Lookups run in field order, starting with R.id.abc, so when several children are absent only
    // the first in this order is reported.
    missingId: {
      id = R.id.abc;
      // findChildViewById searches the root's descendants, so each required view must sit inside
      // the root rather than be the root itself.
      LinearLayout abc = ViewBindings.findChildViewById(rootView, id);
      if (abc == null) {
        break missingId;
      }

      id = R.id.circle_at;
      TextView circleAt = ViewBindings.findChildViewById(rootView, id);
      if (circleAt == null) {
        break missingId;
      }

      id = R.id.circle_by_card;
      LinearLayout circleByCard = ViewBindings.findChildViewById(rootView, id);
      if (circleByCard == null) {
        break missingId;
      }

      id = R.id.circle_by_card_mai;
      LinearLayout circleByCardMai = ViewBindings.findChildViewById(rootView, id);
      if (circleByCardMai == null) {
        break missingId;
      }

      id = R.id.circle_by_layout;
      LinearLayout circleByLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleByLayout == null) {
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

      id = R.id.editCircle;
      ImageView editCircle = ViewBindings.findChildViewById(rootView, id);
      if (editCircle == null) {
        break missingId;
      }

      id = R.id.linearLayout6;
      CardView linearLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout6 == null) {
        break missingId;
      }

      id = R.id.primary_txt;
      TextView primaryTxt = ViewBindings.findChildViewById(rootView, id);
      if (primaryTxt == null) {
        break missingId;
      }

      id = R.id.select_circle;
      AppCompatRadioButton selectCircle = ViewBindings.findChildViewById(rootView, id);
      if (selectCircle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. A root that is not a ConstraintLayout then
      // throws ClassCastException rather than this method's NullPointerException.
      return new CirclesListRosterItemBinding((ConstraintLayout) rootView, abc, circleAt,
          circleByCard, circleByCardMai, circleByLayout, circleName, circlesMembers, editCircle,
          linearLayout6, primaryTxt, selectCircle);
    }
    // id still holds the id whose lookup returned null. Its full resource name makes the message
    // readable, e.g. com.norrorel.locationsharing:id/circle_at when circle_at is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // No partially filled binding is ever returned; a layout missing any required view ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
