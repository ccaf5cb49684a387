/*
 * Gives typed access to a logo, a name and a delete button from the item_exclude_app_list_delete
 * layout. Either inflate overload inflates that layout and calls bind with its root. bind resolves
 * the three children in order, throws a NullPointerException naming the first one not found, and
 * otherwise passes them to the private constructor. The resulting object holds only those final
 * references and the root.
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

public final class ItemExcludeAppListDeleteBinding implements ViewBinding {
  /**
   * The root returned by getRoot. It is cast to ConstraintLayout in bind, which throws
   * ClassCastException for another root type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton appDeleteButton;

  @NonNull
  public final ShapeableImageView appLogoDelete;

  @NonNull
  public final TextView appNameDelete;

  private ItemExcludeAppListDeleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton appDeleteButton, @NonNull ShapeableImageView appLogoDelete,
      @NonNull TextView appNameDelete) {
    this.rootView = rootView;
    this.appDeleteButton = appDeleteButton;
    this.appLogoDelete = appLogoDelete;
    this.appNameDelete = appNameDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExcludeAppListDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExcludeAppListDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach, so bind receives the layout root instead of the parent. If
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_exclude_app_list_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExcludeAppListDeleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each ID is stored before its lookup, so breaking out reports the first missing view. For
    // example, with appDeleteButton present and appLogoDelete absent, the message names
    // appLogoDelete.
    missingId: {
      id = R.id.appDeleteButton;
      AppCompatButton appDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (appDeleteButton == null) {
        break missingId;
      }

      id = R.id.appLogoDelete;
      ShapeableImageView appLogoDelete = ViewBindings.findChildViewById(rootView, id);
      if (appLogoDelete == null) {
        break missingId;
      }

      id = R.id.appNameDelete;
      TextView appNameDelete = ViewBindings.findChildViewById(rootView, id);
      if (appNameDelete == null) {
        break missingId;
      }

      return new ItemExcludeAppListDeleteBinding((ConstraintLayout) rootView, appDeleteButton,
          appLogoDelete, appNameDelete);
    }
    // The failing ID is named only on this path, turning the integer into a readable resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
