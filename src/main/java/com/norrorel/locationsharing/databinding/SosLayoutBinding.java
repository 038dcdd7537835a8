/*
 * Wraps the sos_layout layout in one object with a typed reference to its ConstraintLayout root
 * and to each named child: two linear layouts, two cards, an image view and three text views. The
 * inflate overloads inflate the resource and pass the tree to bind. bind checks each id in a fixed
 * order and either returns a binding with every field set or throws, naming the first id it could
 * not resolve. Fields are final, so a binding keeps pointing at the same views for its lifetime.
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

import com.norrorel.locationsharing.R;

public final class SosLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final CardView cancelNow;

  @NonNull
  public final TextView done;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView loadAnim;

  @NonNull
  public final CardView sendI;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewSos;

  private SosLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout back,
      @NonNull CardView cancelNow, @NonNull TextView done, @NonNull LinearLayout linearLayout,
      @NonNull ImageView loadAnim, @NonNull CardView sendI, @NonNull TextView textView,
      @NonNull TextView textViewSos) {
    this.rootView = rootView;
    this.back = back;
    this.cancelNow = cancelNow;
    this.done = done;
    this.linearLayout = linearLayout;
    this.loadAnim = loadAnim;
    this.sendI = sendI;
    this.textView = textView;
    this.textViewSos = textViewSos;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SosLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SosLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent only supplies layout params. The addView below
    // attaches when requested, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.sos_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SosLayoutBinding bind(@NonNull View rootView) {
    // Carries the id under lookup out of the labeled block, so the failure message can name it.
    int id;
    missingId: {
      id = R.id.back;
      // Each lookup finds the id among the views under rootView and yields null when it is absent.
      // Example: if back and cancel_now are found but done is not, id equals R.id.done at the
      // break, and the exception names done.
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cancel_now;
      CardView cancelNow = ViewBindings.findChildViewById(rootView, id);
      if (cancelNow == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = ViewBindings.findChildViewById(rootView, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.load_anim;
      // load_anim must be an ImageView; a view of another class under this id fails the typed
      // assignment with ClassCastException.
      ImageView loadAnim = ViewBindings.findChildViewById(rootView, id);
      if (loadAnim == null) {
        break missingId;
      }

      id = R.id.send_i;
      CardView sendI = ViewBindings.findChildViewById(rootView, id);
      if (sendI == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView_sos;
      TextView textViewSos = ViewBindings.findChildViewById(rootView, id);
      if (textViewSos == null) {
        break missingId;
      }

      // Built only when every lookup has succeeded, so none of the constructor's arguments is
      // null.
      return new SosLayoutBinding((ConstraintLayout) rootView, back, cancelNow, done, linearLayout,
          loadAnim, sendI, textView, textViewSos);
    }
    // Reached only through a break. getResourceName converts the stored id into its resource name,
    // and the NullPointerException carries it, so no half-built binding ever escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
