/*
 * Holds typed references to the twenty-two child views of the invite_member_bottom_sheet layout:
 * circle code and name texts and their Wear variants, share icons, a QR card and image, a
 * new-circle name input, a Lottie animation and several container layouts. inflate creates the
 * tree from R.layout.invite_member_bottom_sheet and passes it to bind. bind resolves the ids in
 * field-declaration order and stops at the first absent one, throwing with its resource name.
 * Otherwise it constructs a binding whose getRoot returns the original ConstraintLayout. Every
 * field is final and set once in the private constructor.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class InviteMemberBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView circleCode;

    @NonNull
    public final TextView circleCodeWear;

    @NonNull
    public final TextView circleName;

    @NonNull
    public final TextView circleNameWear;

    /**
     * close is a LinearLayout, not a Button, so any click handling is attached to this container.
     */
    @NonNull
    public final LinearLayout close;

    @NonNull
    public final CardView createNewCircle;

    @NonNull
    public final LinearLayout createNewCircleLayout;

    @NonNull
    public final LinearLayout createcircllelayout;

    @NonNull
    public final TextView infotextview;

    @NonNull
    public final TextView invitecircletext;

    @NonNull
    public final CardView mobileCodeCardview;

    @NonNull
    public final EditText newCircleName;

    /**
     * This field is typed as plain View, so only View methods such as visibility and background
     * are available without a cast.
     */
    @NonNull
    public final View newcircleViewlayout;

    /**
     * This is a LottieAnimationView rather than android.widget.ProgressBar. R.id.progressBar must
     * therefore point to a Lottie view in the layout.
     */
    @NonNull
    public final LottieAnimationView progressBar;

    @NonNull
    public final CardView qrCard;

    @NonNull
    public final ImageView qrimageview;

    @NonNull
    public final TextView qrinfotextview;

    @NonNull
    public final ImageView shareCode;

    @NonNull
    public final ImageView shareCodeWear;

    @NonNull
    public final LinearLayout sharecodelayout;

    /**
     * Like newcircleViewlayout, this field is a plain View, so any widget class with this id
     * satisfies bind.
     */
    @NonNull
    public final View viewlayout;

    @NonNull
    public final CardView watchCodeCardview;

    /**
     * Takes twenty-three views, the root followed by the children in declaration order. Many of
     * them share a type, so a reordered argument list would still compile; keep the call in bind
     * aligned when adding or removing a view.
     */
    private InviteMemberBottomSheetBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView circleCode, @NonNull TextView circleCodeWear,
            @NonNull TextView circleName, @NonNull TextView circleNameWear,
            @NonNull LinearLayout close, @NonNull CardView createNewCircle,
            @NonNull LinearLayout createNewCircleLayout, @NonNull LinearLayout createcircllelayout,
            @NonNull TextView infotextview, @NonNull TextView invitecircletext,
            @NonNull CardView mobileCodeCardview, @NonNull EditText newCircleName,
            @NonNull View newcircleViewlayout, @NonNull LottieAnimationView progressBar,
            @NonNull CardView qrCard, @NonNull ImageView qrimageview,
            @NonNull TextView qrinfotextview, @NonNull ImageView shareCode,
            @NonNull ImageView shareCodeWear, @NonNull LinearLayout sharecodelayout,
            @NonNull View viewlayout, @NonNull CardView watchCodeCardview) {
        this.rootView = rootView;
        this.circleCode = circleCode;
        this.circleCodeWear = circleCodeWear;
        this.circleName = circleName;
        this.circleNameWear = circleNameWear;
        this.close = close;
        this.createNewCircle = createNewCircle;
        this.createNewCircleLayout = createNewCircleLayout;
        this.createcircllelayout = createcircllelayout;
        this.infotextview = infotextview;
        this.invitecircletext = invitecircletext;
        this.mobileCodeCardview = mobileCodeCardview;
        this.newCircleName = newCircleName;
        this.newcircleViewlayout = newcircleViewlayout;
        this.progressBar = progressBar;
        this.qrCard = qrCard;
        this.qrimageview = qrimageview;
        this.qrinfotextview = qrinfotextview;
        this.shareCode = shareCode;
        this.shareCodeWear = shareCodeWear;
        this.sharecodelayout = sharecodelayout;
        this.viewlayout = viewlayout;
        this.watchCodeCardview = watchCodeCardview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InviteMemberBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InviteMemberBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach the view, so parent contributes only layout params. When
        // attachToParent is true, addView attaches the root and needs a non-null parent.
        View root = inflater.inflate(R.layout.invite_member_bottom_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteMemberBottomSheetBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each lookup sets id first, so a break leaves id naming the view that failed. For
        // instance, if only share_code is absent, the first seventeen lookups succeed, id becomes
        // R.id.share_code, the check breaks out, and the thrown message names share_code.
        missingId: {
            id = R.id.circle_code;
            TextView circleCode = ViewBindings.findChildViewById(rootView, id);
            if (circleCode == null) {
                break missingId;
            }

            id = R.id.circle_code_wear;
            TextView circleCodeWear = ViewBindings.findChildViewById(rootView, id);
            if (circleCodeWear == null) {
                break missingId;
            }

            id = R.id.circle_name;
            TextView circleName = ViewBindings.findChildViewById(rootView, id);
            if (circleName == null) {
                break missingId;
            }

            id = R.id.circle_name_wear;
            TextView circleNameWear = ViewBindings.findChildViewById(rootView, id);
            if (circleNameWear == null) {
                break missingId;
            }

            id = R.id.close;
            LinearLayout close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = R.id.create_new_circle;
            CardView createNewCircle = ViewBindings.findChildViewById(rootView, id);
            if (createNewCircle == null) {
                break missingId;
            }

            id = R.id.create_new_circle_layout;
            LinearLayout createNewCircleLayout = ViewBindings.findChildViewById(rootView, id);
            if (createNewCircleLayout == null) {
                break missingId;
            }

            id = R.id.createcircllelayout;
            LinearLayout createcircllelayout = ViewBindings.findChildViewById(rootView, id);
            if (createcircllelayout == null) {
                break missingId;
            }

            id = R.id.infotextview;
            TextView infotextview = ViewBindings.findChildViewById(rootView, id);
            if (infotextview == null) {
                break missingId;
            }

            id = R.id.invitecircletext;
            TextView invitecircletext = ViewBindings.findChildViewById(rootView, id);
            if (invitecircletext == null) {
                break missingId;
            }

            id = R.id.mobile_code_cardview;
            CardView mobileCodeCardview = ViewBindings.findChildViewById(rootView, id);
            if (mobileCodeCardview == null) {
                break missingId;
            }

            id = R.id.new_circle_name;
            // The result is assigned to an EditText, so a view with this id of an unrelated class
            // fails the implicit cast with ClassCastException before the null check runs.
            EditText newCircleName = ViewBindings.findChildViewById(rootView, id);
            if (newCircleName == null) {
                break missingId;
            }

            id = R.id.newcircle_viewlayout;
            // The lookup is typed as plain View, so any widget type with this id is accepted; only
            // its presence is checked.
            View newcircleViewlayout = ViewBindings.findChildViewById(rootView, id);
            if (newcircleViewlayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            // The target type is LottieAnimationView, so a non-Lottie view with this id throws
            // ClassCastException here instead of producing the missing-id message.
            LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.qr_card;
            CardView qrCard = ViewBindings.findChildViewById(rootView, id);
            if (qrCard == null) {
                break missingId;
            }

            id = R.id.qrimageview;
            ImageView qrimageview = ViewBindings.findChildViewById(rootView, id);
            if (qrimageview == null) {
                break missingId;
            }

            id = R.id.qrinfotextview;
            TextView qrinfotextview = ViewBindings.findChildViewById(rootView, id);
            if (qrinfotextview == null) {
                break missingId;
            }

            id = R.id.share_code;
            ImageView shareCode = ViewBindings.findChildViewById(rootView, id);
            if (shareCode == null) {
                break missingId;
            }

            id = R.id.share_code_wear;
            ImageView shareCodeWear = ViewBindings.findChildViewById(rootView, id);
            if (shareCodeWear == null) {
                break missingId;
            }

            id = R.id.sharecodelayout;
            LinearLayout sharecodelayout = ViewBindings.findChildViewById(rootView, id);
            if (sharecodelayout == null) {
                break missingId;
            }

            id = R.id.viewlayout;
            View viewlayout = ViewBindings.findChildViewById(rootView, id);
            if (viewlayout == null) {
                break missingId;
            }

            id = R.id.watch_code_cardview;
            CardView watchCodeCardview = ViewBindings.findChildViewById(rootView, id);
            if (watchCodeCardview == null) {
                break missingId;
            }

            // Arguments mirror the constructor's parameter order; a swap between two views of the
            // same type would compile but bind the wrong view to a field. The cast requires the
            // layout root to be a ConstraintLayout.
            return new InviteMemberBottomSheetBinding((ConstraintLayout) rootView, circleCode,
                    circleCodeWear, circleName, circleNameWear, close, createNewCircle,
                    createNewCircleLayout, createcircllelayout, infotextview, invitecircletext,
                    mobileCodeCardview, newCircleName, newcircleViewlayout, progressBar, qrCard,
                    qrimageview, qrinfotextview, shareCode, shareCodeWear, sharecodelayout,
                    viewlayout, watchCodeCardview);
        }
        // getResourceName gives the package:type/name form of the failing id, which is appended to
        // the message. It throws Resources.NotFoundException itself for an id these resources do
        // not contain.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
