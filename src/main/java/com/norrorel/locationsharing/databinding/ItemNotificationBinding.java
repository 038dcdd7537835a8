/*
 * Binds the item_notification layout's created, message and title text views and a CardView to
 * final fields on a ConstraintLayout root. inflate builds the tree from R.layout.item_notification
 * and, given a parent and an attach flag, lets that parent supply layout params. It then hands the
 * tree to bind, which checks the four ids in a fixed order and throws for the first one absent.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class ItemNotificationBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView created;

    /**
     * The view with id linearLayout6 must be a CardView; any other class fails the implicit cast
     * in bind with ClassCastException.
     */
    @NonNull
    public final CardView linearLayout6;

    @NonNull
    public final TextView message;

    @NonNull
    public final TextView title;

    private ItemNotificationBinding(@NonNull ConstraintLayout rootView, @NonNull TextView created,
            @NonNull CardView linearLayout6, @NonNull TextView message, @NonNull TextView title) {
        this.rootView = rootView;
        this.created = created;
        this.linearLayout6 = linearLayout6;
        this.message = message;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        // This form passes no parent, so the root is inflated without a container's layout params
        // and is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater keeps it from attaching the view. When attachToParent is
        // true, the root is added by addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.item_notification, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNotificationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each id is stored before its lookup, so a break leaves the id of the missing view for
        // the message below. For example, if title alone is absent, three lookups succeed, id
        // becomes R.id.title, and the exception names title.
        missingId: {
            id = R.id.created;
            TextView created = ViewBindings.findChildViewById(rootView, id);
            if (created == null) {
                break missingId;
            }

            id = R.id.linearLayout6;
            CardView linearLayout6 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout6 == null) {
                break missingId;
            }

            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Reached only after all four lookups returned non-null. The cast requires the layout
            // root to be a ConstraintLayout, or it throws ClassCastException.
            return new ItemNotificationBinding((ConstraintLayout) rootView, created, linearLayout6,
                    message, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported as a NullPointerException carrying the id's resource name,
        // so callers never receive a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
