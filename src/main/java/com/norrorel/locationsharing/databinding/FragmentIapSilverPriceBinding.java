/*
 * Wraps the views of the fragment_iap_silver_price layout in one object so callers reach each
 * child through a typed final field instead of repeated lookups. inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up every required child by ID, stops
 * at the first one that is absent and throws, and otherwise passes the root and all children to
 * the private constructor. getRoot returns that same root. Every reference is fixed once bind
 * succeeds, and nothing changes afterwards.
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
 * Implements ViewBinding so generic code can ask any binding for its root through getRoot.
 */
public final class FragmentIapSilverPriceBinding implements ViewBinding {
    /**
     * Top of the inflated tree. It is held privately and reached only through getRoot, which
     * narrows the return type to CardView.
     */
    @NonNull
    private final CardView rootView;

    /**
     * Each public field below holds one descendant view found in bind. None of them can be null,
     * because bind throws before the constructor runs if any lookup fails.
     */
    @NonNull
    public final TextView CancelAnytime;

    @NonNull
    public final AppCompatButton annualPlanBtn;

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

    @NonNull
    public final LottieAnimationView progressBar;

    /**
     * A CardView distinct from rootView: this one is a child found under R.id.purchase, while the
     * root is the view passed into bind.
     */
    @NonNull
    public final CardView purchase;

    @NonNull
    public final TabLayout tabLayoutPrice;

    @NonNull
    public final LinearLayout totallayout;

    /**
     * Private, so bind is the only way in, and bind guarantees every argument was found. The
     * parameter order must match the argument list in bind exactly, because many parameters share
     * a type and a swapped pair would still compile.
     */
    private FragmentIapSilverPriceBinding(@NonNull CardView rootView, @NonNull TextView CancelAnytime,
            @NonNull AppCompatButton annualPlanBtn, @NonNull ImageView checkbtn1, @NonNull ImageView checkbtn10,
            @NonNull ImageView checkbtn11, @NonNull ImageView checkbtn12, @NonNull ImageView checkbtn13,
            @NonNull ImageView checkbtn14, @NonNull ImageView checkbtn2, @NonNull ImageView checkbtn3,
            @NonNull ImageView checkbtn4, @NonNull ImageView checkbtn5, @NonNull ImageView checkbtn6,
            @NonNull ImageView checkbtn9, @NonNull TextView daysTrailText, @NonNull TextView free3day,
            @NonNull TextView instl1, @NonNull TextView instl10, @NonNull TextView instl11, @NonNull TextView instl12,
            @NonNull TextView instl13, @NonNull TextView instl14, @NonNull TextView instl2, @NonNull TextView instl3,
            @NonNull TextView instl4, @NonNull TextView instl5, @NonNull TextView instl6, @NonNull TextView instl9,
            @NonNull AppCompatButton monthlyPrice, @NonNull TextView price, @NonNull LinearLayout priceLl,
            @NonNull LottieAnimationView progressBar, @NonNull CardView purchase,
            @NonNull TabLayout tabLayoutPrice, @NonNull LinearLayout totallayout) {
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
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attach. With a null parent the inflater has no
     * container to build LayoutParams from, so the root element's XML layout attributes are not
     * turned into LayoutParams.
     */
    @NonNull
    public static FragmentIapSilverPriceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentIapSilverPriceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the returned View is the layout's own root
        // rather than parent, and attaching is done separately below. Passing parent still lets
        // the inflater build layout params suited to that parent's type.
        View root = inflater.inflate(R.layout.fragment_iap_silver_price, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so if a required child is missing the exception comes only
        // after the root has already been added to parent.
        return bind(root);
    }

    @NonNull
    public static FragmentIapSilverPriceBinding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so after a break it names exactly the
        // view that was not found.
        int id;
        // Labeled block: any break jumps past the return to the error path, so the lookups need no
        // nested ifs. The error path can only be reached by a break, since the block ends in a
        // return.
        missingId: {
            id = R.id.Cancel_anytime;
            // findChildViewById searches the tree under rootView and returns null when no view
            // carries the ID. The declared type comes from the assignment, so a view of another
            // class under this ID fails with ClassCastException rather than returning null.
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

            // Lookups run in field order, so checkbtn10 through checkbtn14 come before checkbtn2.
            // If both checkbtn2 and checkbtn12 are absent, only checkbtn12 is reported, because it
            // is checked first.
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

            // Each binding searches only its own tree, so the progressBar ID can be shared with
            // other layouts without clashing.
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

            // Reached only when every lookup succeeded. rootView is cast here, after the searches,
            // so a wrong root type shows up as ClassCastException only once all children were
            // found.
            return new FragmentIapSilverPriceBinding((CardView) rootView, CancelAnytime,
                    annualPlanBtn, checkbtn1, checkbtn10, checkbtn11, checkbtn12, checkbtn13,
                    checkbtn14, checkbtn2, checkbtn3, checkbtn4, checkbtn5, checkbtn6, checkbtn9,
                    daysTrailText, free3day, instl1, instl10, instl11, instl12, instl13, instl14,
                    instl2, instl3, instl4, instl5, instl6, instl9, monthlyPrice, price, priceLl,
                    progressBar, purchase, tabLayoutPrice, totallayout);
        }
        // getResourceName turns the numeric ID into its full resource name in package:type/entry
        // form for the message. Resources throws NotFoundException instead if the ID cannot be
        // resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // Reported as NullPointerException, so a caller that wants to handle a missing view must
        // catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
