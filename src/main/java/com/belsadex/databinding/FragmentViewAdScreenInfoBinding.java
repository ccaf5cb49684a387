/*
 * Gives typed access to the views of the fragment_view_ad_screen_info layout. These are two
 * buttons, a close container with its close icon, an image, a content column, a price text, a
 * nested scroll container, a hint, nine numbered premium texts and a title. Callers use either
 * inflate overload, and both pass the fresh root to bind, or they call bind on an existing view.
 * bind resolves all nineteen child views in a fixed order and stops at the first missing one with
 * a NullPointerException naming its resource. When all are found, the private constructor stores
 * them in final fields and the binding holds no other state.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentViewAdScreenInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton buttonCancelAd;

  @NonNull
  public final MaterialButton buttonContinue;

  @NonNull
  public final FrameLayout flAdScreenCloseContainer;

  @NonNull
  public final ImageView icClose;

  @NonNull
  public final ImageView ivAdScreenImage;

  @NonNull
  public final LinearLayout llAdScreenContent;

  @NonNull
  public final TextView minimumPrice;

  @NonNull
  public final NestedScrollView nsAdScreenContainer;

  @NonNull
  public final TextView tvAdScreenHint;

  /**
   * The nine premium text views are separate fields, one per numbered ID, rather than a
   * collection. Code that walks them must name each field.
   */
  @NonNull
  public final TextView tvAdScreenPremium1;

  @NonNull
  public final TextView tvAdScreenPremium2;

  @NonNull
  public final TextView tvAdScreenPremium3;

  @NonNull
  public final TextView tvAdScreenPremium4;

  @NonNull
  public final TextView tvAdScreenPremium5;

  @NonNull
  public final TextView tvAdScreenPremium6;

  @NonNull
  public final TextView tvAdScreenPremium7;

  @NonNull
  public final TextView tvAdScreenPremium8;

  @NonNull
  public final TextView tvAdScreenPremium9;

  @NonNull
  public final TextView tvAdScreenTitle;

  /**
   * Private, so instances come only from bind after it has found and null-checked all nineteen
   * child views. The root is the twentieth argument.
   */
  private FragmentViewAdScreenInfoBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton buttonCancelAd, @NonNull MaterialButton buttonContinue,
      @NonNull FrameLayout flAdScreenCloseContainer, @NonNull ImageView icClose,
      @NonNull ImageView ivAdScreenImage, @NonNull LinearLayout llAdScreenContent,
      @NonNull TextView minimumPrice, @NonNull NestedScrollView nsAdScreenContainer,
      @NonNull TextView tvAdScreenHint, @NonNull TextView tvAdScreenPremium1,
      @NonNull TextView tvAdScreenPremium2, @NonNull TextView tvAdScreenPremium3,
      @NonNull TextView tvAdScreenPremium4, @NonNull TextView tvAdScreenPremium5,
      @NonNull TextView tvAdScreenPremium6, @NonNull TextView tvAdScreenPremium7,
      @NonNull TextView tvAdScreenPremium8, @NonNull TextView tvAdScreenPremium9,
      @NonNull TextView tvAdScreenTitle) {
    this.rootView = rootView;
    this.buttonCancelAd = buttonCancelAd;
    this.buttonContinue = buttonContinue;
    this.flAdScreenCloseContainer = flAdScreenCloseContainer;
    this.icClose = icClose;
    this.ivAdScreenImage = ivAdScreenImage;
    this.llAdScreenContent = llAdScreenContent;
    this.minimumPrice = minimumPrice;
    this.nsAdScreenContainer = nsAdScreenContainer;
    this.tvAdScreenHint = tvAdScreenHint;
    this.tvAdScreenPremium1 = tvAdScreenPremium1;
    this.tvAdScreenPremium2 = tvAdScreenPremium2;
    this.tvAdScreenPremium3 = tvAdScreenPremium3;
    this.tvAdScreenPremium4 = tvAdScreenPremium4;
    this.tvAdScreenPremium5 = tvAdScreenPremium5;
    this.tvAdScreenPremium6 = tvAdScreenPremium6;
    this.tvAdScreenPremium7 = tvAdScreenPremium7;
    this.tvAdScreenPremium8 = tvAdScreenPremium8;
    this.tvAdScreenPremium9 = tvAdScreenPremium9;
    this.tvAdScreenTitle = tvAdScreenTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewAdScreenInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewAdScreenInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root that bind needs
    // rather than the parent. If attachToParent is true, parent must not be null, because addView
    // is then called on it.
    View root = inflater.inflate(R.layout.fragment_view_ad_screen_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewAdScreenInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first writes its ID into id. A break therefore reports the earliest missing
    // view in this order. For example, if views up to tv_adScreenHint exist but
    // tv_adScreenPremium1 does not, the exception names tv_adScreenPremium1 and premium views two
    // to nine are not searched.
    missingId: {
      id = R.id.button_cancel_ad;
      // The generic return is assigned to MaterialButton. A view of another class with this ID
      // causes a ClassCastException rather than a missing-view error.
      MaterialButton buttonCancelAd = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelAd == null) {
        break missingId;
      }

      id = R.id.button_continue;
      MaterialButton buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.fl_adScreenCloseContainer;
      FrameLayout flAdScreenCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdScreenCloseContainer == null) {
        break missingId;
      }

      // The close icon is searched from the root, not from flAdScreenCloseContainer, so bind does
      // not enforce that it sits inside that container.
      id = R.id.ic_close;
      ImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.iv_adScreenImage;
      ImageView ivAdScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdScreenImage == null) {
        break missingId;
      }

      id = R.id.ll_adScreenContent;
      LinearLayout llAdScreenContent = ViewBindings.findChildViewById(rootView, id);
      if (llAdScreenContent == null) {
        break missingId;
      }

      id = R.id.minimum_price;
      TextView minimumPrice = ViewBindings.findChildViewById(rootView, id);
      if (minimumPrice == null) {
        break missingId;
      }

      id = R.id.ns_adScreenContainer;
      NestedScrollView nsAdScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsAdScreenContainer == null) {
        break missingId;
      }

      id = R.id.tv_adScreenHint;
      TextView tvAdScreenHint = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenHint == null) {
        break missingId;
      }

      // The premium texts are looked up in ascending number order, which decides which one is
      // reported when several are absent.
      id = R.id.tv_adScreenPremium1;
      TextView tvAdScreenPremium1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium1 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenPremium2;
      TextView tvAdScreenPremium2 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium2 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenPremium3;
      TextView tvAdScreenPremium3 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium3 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenPremium4;
      TextView tvAdScreenPremium4 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium4 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenPremium5;
      TextView tvAdScreenPremium5 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium5 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenPremium6;
      TextView tvAdScreenPremium6 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium6 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenPremium7;
      TextView tvAdScreenPremium7 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium7 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenPremium8;
      TextView tvAdScreenPremium8 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium8 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenPremium9;
      TextView tvAdScreenPremium9 = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenPremium9 == null) {
        break missingId;
      }

      id = R.id.tv_adScreenTitle;
      TextView tvAdScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdScreenTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after every child lookup succeeded. A root of the
      // wrong type is therefore reported after all the missing-view checks.
      return new FragmentViewAdScreenInfoBinding((FrameLayout) rootView, buttonCancelAd,
          buttonContinue, flAdScreenCloseContainer, icClose, ivAdScreenImage, llAdScreenContent,
          minimumPrice, nsAdScreenContainer, tvAdScreenHint, tvAdScreenPremium1, tvAdScreenPremium2,
          tvAdScreenPremium3, tvAdScreenPremium4, tvAdScreenPremium5, tvAdScreenPremium6,
          tvAdScreenPremium7, tvAdScreenPremium8, tvAdScreenPremium9, tvAdScreenTitle);
    }
    // Converts the failing numeric ID to its resource name only on failure, so the message can be
    // read without a resource table.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
