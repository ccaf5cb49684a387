/*
 * Gives typed access to the views of the fragment_store layout: three SubscriptionItemView
 * entries, a scrolling content area, a loading overlay with its progress bar, a title and a
 * toolbar. Each inflate overload inflates the layout and then calls bind. bind looks up all eight
 * children in a fixed order, fails on the first one that is absent, and otherwise builds the
 * binding through the private constructor. The object only stores these final references, so
 * callers switch between contentLayout and loadingLayout themselves.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;
import com.belsadex.presentation.widgets.SubscriptionItemView;

public final class FragmentStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SubscriptionItemView buttonOneMonth;

  @NonNull
  public final SubscriptionItemView buttonOneYear;

  @NonNull
  public final SubscriptionItemView buttonSixMoths;

  @NonNull
  public final ScrollView contentLayout;

  @NonNull
  public final FrameLayout loadingLayout;

  @NonNull
  public final ProgressBar pbLoadingLayout;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull SubscriptionItemView buttonOneMonth, @NonNull SubscriptionItemView buttonOneYear,
      @NonNull SubscriptionItemView buttonSixMoths, @NonNull ScrollView contentLayout,
      @NonNull FrameLayout loadingLayout, @NonNull ProgressBar pbLoadingLayout,
      @NonNull AppCompatTextView textTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonOneMonth = buttonOneMonth;
    this.buttonOneYear = buttonOneYear;
    this.buttonSixMoths = buttonSixMoths;
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.pbLoadingLayout = pbLoadingLayout;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root and not the
    // parent. Attaching is done by hand afterwards, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the ID before searching, so breaking out leaves id on the failing entry.
    // For example, if the three button IDs resolve but content_layout does not, id equals
    // R.id.content_layout and loading_layout is never searched.
    missingId: {
      id = R.id.button_oneMonth;
      // The generic result is assigned to SubscriptionItemView. A view of a different class under
      // this ID throws ClassCastException here instead of producing null.
      SubscriptionItemView buttonOneMonth = ViewBindings.findChildViewById(rootView, id);
      if (buttonOneMonth == null) {
        break missingId;
      }

      id = R.id.button_oneYear;
      SubscriptionItemView buttonOneYear = ViewBindings.findChildViewById(rootView, id);
      if (buttonOneYear == null) {
        break missingId;
      }

      id = R.id.button_sixMoths;
      SubscriptionItemView buttonSixMoths = ViewBindings.findChildViewById(rootView, id);
      if (buttonSixMoths == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      FrameLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // The progress bar is looked up under the root like every other view, not under
      // loadingLayout, so it only has to exist somewhere in the inflated tree.
      id = R.id.pbLoadingLayout;
      ProgressBar pbLoadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingLayout == null) {
        break missingId;
      }

      id = R.id.textTitle;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentStoreBinding((ConstraintLayout) rootView, buttonOneMonth, buttonOneYear,
          buttonSixMoths, contentLayout, loadingLayout, pbLoadingLayout, textTitle, toolbar);
    }
    // The resource name is resolved only on this failure path, giving a readable ID in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
