/*
 * Wraps the sms_info_dialog layout, a ConstraintLayout root with several text views, in one object
 * holding a typed reference to each of them. The inflate overloads produce the tree and hand it to
 * bind. bind looks up every id and throws on the first one it cannot find, so a successful call
 * gives a binding in which every field is set.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class SmsInfoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agree;

  @NonNull
  public final TextView disagree;

  @NonNull
  public final TextView sosTerm;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  private SmsInfoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agree,
      @NonNull TextView disagree, @NonNull TextView sosTerm, @NonNull TextView textView11,
      @NonNull TextView textView8, @NonNull TextView textView9) {
    this.rootView = rootView;
    this.agree = agree;
    this.disagree = disagree;
    this.sosTerm = sosTerm;
    this.textView11 = textView11;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SmsInfoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SmsInfoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view manually only when asked. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.sms_info_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SmsInfoDialogBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.agree;
      // Example: if agree is found but disagree is not, id holds R.id.disagree when the block is
      // left, and the exception names disagree; sos_term and the later ids are never tried.
      TextView agree = ViewBindings.findChildViewById(rootView, id);
      if (agree == null) {
        break missingId;
      }

      id = R.id.disagree;
      TextView disagree = ViewBindings.findChildViewById(rootView, id);
      if (disagree == null) {
        break missingId;
      }

      id = R.id.sos_term;
      TextView sosTerm = ViewBindings.findChildViewById(rootView, id);
      if (sosTerm == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view.
      return new SmsInfoDialogBinding((ConstraintLayout) rootView, agree, disagree, sosTerm,
          textView11, textView8, textView9);
    }
    // Only a failed lookup reaches this point. The numeric id is turned into its resource name for
    // the message, and the method throws instead of returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
