/*
 * Binds the views of the fragment_iap_platinum_price layout to typed final fields, so callers
 * reach each child without repeated id lookups. Callers either call inflate, which inflates the
 * layout and optionally attaches it to a parent, or call bind on an already inflated root. Both
 * inflate paths end in bind. bind resolves all 36 child ids in a fixed order and reaches the
 * private constructor only when every lookup succeeds, so a constructed binding never holds a null
 * view. The layout root must be a CardView, which getRoot returns.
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
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.norrorel.locationsharing.R;

/**
 * Every field is final and set once in the constructor, so the view references stay fixed for the
 * life of the binding. A new inflate or bind call creates a new instance rather than updating this
 * one.
 */
public final class FragmentIapPlatinumPriceBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. It is kept private and exposed only through getRoot, so the
   * ViewBinding contract returns the concrete CardView type.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Field names are the layout ids in camel case, as the lookups in bind show: Cancel_anytime
   * becomes CancelAnytime and tabLayout_price becomes tabLayoutPrice.
   */
  @NonNull
  public final TextView CancelAnytime;

  @NonNull
  public final AppCompatButton annualPlanBtn;

  /**
   * There are twelve ImageView fields named checkbtn plus a number, matching in count the twelve
   * instl TextView fields below. Each is looked up by the id of the same name.
   */
  @NonNull
  public final ImageView checkbtn1;

  @NonNull
  public final ImageView checkbtn10;

  @NonNull
  public final ImageView checkbtn11;

  @NonNull
  public final ImageView checkbtn12;

  @NonNull
  public final ImageView checkbtn13;

  @NonNull
  public final ImageView checkbtn14;

  @NonNull
  public final ImageView checkbtn2;

  @NonNull
  public final ImageView checkbtn3;

  @NonNull
  public final ImageView checkbtn4;

  @NonNull
  public final ImageView checkbtn5;

  @NonNull
  public final ImageView checkbtn6;

  @NonNull
  public final ImageView checkbtn9;

  @NonNull
  public final TextView daysTrailText;

  @NonNull
  public final TextView free3day;

  @NonNull
  public final TextView instl1;

  @NonNull
  public final TextView instl10;

  @NonNull
  public final TextView instl11;

  @NonNull
  public final TextView instl12;

  @NonNull
  public final TextView instl13;

  @NonNull
  public final TextView instl14;

  @NonNull
  public final TextView instl2;

  @NonNull
  public final TextView instl3;

  @NonNull
  public final TextView instl4;

  @NonNull
  public final TextView instl5;

  @NonNull
  public final TextView instl6;

  @NonNull
  public final TextView instl9;

  @NonNull
  public final AppCompatButton monthlyPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout priceLl;

  /**
   * Declared as a LottieAnimationView, so bind fails with a ClassCastException if the layout puts
   * a view of another class under this id.
   */
  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final CardView purchase;

  @NonNull
  public final TabLayout tabLayoutPrice;

  @NonNull
  public final LinearLayout totallayout;

  @NonNull
  public final TextView trailTxtDays3;

  /**
   * Private, so instances come only from bind, which guarantees every argument was found. The
   * argument order must match the call in bind exactly, because many neighbouring parameters share
   * a type and a swap would still compile.
   */
  private FragmentIapPlatinumPriceBinding(@NonNull CardView rootView,
      @NonNull TextView CancelAnytime, @NonNull AppCompatButton annualPlanBtn,
      @NonNull ImageView checkbtn1, @NonNull ImageView checkbtn10, @NonNull ImageView checkbtn11,
      @NonNull ImageView checkbtn12, @NonNull ImageView checkbtn13, @NonNull ImageView checkbtn14,
      @NonNull ImageView checkbtn2, @NonNull ImageView checkbtn3, @NonNull ImageView checkbtn4,
      @NonNull ImageView checkbtn5, @NonNull ImageView checkbtn6, @NonNull ImageView checkbtn9,
      @NonNull TextView daysTrailText, @NonNull TextView free3day, @NonNull TextView instl1,
      @NonNull TextView instl10, @NonNull TextView instl11, @NonNull TextView instl12,
      @NonNull TextView instl13, @NonNull TextView instl14, @NonNull TextView instl2,
      @NonNull TextView instl3, @NonNull TextView instl4, @NonNull TextView instl5,
      @NonNull TextView instl6, @NonNull TextView instl9, @NonNull AppCompatButton monthlyPrice,
      @NonNull TextView price, @NonNull LinearLayout priceLl,
      @NonNull LottieAnimationView progressBar, @NonNull CardView purchase,
      @NonNull TabLayout tabLayoutPrice, @NonNull LinearLayout totallayout,
      @NonNull TextView trailTxtDays3) {
    this.rootView = rootView;
    this.CancelAnytime = CancelAnytime;
    this.annualPlanBtn = annualPlanBtn;
    this.checkbtn1 = checkbtn1;
    this.checkbtn10 = checkbtn10;
    this.checkbtn11 = checkbtn11;
    this.checkbtn12 = checkbtn12;
    this.checkbtn13 = checkbtn13;
    this.checkbtn14 = checkbtn14;
    this.checkbtn2 = checkbtn2;
    this.checkbtn3 = checkbtn3;
    this.checkbtn4 = checkbtn4;
    this.checkbtn5 = checkbtn5;
    this.checkbtn6 = checkbtn6;
    this.checkbtn9 = checkbtn9;
    this.daysTrailText = daysTrailText;
    this.free3day = free3day;
    this.instl1 = instl1;
    this.instl10 = instl10;
    this.instl11 = instl11;
    this.instl12 = instl12;
    this.instl13 = instl13;
    this.instl14 = instl14;
    this.instl2 = instl2;
    this.instl3 = instl3;
    this.instl4 = instl4;
    this.instl5 = instl5;
    this.instl6 = instl6;
    this.instl9 = instl9;
    this.monthlyPrice = monthlyPrice;
    this.price = price;
    this.priceLl = priceLl;
    this.progressBar = progressBar;
    this.purchase = purchase;
    this.tabLayoutPrice = tabLayoutPrice;
    this.totallayout = totallayout;
    this.trailTxtDays3 = trailTxtDays3;
  }

  /**
   * Satisfies ViewBinding with a covariant CardView return, so callers need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment. With no parent to generate layout parameters from,
   * the layout parameters declared on the XML root element are not applied.
   */
  @NonNull
  public static FragmentIapPlatinumPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. parent must be non-null when
   * attachToParent is true, since it is dereferenced on that path. With a non-null parent and
   * false, parent only supplies layout parameters.
   */
  @NonNull
  public static FragmentIapPlatinumPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root itself rather than
    // parent. Passing true would return parent, and bind would then search and cast the wrong
    // view. Attachment is done by hand below instead.
    View root = inflater.inflate(R.layout.fragment_iap_platinum_price, parent, false);
    if (attachToParent) {
      // addView runs before bind, so if bind throws, the root is already attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView and either returns a fully populated binding or
   * throws. It works on any already inflated copy of this layout, not only one produced by
   * inflate.
   */
  @NonNull
  public static FragmentIapPlatinumPriceBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // A labeled block used as a forward jump. The only way out on success is the return at its
    // end, so the code after the block runs only after a break, with id holding the failed lookup.
    missingId: {
      // id is assigned before each lookup rather than after, so that at a break it names the view
      // that was just not found.
      id = R.id.Cancel_anytime;
      // findChildViewById is generic, so the cast to TextView happens at this assignment. A view
      // of a different class under this id throws ClassCastException here instead of yielding
      // null.
      TextView CancelAnytime = ViewBindings.findChildViewById(rootView, id);
      if (CancelAnytime == null) {
        break missingId;
      }

      id = R.id.annual_plan_btn;
      AppCompatButton annualPlanBtn = ViewBindings.findChildViewById(rootView, id);
      if (annualPlanBtn == null) {
        break missingId;
      }

      id = R.id.checkbtn1;
      ImageView checkbtn1 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn1 == null) {
        break missingId;
      }

      id = R.id.checkbtn10;
      ImageView checkbtn10 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn10 == null) {
        break missingId;
      }

      id = R.id.checkbtn11;
      ImageView checkbtn11 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn11 == null) {
        break missingId;
      }

      id = R.id.checkbtn12;
      ImageView checkbtn12 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn12 == null) {
        break missingId;
      }

      id = R.id.checkbtn13;
      ImageView checkbtn13 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn13 == null) {
        break missingId;
      }

      id = R.id.checkbtn14;
      ImageView checkbtn14 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn14 == null) {
        break missingId;
      }

      id = R.id.checkbtn2;
      ImageView checkbtn2 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn2 == null) {
        break missingId;
      }

      id = R.id.checkbtn3;
      ImageView checkbtn3 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn3 == null) {
        break missingId;
      }

      id = R.id.checkbtn4;
      ImageView checkbtn4 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn4 == null) {
        break missingId;
      }

      id = R.id.checkbtn5;
      ImageView checkbtn5 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn5 == null) {
        break missingId;
      }

      id = R.id.checkbtn6;
      ImageView checkbtn6 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn6 == null) {
        break missingId;
      }

      id = R.id.checkbtn9;
      ImageView checkbtn9 = ViewBindings.findChildViewById(rootView, id);
      if (checkbtn9 == null) {
        break missingId;
      }

      id = R.id.days_trail_text;
      TextView daysTrailText = ViewBindings.findChildViewById(rootView, id);
      if (daysTrailText == null) {
        break missingId;
      }

      id = R.id.free3day;
      TextView free3day = ViewBindings.findChildViewById(rootView, id);
      if (free3day == null) {
        break missingId;
      }

      id = R.id.instl1;
      TextView instl1 = ViewBindings.findChildViewById(rootView, id);
      if (instl1 == null) {
        break missingId;
      }

      id = R.id.instl10;
      TextView instl10 = ViewBindings.findChildViewById(rootView, id);
      if (instl10 == null) {
        break missingId;
      }

      id = R.id.instl11;
      TextView instl11 = ViewBindings.findChildViewById(rootView, id);
      if (instl11 == null) {
        break missingId;
      }

      id = R.id.instl12;
      TextView instl12 = ViewBindings.findChildViewById(rootView, id);
      if (instl12 == null) {
        break missingId;
      }

      id = R.id.instl13;
      TextView instl13 = ViewBindings.findChildViewById(rootView, id);
      if (instl13 == null) {
        break missingId;
      }

      id = R.id.instl14;
      TextView instl14 = ViewBindings.findChildViewById(rootView, id);
      if (instl14 == null) {
        break missingId;
      }

      id = R.id.instl2;
      TextView instl2 = ViewBindings.findChildViewById(rootView, id);
      if (instl2 == null) {
        break missingId;
      }

      id = R.id.instl3;
      TextView instl3 = ViewBindings.findChildViewById(rootView, id);
      if (instl3 == null) {
        break missingId;
      }

      id = R.id.instl4;
      TextView instl4 = ViewBindings.findChildViewById(rootView, id);
      if (instl4 == null) {
        break missingId;
      }

      id = R.id.instl5;
      TextView instl5 = ViewBindings.findChildViewById(rootView, id);
      if (instl5 == null) {
        break missingId;
      }

      id = R.id.instl6;
      TextView instl6 = ViewBindings.findChildViewById(rootView, id);
      if (instl6 == null) {
        break missingId;
      }

      id = R.id.instl9;
      TextView instl9 = ViewBindings.findChildViewById(rootView, id);
      if (instl9 == null) {
        break missingId;
      }

      id = R.id.monthly_price;
      AppCompatButton monthlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_ll;
      LinearLayout priceLl = ViewBindings.findChildViewById(rootView, id);
      if (priceLl == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.purchase;
      CardView purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      id = R.id.tabLayout_price;
      TabLayout tabLayoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPrice == null) {
        break missingId;
      }

      id = R.id.totallayout;
      LinearLayout totallayout = ViewBindings.findChildViewById(rootView, id);
      if (totallayout == null) {
        break missingId;
      }

      id = R.id.trail_txt_days3;
      TextView trailTxtDays3 = ViewBindings.findChildViewById(rootView, id);
      if (trailTxtDays3 == null) {
        break missingId;
      }

      // Reached only when all 36 lookups succeeded. The cast requires the layout root itself to be
      // a CardView; any other root class throws ClassCastException even though every child was
      // found.
      return new FragmentIapPlatinumPriceBinding((CardView) rootView, CancelAnytime, annualPlanBtn,
          checkbtn1, checkbtn10, checkbtn11, checkbtn12, checkbtn13, checkbtn14, checkbtn2,
          checkbtn3, checkbtn4, checkbtn5, checkbtn6, checkbtn9, daysTrailText, free3day, instl1,
          instl10, instl11, instl12, instl13, instl14, instl2, instl3, instl4, instl5, instl6,
          instl9, monthlyPrice, price, priceLl, progressBar, purchase, tabLayoutPrice, totallayout,
          trailTxtDays3);
    }
    // Turns the numeric id into a readable resource name of the form package:type/entry. For
    // example, if Cancel_anytime and annual_plan_btn are found but checkbtn1 is not, the third
    // lookup breaks out and the name ends in id/checkbtn1. Only the first missing id in lookup
    // order is reported, even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so callers never receive a partially bound object. The
    // message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
