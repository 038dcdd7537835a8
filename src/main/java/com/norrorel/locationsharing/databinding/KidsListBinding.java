/*
 * Binds the kids_list layout to typed fields. It is the largest binding here, with fifteen
 * required views plus the root. inflate builds the tree and always finishes in bind, which
 * resolves every id in a fixed order and wraps the custom_toolbar view in
 * CustomKidlistToolbarBinding. The private constructor runs only after all lookups succeed. Every
 * field is final and set once, so a binding always refers to the tree it was built from; inflating
 * again means creating a new binding.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class KidsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adaptiveBanner;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout circleIntent;

  @NonNull
  public final LinearLayout circleLayout;

  @NonNull
  public final RecyclerView circleUserList;

  @NonNull
  public final CustomKidlistToolbarBinding customToolbar;

  @NonNull
  public final CardView kidConnectCard;

  @NonNull
  public final LinearLayout noRecords;

  @NonNull
  public final LinearLayout playstoreLayout;

  @NonNull
  public final LottieAnimationView progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView websiteContent1;

  @NonNull
  public final TextView websiteContent2;

  @NonNull
  public final TextView websiteContent3;

  @NonNull
  public final LinearLayout websiteLayout;

  /**
   * Parameter order matches both the field order and the argument list in bind. Adding or removing
   * a view means changing all three consistently.
   */
  private KidsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adaptiveBanner, @NonNull LinearLayout back,
      @NonNull LinearLayout circleIntent, @NonNull LinearLayout circleLayout,
      @NonNull RecyclerView circleUserList, @NonNull CustomKidlistToolbarBinding customToolbar,
      @NonNull CardView kidConnectCard, @NonNull LinearLayout noRecords,
      @NonNull LinearLayout playstoreLayout, @NonNull LottieAnimationView progressBar,
      @NonNull TextView textView, @NonNull TextView websiteContent1,
      @NonNull TextView websiteContent2, @NonNull TextView websiteContent3,
      @NonNull LinearLayout websiteLayout) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.circleIntent = circleIntent;
    this.circleLayout = circleLayout;
    this.circleUserList = circleUserList;
    this.customToolbar = customToolbar;
    this.kidConnectCard = kidConnectCard;
    this.noRecords = noRecords;
    this.playstoreLayout = playstoreLayout;
    this.progressBar = progressBar;
    this.textView = textView;
    this.websiteContent1 = websiteContent1;
    this.websiteContent2 = websiteContent2;
    this.websiteContent3 = websiteContent3;
    this.websiteLayout = websiteLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KidsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the full overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KidsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that this returns the kids_list root itself, not parent. Attaching
    // happens only through the addView call below, and that call needs parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.kids_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KidsListBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id first, so a break from any of the fifteen checks leaves id naming
    // the view that was not found. Order matters for reporting: if adaptive_banner and
    // website_layout are both missing, only adaptive_banner is named.
    missingId: {
      id = R.id.adaptive_banner;
      FrameLayout adaptiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBanner == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.circle_intent;
      LinearLayout circleIntent = ViewBindings.findChildViewById(rootView, id);
      if (circleIntent == null) {
        break missingId;
      }

      id = R.id.circle_layout;
      LinearLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.circle_user_list;
      RecyclerView circleUserList = ViewBindings.findChildViewById(rootView, id);
      if (circleUserList == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      // Fetched as a plain View because only the nested binding's bind needs the toolbar's inner
      // structure.
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // Built immediately, before the remaining lookups, so the toolbar binding already exists
      // even if a later id such as kid_connect_card is missing and bind then throws.
      CustomKidlistToolbarBinding binding_customToolbar = CustomKidlistToolbarBinding.bind(customToolbar);

      id = R.id.kid_connect_card;
      CardView kidConnectCard = ViewBindings.findChildViewById(rootView, id);
      if (kidConnectCard == null) {
        break missingId;
      }

      id = R.id.no_records;
      LinearLayout noRecords = ViewBindings.findChildViewById(rootView, id);
      if (noRecords == null) {
        break missingId;
      }

      id = R.id.playstore_layout;
      LinearLayout playstoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (playstoreLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.website_content1;
      // The three website_content views are separate required ids; each has its own check, so a
      // layout that has only two of them fails on the absent one.
      TextView websiteContent1 = ViewBindings.findChildViewById(rootView, id);
      if (websiteContent1 == null) {
        break missingId;
      }

      id = R.id.website_content2;
      TextView websiteContent2 = ViewBindings.findChildViewById(rootView, id);
      if (websiteContent2 == null) {
        break missingId;
      }

      id = R.id.website_content3;
      TextView websiteContent3 = ViewBindings.findChildViewById(rootView, id);
      if (websiteContent3 == null) {
        break missingId;
      }

      id = R.id.website_layout;
      LinearLayout websiteLayout = ViewBindings.findChildViewById(rootView, id);
      if (websiteLayout == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new KidsListBinding((ConstraintLayout) rootView, adaptiveBanner, back, circleIntent,
          circleLayout, circleUserList, binding_customToolbar, kidConnectCard, noRecords,
          playstoreLayout, progressBar, textView, websiteContent1, websiteContent2, websiteContent3,
          websiteLayout);
    }
    // A layout without website_layout, for example, fails with "Missing required view with ID:
    // com.norrorel.locationsharing:id/website_layout".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind's signature declares no exception and callers are not forced to handle a
    // layout that does not match.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
