/*
 * Binds the fragment_rejects layout. inflate builds the tree and passes its root to bind, which
 * collects four required children and two optional ones and throws on the first required child it
 * cannot find. The root is kept as a plain View, so bind accepts a root of any type without a
 * cast.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norrorel.locationsharing.R;

public final class FragmentRejectsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Null when the layout in use has no main_layout, so callers must check before use.
     */
    @Nullable
    public final LinearLayout mainLayout;

    @NonNull
    public final View noRecords;

    @NonNull
    public final LottieAnimationView progressBar;

    /**
     * Follows the same null rule as mainLayout.
     */
    @Nullable
    public final LinearLayout refresh;

    @NonNull
    public final View refreshList;

    @NonNull
    public final RecyclerView rejectedList;

    private FragmentRejectsBinding(@NonNull View rootView, @Nullable LinearLayout mainLayout,
            @NonNull View noRecords, @NonNull LottieAnimationView progressBar,
            @Nullable LinearLayout refresh, @NonNull View refreshList,
            @NonNull RecyclerView rejectedList) {
        this.rootView = rootView;
        this.mainLayout = mainLayout;
        this.noRecords = noRecords;
        this.progressBar = progressBar;
        this.refresh = refresh;
        this.refreshList = refreshList;
        this.rejectedList = rejectedList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRejectsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRejectsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_rejects, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRejectsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Optional view: may be absent in some layout variants
            LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, R.id.main_layout);

            // The optional lookups do not assign id, so a missing main_layout neither breaks out
            // nor changes which ID a later failure reports.
            id = R.id.no_records;
            View noRecords = ViewBindings.findChildViewById(rootView, id);
            if (noRecords == null) {
                break missingId;
            }

            id = R.id.progressBar;
            LottieAnimationView progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Optional view: may be absent in some layout variants
            LinearLayout refresh = ViewBindings.findChildViewById(rootView, R.id.refresh);

            // Example: if refresh and refresh_list are both absent, bind passes refresh silently,
            // then breaks here with id set to refresh_list, so the message names refresh_list.
            id = R.id.refresh_list;
            View refreshList = ViewBindings.findChildViewById(rootView, id);
            if (refreshList == null) {
                break missingId;
            }

            id = R.id.rejected_list;
            RecyclerView rejectedList = ViewBindings.findChildViewById(rootView, id);
            if (rejectedList == null) {
                break missingId;
            }

            // rootView is passed without a cast, so getRoot returns a plain View here, unlike the
            // other two bindings in this package.
            return new FragmentRejectsBinding(rootView, mainLayout, noRecords, progressBar, refresh,
                    refreshList, rejectedList);
        }
        // The message names the first required view not found. getResourceName throws
        // NotFoundException instead if the ID cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
