/*
 * Gives typed access to the views of the fragment_request_vpn layout: one button, one image, a
 * scroll view, a linear layout and two text views. Both inflate overloads end in bind, which finds
 * each child under the root and hands them all to the private constructor. An instance exists only
 * if all six child views were found, and it holds nothing but these final references.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;

public final class FragmentRequestVpnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonOk;

  @NonNull
  public final ImageView ivRequestVpnImage;

  @NonNull
  public final LinearLayout llRequestVpn;

  @NonNull
  public final ScrollView scRequestVpn;

  @NonNull
  public final TextView tvRequestVpnSubtitle;

  @NonNull
  public final TextView tvRequestVpnTitle;

  private FragmentRequestVpnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonOk, @NonNull ImageView ivRequestVpnImage,
      @NonNull LinearLayout llRequestVpn, @NonNull ScrollView scRequestVpn,
      @NonNull TextView tvRequestVpnSubtitle, @NonNull TextView tvRequestVpnTitle) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.ivRequestVpnImage = ivRequestVpnImage;
    this.llRequestVpn = llRequestVpn;
    this.scRequestVpn = scRequestVpn;
    this.tvRequestVpnSubtitle = tvRequestVpnSubtitle;
    this.tvRequestVpnTitle = tvRequestVpnTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestVpnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestVpnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater returns the layout's own root rather than
    // the parent, and bind receives the view it searches under. A non-null parent still supplies
    // layout parameters. parent must be non-null when attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_request_vpn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestVpnBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break leaves it holding the first ID that was not found.
    // For example, if button_ok resolves but iv_requestVpnImage does not, the later lookups are
    // skipped and the message names iv_requestVpnImage.
    missingId: {
      id = R.id.button_ok;
      AppCompatButton buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.iv_requestVpnImage;
      ImageView ivRequestVpnImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRequestVpnImage == null) {
        break missingId;
      }

      id = R.id.ll_requestVpn;
      LinearLayout llRequestVpn = ViewBindings.findChildViewById(rootView, id);
      if (llRequestVpn == null) {
        break missingId;
      }

      id = R.id.sc_requestVpn;
      ScrollView scRequestVpn = ViewBindings.findChildViewById(rootView, id);
      if (scRequestVpn == null) {
        break missingId;
      }

      id = R.id.tv_requestVpnSubtitle;
      TextView tvRequestVpnSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestVpnSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_requestVpnTitle;
      TextView tvRequestVpnTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestVpnTitle == null) {
        break missingId;
      }

      return new FragmentRequestVpnBinding((ConstraintLayout) rootView, buttonOk, ivRequestVpnImage,
          llRequestVpn, scRequestVpn, tvRequestVpnSubtitle, tvRequestVpnTitle);
    }
    // The numeric ID is turned into a resource name only on failure, so a successful bind never
    // does that lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
