/*
 * Binds the intro2 layout to five required fields: two text views, an image, and a next-step text
 * view with its CardView. inflate produces the tree from R.layout.intro2 and passes it to bind.
 * bind resolves the five ids in a fixed order and returns a binding whose getRoot gives back the
 * same root view; otherwise it throws with the resource name of the first id not found.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class Intro2Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bottomTxt;

    @NonNull
    public final TextView btnNextStep;

    @NonNull
    public final CardView btnNextStepLayout;

    @NonNull
    public final ImageView screenImg;

    @NonNull
    public final TextView welcomeTxt;

    private Intro2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomTxt,
            @NonNull TextView btnNextStep, @NonNull CardView btnNextStepLayout,
            @NonNull ImageView screenImg, @NonNull TextView welcomeTxt) {
        this.rootView = rootView;
        this.bottomTxt = bottomTxt;
        this.btnNextStep = btnNextStep;
        this.btnNextStepLayout = btnNextStepLayout;
        this.screenImg = screenImg;
        this.welcomeTxt = welcomeTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Intro2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Intro2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach the view, and addView attaches it separately, so the
        // root is added to parent at most once. parent must be non-null when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.intro2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Intro2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.bottom_txt;
            TextView bottomTxt = ViewBindings.findChildViewById(rootView, id);
            if (bottomTxt == null) {
                break missingId;
            }

            // The text view and its card are two distinct required lookups, so removing either id
            // from the layout makes bind throw naming that id.
            id = R.id.btn_next_step;
            TextView btnNextStep = ViewBindings.findChildViewById(rootView, id);
            if (btnNextStep == null) {
                break missingId;
            }

            id = R.id.btn_next_step_layout;
            CardView btnNextStepLayout = ViewBindings.findChildViewById(rootView, id);
            if (btnNextStepLayout == null) {
                break missingId;
            }

            id = R.id.screen_img;
            ImageView screenImg = ViewBindings.findChildViewById(rootView, id);
            if (screenImg == null) {
                break missingId;
            }

            id = R.id.welcome_txt;
            TextView welcomeTxt = ViewBindings.findChildViewById(rootView, id);
            if (welcomeTxt == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order, which includes three
            // TextViews that a swap would mix up without a compile error. The cast requires a
            // ConstraintLayout root.
            return new Intro2Binding((ConstraintLayout) rootView, bottomTxt, btnNextStep,
                    btnNextStepLayout, screenImg, welcomeTxt);
        }
        // getResourceName turns the numeric id into a package:type/name string for the message. It
        // throws Resources.NotFoundException itself if these resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
