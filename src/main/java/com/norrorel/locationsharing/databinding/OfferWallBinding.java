/*
 * Gives typed, direct access to the views of the offer_wall layout so callers avoid repeated id
 * lookups. A caller either calls inflate, which builds the layout from resources and passes its
 * root to bind, or calls bind on a root it already holds. bind searches the root's descendants for
 * seventeen ids in a fixed order and throws on the first one that is absent, so a returned binding
 * never has a null field. The root itself must be a ConstraintLayout, since bind casts it to that
 * type.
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

/**
 * An instance does not change after construction: each view reference is final and is set once by
 * the private constructor, which only bind calls.
 */
public final class OfferWallBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; it is the very object passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field holds the descendant whose id matches the field name in snake case, for
   * example annualCardFamily for R.id.annual_card_family and specailOffer for R.id.specail_offer.
   */
  @NonNull
  public final CardView annualCardFamily;

  @NonNull
  public final TextView annualPriceFamily;

  @NonNull
  public final TextView annualPriceFive;

  @NonNull
  public final ImageView close;

  @NonNull
  public final CardView grabCard;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView monthPriceFive;

  @NonNull
  public final TextView monthPriceOne;

  @NonNull
  public final CardView monthlyCardFamily;

  @NonNull
  public final CardView monthlyCardOffer;

  @NonNull
  public final TextView monthlyPriceFamily;

  @NonNull
  public final CardView sixMonthsCardOffer;

  @NonNull
  public final TextView sixMonthsPriceOffer;

  @NonNull
  public final TextView sixMonthsPriceOfferOne;

  @NonNull
  public final TextView specailOffer;

  @NonNull
  public final TextView weeklyPrice;

  /**
   * Private so that instances come only from bind, which has already checked every view argument
   * for null.
   */
  private OfferWallBinding(@NonNull ConstraintLayout rootView, @NonNull CardView annualCardFamily,
      @NonNull TextView annualPriceFamily, @NonNull TextView annualPriceFive,
      @NonNull ImageView close, @NonNull CardView grabCard, @NonNull ImageView imageLogo,
      @NonNull LinearLayout mainLayout, @NonNull TextView monthPriceFive,
      @NonNull TextView monthPriceOne, @NonNull CardView monthlyCardFamily,
      @NonNull CardView monthlyCardOffer, @NonNull TextView monthlyPriceFamily,
      @NonNull CardView sixMonthsCardOffer, @NonNull TextView sixMonthsPriceOffer,
      @NonNull TextView sixMonthsPriceOfferOne, @NonNull TextView specailOffer,
      @NonNull TextView weeklyPrice) {
    this.rootView = rootView;
    this.annualCardFamily = annualCardFamily;
    this.annualPriceFamily = annualPriceFamily;
    this.annualPriceFive = annualPriceFive;
    this.close = close;
    this.grabCard = grabCard;
    this.imageLogo = imageLogo;
    this.mainLayout = mainLayout;
    this.monthPriceFive = monthPriceFive;
    this.monthPriceOne = monthPriceOne;
    this.monthlyCardFamily = monthlyCardFamily;
    this.monthlyCardOffer = monthlyCardOffer;
    this.monthlyPriceFamily = monthlyPriceFamily;
    this.sixMonthsCardOffer = sixMonthsCardOffer;
    this.sixMonthsPriceOffer = sixMonthsPriceOffer;
    this.sixMonthsPriceOfferOne = sixMonthsPriceOfferOne;
    this.specailOffer = specailOffer;
    this.weeklyPrice = weeklyPrice;
  }

  /**
   * Returns the root fixed at construction, so repeated calls yield the same object.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root is not attached anywhere and
   * gets no parent-specific LayoutParams.
   */
  @NonNull
  public static OfferWallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static OfferWallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build LayoutParams for it
    // while returning the layout's own root instead of the parent; attaching is left to the check
    // below.
    View root = inflater.inflate(R.layout.offer_wall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a required view is missing, the root is already in the
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static OfferWallBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // The lookups search only descendants of rootView, not rootView itself, and run in declared
    // order: with both close and weekly_price missing, the message names close.
    missingId: {
      id = R.id.annual_card_family;
      CardView annualCardFamily = ViewBindings.findChildViewById(rootView, id);
      if (annualCardFamily == null) {
        break missingId;
      }

      id = R.id.annual_price_family;
      TextView annualPriceFamily = ViewBindings.findChildViewById(rootView, id);
      if (annualPriceFamily == null) {
        break missingId;
      }

      id = R.id.annual_price_five;
      TextView annualPriceFive = ViewBindings.findChildViewById(rootView, id);
      if (annualPriceFive == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.grab_card;
      CardView grabCard = ViewBindings.findChildViewById(rootView, id);
      if (grabCard == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.month_price_five;
      TextView monthPriceFive = ViewBindings.findChildViewById(rootView, id);
      if (monthPriceFive == null) {
        break missingId;
      }

      id = R.id.month_price_one;
      TextView monthPriceOne = ViewBindings.findChildViewById(rootView, id);
      if (monthPriceOne == null) {
        break missingId;
      }

      id = R.id.monthly_card_family;
      CardView monthlyCardFamily = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCardFamily == null) {
        break missingId;
      }

      id = R.id.monthly_card_offer;
      CardView monthlyCardOffer = ViewBindings.findChildViewById(rootView, id);
      if (monthlyCardOffer == null) {
        break missingId;
      }

      id = R.id.monthly_price_family;
      TextView monthlyPriceFamily = ViewBindings.findChildViewById(rootView, id);
      if (monthlyPriceFamily == null) {
        break missingId;
      }

      id = R.id.six_months_card_offer;
      CardView sixMonthsCardOffer = ViewBindings.findChildViewById(rootView, id);
      if (sixMonthsCardOffer == null) {
        break missingId;
      }

      id = R.id.six_months_price_offer;
      TextView sixMonthsPriceOffer = ViewBindings.findChildViewById(rootView, id);
      if (sixMonthsPriceOffer == null) {
        break missingId;
      }

      id = R.id.six_months_price_offer_one;
      TextView sixMonthsPriceOfferOne = ViewBindings.findChildViewById(rootView, id);
      if (sixMonthsPriceOfferOne == null) {
        break missingId;
      }

      id = R.id.specail_offer;
      TextView specailOffer = ViewBindings.findChildViewById(rootView, id);
      if (specailOffer == null) {
        break missingId;
      }

      id = R.id.weekly_price;
      TextView weeklyPrice = ViewBindings.findChildViewById(rootView, id);
      if (weeklyPrice == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; if the root is not a
      // ConstraintLayout, this cast throws ClassCastException instead of the missing-view error.
      return new OfferWallBinding((ConstraintLayout) rootView, annualCardFamily, annualPriceFamily,
          annualPriceFive, close, grabCard, imageLogo, mainLayout, monthPriceFive, monthPriceOne,
          monthlyCardFamily, monthlyCardOffer, monthlyPriceFamily, sixMonthsCardOffer,
          sixMonthsPriceOffer, sixMonthsPriceOfferOne, specailOffer, weeklyPrice);
    }
    // getResourceName returns the "package:type/entry" form. For example, a missing weekly_price
    // yields "Missing required view with ID: com.norrorel.locationsharing:id/weekly_price".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked and also propagates out of both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
