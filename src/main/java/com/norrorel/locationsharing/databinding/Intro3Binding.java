/*
 * Binds the intro3 layout's bottom text, screen image and welcome text to final fields, with the
 * same three-view shape as intro1 but inflating R.layout.intro3. inflate builds the tree and calls
 * bind, which checks each id in order and either constructs the binding or throws for the first
 * missing view.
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

public final class Intro3Binding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView bottomTxt;

    @NonNull
    public final ImageView screenImg;

    @NonNull
    public final TextView welcomeTxt;

    private Intro3Binding(@NonNull ConstraintLayout rootView, @NonNull TextView bottomTxt,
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
    public static Intro3Binding inflate(@NonNull LayoutInflater inflater) {
        // The single-argument form inflates with no parent, so no container supplies layout params
        // for the root, and the root is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Intro3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.intro3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Intro3Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A failed check jumps out of this labeled block past the return to the throw below,
        // carrying the id assigned just before that lookup.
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

            // This line is reached only when all three lookups returned non-null, which is what
            // lets the constructor take them as @NonNull.
            return new Intro3Binding((ConstraintLayout) rootView, bottomTxt, screenImg, welcomeTxt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException with the id's resource name appended,
        // so no binding is ever returned with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
