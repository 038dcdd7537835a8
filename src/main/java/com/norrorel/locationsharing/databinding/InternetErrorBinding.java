/*
 * Wraps the internet_error view tree in an object with one typed field per child, so callers reach
 * the text, the icon and the retry card without repeated lookups. Either inflate builds the tree
 * from R.layout.internet_error and hands it to bind, or a caller passes an existing tree straight
 * to bind. bind resolves each child by id and, for a missing required one, throws with that id's
 * resource name.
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

public final class InternetErrorBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView internetText;

    @Nullable
    public final ImageView noInternetIcon;

    @NonNull
    public final CardView retryCard;

    /**
     * Private, so instances come only from bind, which has already checked every argument except
     * the icon.
     */
    private InternetErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView internetText,
            @Nullable ImageView noInternetIcon, @NonNull CardView retryCard) {
        this.rootView = rootView;
        this.internetText = internetText;
        this.noInternetIcon = noInternetIcon;
        this.retryCard = retryCard;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InternetErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InternetErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater take layout params from parent
        // without adding the view. addView then attaches it, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.internet_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InternetErrorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.internet_text;
            TextView internetText = ViewBindings.findChildViewById(rootView, id);
            if (internetText == null) {
                break missingId;
            }

            // The icon is optional and may be absent from the layout
            id = R.id.no_internet_icon;
            // No null check follows, so noInternetIcon stays null when the id is absent, and users
            // of the field must test it before use.
            ImageView noInternetIcon = ViewBindings.findChildViewById(rootView, id);

            id = R.id.retry_card;
            // A missing retry card ends the lookup: id still holds R.id.retry_card at the break,
            // so the exception below names that entry.
            CardView retryCard = ViewBindings.findChildViewById(rootView, id);
            if (retryCard == null) {
                break missingId;
            }

            return new InternetErrorBinding((ConstraintLayout) rootView, internetText,
                    noInternetIcon, retryCard);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
