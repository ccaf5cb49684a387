/*
 * Gives typed access to an app logo, an app name and an add button from the
 * item_exclude_app_list_add layout. The inflate overloads inflate that layout and pass its root to
 * bind. bind finds the three children under the root in order and throws on the first missing one,
 * otherwise it constructs the binding.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemExcludeAppListAddBinding implements ViewBinding {
  /**
   * The top-level view. bind casts the root to ConstraintLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton addButton;

  @NonNull
  public final ShapeableImageView appLogo;

  @NonNull
  public final TextView appName;

  private ItemExcludeAppListAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addButton, @NonNull ShapeableImageView appLogo,
      @NonNull TextView appName) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.appLogo = appLogo;
    this.appName = appName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExcludeAppListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExcludeAppListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the layout root is returned for bind. parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_exclude_app_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExcludeAppListAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each search, so a break leaves it on the first absent view. For
    // example, if addButton exists but appLogo does not, the message names appLogo and appName is
    // not searched.
    missingId: {
      id = R.id.addButton;
      AppCompatButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.appLogo;
      ShapeableImageView appLogo = ViewBindings.findChildViewById(rootView, id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      return new ItemExcludeAppListAddBinding((ConstraintLayout) rootView, addButton, appLogo,
          appName);
    }
    // The resource name is resolved only when a view is missing, for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
