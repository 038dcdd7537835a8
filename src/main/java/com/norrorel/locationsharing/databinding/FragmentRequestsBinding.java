/*
 * Binds the fragment_requests layout. inflate builds the tree, and bind finds its four required
 * children in turn. bind then either builds the binding or throws NullPointerException naming the
 * first child not found. getRoot returns the root typed as ConstraintLayout.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class FragmentRequestsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed LinearLayout here, whereas FragmentRejectsBinding types its no_records as a plain
     * View, so code shared between the two must not assume one class.
     */
    @NonNull
    public final LinearLayout noRecords;

    @NonNull
    public final LottieAnimationView progressBar;

    /**
     * A CardView here but a plain View in FragmentRejectsBinding, even though both use the
     * refresh_list ID.
     */
    @NonNull
    public final CardView refreshList;

    @NonNull
    public final RecyclerView requestsList;

    private FragmentRequestsBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout noRecords, @NonNull LottieAnimationView progressBar,
            @NonNull CardView refreshList, @NonNull RecyclerView requestsList) {
        this.rootView = rootView;
        this.noRecords = noRecords;
        this.progressBar = progressBar;
        this.refreshList = refreshList;
        this.requestsList = requestsList;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRequestsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_requests, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRequestsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup sets id first, so a failure at requests_list reports requests_list even
            // though the three earlier lookups succeeded.
            id = R.id.no_records;
            LinearLayout noRecords = ViewBindings.findChildViewById(rootView, id);
            if (noRecords == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.refresh_list;
            CardView refreshList = ViewBindings.findChildViewById(rootView, id);
            if (refreshList == null) {
                break missingId;
            }

            id = R.id.requests_list;
            RecyclerView requestsList = ViewBindings.findChildViewById(rootView, id);
            if (requestsList == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout. Any other root type
            // throws ClassCastException here, after all children were found.
            return new FragmentRequestsBinding((ConstraintLayout) rootView, noRecords, progressBar,
                    refreshList, requestsList);
        }
        // Uses the same message format as the other bindings. getResourceName throws
        // NotFoundException if the ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
