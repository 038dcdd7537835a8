/*
 * Binds the intro1 layout's three children, two text views and an image, to final fields on a
 * ConstraintLayout root. inflate creates the tree from R.layout.intro1 and delegates to bind. bind
 * looks up each id in turn and either returns a fully populated binding or throws naming the first
 * id that is absent.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class Intro1Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bottomTxt;

    @NonNull
    public final ImageView screenImg;

    @NonNull
    public final TextView welcomeTxt;

    private Intro1Binding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomTxt,
            @NonNull ImageView screenImg, @NonNull TextView welcomeTxt) {
        this.rootView = rootView;
        this.bottomTxt = bottomTxt;
        this.screenImg = screenImg;
        this.welcomeTxt = welcomeTxt;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Intro1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Intro1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only supplies layout parameters, and the view is added by addView
        // afterwards. With attachToParent true and a null parent, the call fails at addView.
        View root = inflater.inflate(R.layout.intro1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Intro1Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each step writes id before its lookup, so when a check breaks out of the block the
        // variable names exactly the missing view. For example, with screen_img and welcome_txt
        // both absent, the lookups stop at screen_img, and that is the id reported.
        missingId: {
            id = R.id.bottom_txt;
            TextView bottomTxt = ViewBindings.findChildViewById(rootView, id);
            if (bottomTxt == null) {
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

            // The cast assumes the layout root is a ConstraintLayout; a root of any other type
            // raises ClassCastException here.
            return new Intro1Binding((ConstraintLayout) rootView, bottomTxt, screenImg, welcomeTxt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
