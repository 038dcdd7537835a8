/*
 * Binds the requestsrejects layout, a screen with a banner container, back and refresh controls, a
 * TabLayout with a ViewPager, and an included toolbar. bind looks up nine children in a fixed
 * order and throws NullPointerException naming the first one absent. The custom_toolbar child is
 * not stored as a plain view; it is wrapped by PendingRequestToolbarBinding.bind. The result is
 * therefore a tree of bindings, with the toolbar's own children reached through customToolbar.
 */
package com.norrorel.locationsharing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norrorel.locationsharing.R;

public final class RequestsrejectsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout adaptiveBanner;

  public final LinearLayout back;

  /**
   * A nested binding rather than a view: its root is the view found under custom_toolbar, so
   * customToolbar.getRoot() returns that child, not this layout's root.
   */
  public final PendingRequestToolbarBinding customToolbar;

  public final LinearLayout refresh;

  public final ImageView refreshList;

  public final TabLayout tabLayout;

  public final TextView textView;

  public final LinearLayout topLayout;

  public final ViewPager viewPager;

  private RequestsrejectsBinding(ConstraintLayout rootView, FrameLayout adaptiveBanner,
      LinearLayout back, PendingRequestToolbarBinding customToolbar, LinearLayout refresh,
      ImageView refreshList, TabLayout tabLayout, TextView textView, LinearLayout topLayout,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.adaptiveBanner = adaptiveBanner;
    this.back = back;
    this.customToolbar = customToolbar;
    this.refresh = refresh;
    this.refreshList = refreshList;
    this.tabLayout = tabLayout;
    this.textView = textView;
    this.topLayout = topLayout;
    this.viewPager = viewPager;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RequestsrejectsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RequestsrejectsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.requestsrejects, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RequestsrejectsBinding bind(View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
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
      // Typed as a plain View because it is only handed to the nested binding, never stored
      // itself.
      View customToolbar = ViewBindings.findChildViewById(rootView, id);
      if (customToolbar == null) {
        break missingId;
      }
      // Called as soon as the toolbar view is found, before refresh and the later views are
      // checked; any exception it throws propagates directly instead of going through this
      // method's error path below.
      PendingRequestToolbarBinding binding_customToolbar = PendingRequestToolbarBinding.bind(customToolbar);

      id = R.id.refresh;
      LinearLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.refresh_list;
      ImageView refreshList = ViewBindings.findChildViewById(rootView, id);
      if (refreshList == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The nested binding is stored in place of the raw custom_toolbar view.
      return new RequestsrejectsBinding((ConstraintLayout) rootView, adaptiveBanner, back,
          binding_customToolbar, refresh, refreshList, tabLayout, textView, topLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only viewPager is absent, all eight earlier checks pass, id is
    // R.id.viewPager at the break, and the message ends with that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
