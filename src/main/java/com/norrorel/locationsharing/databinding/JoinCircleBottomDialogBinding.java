/*
 * Binds the join_circle_bottom_dialog layout to typed fields. The inflate overloads build the view
 * tree and hand it to bind, which finds seven required views under the root and passes them, with
 * the root, to the private constructor. Unlike the join_circle binding, join_new_circle and
 * scan_to_join are typed as AppCompatButton here, so the same ids map to different widget types in
 * each layout. No nested binding is involved, and any missing id stops bind with an exception that
 * names it.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class JoinCircleBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout createcirclecancelimage;

  @NonNull
  public final TextView createcircletext;

  @NonNull
  public final AppCompatButton joinNewCircle;

  @NonNull
  public final LinearLayout joincircllelayout;

  @NonNull
  public final EditText newCircleCode;

  @NonNull
  public final TextView qrinfotextview;

  @NonNull
  public final AppCompatButton scanToJoin;

  /**
   * Private, and parameter order matches both the fields and the call in bind, so adding a view
   * means updating all three together.
   */
  private JoinCircleBottomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout createcirclecancelimage, @NonNull TextView createcircletext,
      @NonNull AppCompatButton joinNewCircle, @NonNull LinearLayout joincircllelayout,
      @NonNull EditText newCircleCode, @NonNull TextView qrinfotextview,
      @NonNull AppCompatButton scanToJoin) {
    this.rootView = rootView;
    this.createcirclecancelimage = createcirclecancelimage;
    this.createcircletext = createcircletext;
    this.joinNewCircle = joinNewCircle;
    this.joincircllelayout = joincircllelayout;
    this.newCircleCode = newCircleCode;
    this.qrinfotextview = qrinfotextview;
    this.scanToJoin = scanToJoin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JoinCircleBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JoinCircleBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout's own root comes back; attachToParent true
    // then adds it with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.join_circle_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JoinCircleBottomDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in this order and the first null jumps to the throw below. If several views
    // are missing, only createcirclecancelimage, or whichever comes first, is named.
    missingId: {
      id = R.id.createcirclecancelimage;
      LinearLayout createcirclecancelimage = ViewBindings.findChildViewById(rootView, id);
      if (createcirclecancelimage == null) {
        break missingId;
      }

      id = R.id.createcircletext;
      TextView createcircletext = ViewBindings.findChildViewById(rootView, id);
      if (createcircletext == null) {
        break missingId;
      }

      id = R.id.join_new_circle;
      // The generic lookup casts its result to the variable's type. A widget of another class
      // under join_new_circle therefore throws ClassCastException at this assignment rather than
      // yielding null.
      AppCompatButton joinNewCircle = ViewBindings.findChildViewById(rootView, id);
      if (joinNewCircle == null) {
        break missingId;
      }

      id = R.id.joincircllelayout;
      LinearLayout joincircllelayout = ViewBindings.findChildViewById(rootView, id);
      if (joincircllelayout == null) {
        break missingId;
      }

      id = R.id.new_circle_code;
      EditText newCircleCode = ViewBindings.findChildViewById(rootView, id);
      if (newCircleCode == null) {
        break missingId;
      }

      id = R.id.qrinfotextview;
      TextView qrinfotextview = ViewBindings.findChildViewById(rootView, id);
      if (qrinfotextview == null) {
        break missingId;
      }

      id = R.id.scan_to_join;
      AppCompatButton scanToJoin = ViewBindings.findChildViewById(rootView, id);
      if (scanToJoin == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The root must be a ConstraintLayout or this
      // cast throws.
      return new JoinCircleBottomDialogBinding((ConstraintLayout) rootView, createcirclecancelimage,
          createcircletext, joinNewCircle, joincircllelayout, newCircleCode, qrinfotextview,
          scanToJoin);
    }
    // getResourceName turns the numeric id left in id into its package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
