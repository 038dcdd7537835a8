/*
 * Wraps the views of the languages screen layout in typed fields, so callers reach the toolbar,
 * the list and the save button without their own lookups. Both inflate variants build the view
 * tree and pass its root to bind. bind finds each required child by ID, binds the nested toolbar
 * through that toolbar's own binding class, and builds the object only when all three views exist.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class ActivityLanguagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SelectLanguageOkToolbarBinding customToolbar;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final Button save;

  private ActivityLanguagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull SelectLanguageOkToolbarBinding customToolbar, @NonNull RecyclerView languageList,
      @NonNull Button save) {
    this.rootView = rootView;
    this.customToolbar = customToolbar;
    this.languageList = languageList;
    this.save = save;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the layout's own root rather than parent. parent
    // then only supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_languages, parent, false);
    // parent is dereferenced only here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view, used in the error below.
    int id;
    missingId: {
      id = R.id.custom_toolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // The toolbar's children are bound here, before the list and the button are looked up, so a
      // gap inside the toolbar fails first.
      SelectLanguageOkToolbarBinding binding_customToolbar = SelectLanguageOkToolbarBinding.bind(customToolbar);

      id = R.id.language_list;
      RecyclerView languageList = ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new ActivityLanguagesBinding((ConstraintLayout) rootView, binding_customToolbar,
          languageList, save);
    }
    // The numeric ID becomes its full resource name, so the message names the view, for example
    // ending in id/save when only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
