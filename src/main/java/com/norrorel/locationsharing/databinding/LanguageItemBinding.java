/*
 * Wraps a language_item view. bind looks up lang_card and lang_radio_button under the root and
 * exposes the root itself twice, through getRoot and as languageListItemView. As in the other
 * bindings, inflate always ends in bind, and a missing child makes bind throw with that id's
 * resource name.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class LanguageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView langCard;

  @NonNull
  public final RadioButton langRadioButton;

  /**
   * Refers to the same object as rootView; bind takes it by casting the root, with no lookup.
   */
  @NonNull
  public final ConstraintLayout languageListItemView;

  private LanguageItemBinding(@NonNull ConstraintLayout rootView, @NonNull CardView langCard,
      @NonNull RadioButton langRadioButton, @NonNull ConstraintLayout languageListItemView) {
    this.rootView = rootView;
    this.langCard = langCard;
    this.langRadioButton = langRadioButton;
    this.languageListItemView = languageListItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the item's own root comes back; attachToParent true then
    // adds it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.language_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageItemBinding bind(@NonNull View rootView) {
    int id;
    // Only these two lookups can fail. If lang_card is absent, the error names it even when
    // lang_radio_button is missing too.
    missingId: {
      id = R.id.lang_card;
      CardView langCard = ViewBindings.findChildViewById(rootView, id);
      if (langCard == null) {
        break missingId;
      }

      id = R.id.lang_radio_button;
      RadioButton langRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (langRadioButton == null) {
        break missingId;
      }

      // No search is needed, since the root itself is used, so this view can never be reported as
      // missing. A root that is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout languageListItemView = (ConstraintLayout) rootView;

      return new LanguageItemBinding((ConstraintLayout) rootView, langCard, langRadioButton,
          languageListItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
