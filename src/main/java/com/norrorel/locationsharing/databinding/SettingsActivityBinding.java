/*
 * Binds the settings_activity layout, a ConstraintLayout holding a banner container, a back
 * control, an included toolbar, seven radio buttons, four cards, a Switch and several text views.
 * bind looks up nineteen children one after another and throws NullPointerException naming the
 * first one absent. It wraps custom_toolbar in an OkSettingsToolbarBinding instead of keeping the
 * raw view. The radio buttons are separate fields that this class does not group, so any
 * one-at-a-time selection depends on the layout or on calling code.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrorel.locationsharing.R;

public final class SettingsActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout adaptiveBanner;

  public final LinearLayout back;

  /**
   * A nested binding over the view found under custom_toolbar; that toolbar's own children are
   * reached through it.
   */
  public final OkSettingsToolbarBinding customToolbar;

  public final RadioButton kmRadioButton;

  public final TextView kmUnits;

  public final CardView l1;

  public final CardView l2;

  public final CardView l3;

  public final CardView l4;

  public final RadioButton milesRadioButton;

  public final RadioButton min1;

  public final RadioButton min10;

  public final RadioButton min15;

  public final RadioButton min30;

  public final RadioButton min5;

  /**
   * Declared as android.widget.Switch, so code that assigns or casts this field must use that type
   * and not another switch class.
   */
  public final Switch switchButton;

  public final TextView textView;

  public final TextView timeTxt;

  public final LinearLayout top;

  /**
   * The parameters are positional and many share a type (five RadioButtons in a row, several
   * TextViews and CardViews), so swapped arguments still compile; bind is the only caller and must
   * match this order.
   */
  private SettingsActivityBinding(ConstraintLayout rootView, FrameLayout adaptiveBanner,
      LinearLayout back, OkSettingsToolbarBinding customToolbar, RadioButton kmRadioButton,
      TextView kmUnits, CardView l1, CardView l2, CardView l3, CardView l4,
      RadioButton milesRadioButton, RadioButton min1, RadioButton min10, RadioButton min15,
      RadioButton min30, RadioButton min5, Switch switchButton, TextView textView, TextView timeTxt,
      LinearLayout top) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.customToolbar = customToolbar;
    this.kmRadioButton = kmRadioButton;
    this.kmUnits = kmUnits;
    this.l1 = l1;
    this.l2 = l2;
    this.l3 = l3;
    this.l4 = l4;
    this.milesRadioButton = milesRadioButton;
    this.min1 = min1;
    this.min10 = min10;
    this.min15 = min15;
    this.min30 = min30;
    this.min5 = min5;
    this.switchButton = switchButton;
    this.textView = textView;
    this.timeTxt = timeTxt;
    this.top = top;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingsActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SettingsActivityBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsActivityBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    // Lookups run in lexicographic order of ID name, which is why min5 is checked after min30;
    // each break leaves id at the last value assigned, so the message names exactly the failing
    // view.
    missingId: {
      id = R.id.adaptive_banner;
      FrameLayout adaptiveBanner = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveBanner == null) {
        break missingId;
      }

      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.custom_toolbar;
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // Runs before kmRadioButton and every later view are checked; an exception from it
      // propagates as is rather than through this method's error path.
      OkSettingsToolbarBinding binding_customToolbar = OkSettingsToolbarBinding.bind(customToolbar);

      id = R.id.kmRadioButton;
      RadioButton kmRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (kmRadioButton == null) {
        break missingId;
      }

      id = R.id.km_units;
      TextView kmUnits = ViewBindings.findChildViewById(rootView, id);
      if (kmUnits == null) {
        break missingId;
      }

      id = R.id.l1;
      CardView l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.l2;
      CardView l2 = ViewBindings.findChildViewById(rootView, id);
      if (l2 == null) {
        break missingId;
      }

      id = R.id.l3;
      CardView l3 = ViewBindings.findChildViewById(rootView, id);
      if (l3 == null) {
        break missingId;
      }

      id = R.id.l4;
      CardView l4 = ViewBindings.findChildViewById(rootView, id);
      if (l4 == null) {
        break missingId;
      }

      id = R.id.milesRadioButton;
      RadioButton milesRadioButton = ViewBindings.findChildViewById(rootView, id);
      if (milesRadioButton == null) {
        break missingId;
      }

      id = R.id.min1;
      RadioButton min1 = ViewBindings.findChildViewById(rootView, id);
      if (min1 == null) {
        break missingId;
      }

      id = R.id.min10;
      RadioButton min10 = ViewBindings.findChildViewById(rootView, id);
      if (min10 == null) {
        break missingId;
      }

      id = R.id.min15;
      RadioButton min15 = ViewBindings.findChildViewById(rootView, id);
      if (min15 == null) {
        break missingId;
      }

      id = R.id.min30;
      RadioButton min30 = ViewBindings.findChildViewById(rootView, id);
      if (min30 == null) {
        break missingId;
      }

      id = R.id.min5;
      RadioButton min5 = ViewBindings.findChildViewById(rootView, id);
      if (min5 == null) {
        break missingId;
      }

      id = R.id.switchButton;
      Switch switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = ViewBindings.findChildViewById(rootView, id);
      if (timeTxt == null) {
        break missingId;
      }

      id = R.id.top;
      LinearLayout top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The argument order mirrors the constructor exactly; binding_customToolbar goes in where
      // the raw toolbar view would otherwise be.
      return new SettingsActivityBinding((ConstraintLayout) rootView, adaptiveBanner, back,
          binding_customToolbar, kmRadioButton, kmUnits, l1, l2, l3, l4, milesRadioButton, min1,
          min10, min15, min30, min5, switchButton, textView, timeTxt, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only min15 is absent, every check through min10 passes, id is R.id.min15 at
    // the break, and the message ends with that ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
