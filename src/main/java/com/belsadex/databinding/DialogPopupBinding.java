/*
 * View binding for dialog_popup. It holds the root ConstraintLayout plus the close icon, OK
 * button, description and title found by id. bind checks the four children in declaration order
 * and throws on the first one that is absent. Otherwise it builds the object, so every public
 * field is non-null. The inflate overloads inflate the layout, optionally attach it to a parent,
 * and then bind it.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;

public final class DialogPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIconPopup;

  @NonNull
  public final AppCompatButton okButtonPopup;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitlePopup;

  private DialogPopupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIconPopup, @NonNull AppCompatButton okButtonPopup,
      @NonNull TextView tvDescription, @NonNull TextView tvTitlePopup) {
    this.rootView = rootView;
    this.closeIconPopup = closeIconPopup;
    this.okButtonPopup = okButtonPopup;
    this.tvDescription = tvDescription;
    this.tvTitlePopup = tvTitlePopup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the popup root; the parent is attached
    // separately.
    View root = inflater.inflate(R.layout.dialog_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break leaves it pointing at the view that was not
    // found, and the throw below reports that view.
    missingId: {
      id = R.id.closeIconPopup;
      ImageView closeIconPopup = ViewBindings.findChildViewById(rootView, id);
      if (closeIconPopup == null) {
        break missingId;
      }

      id = R.id.okButtonPopup;
      AppCompatButton okButtonPopup = ViewBindings.findChildViewById(rootView, id);
      if (okButtonPopup == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitlePopup;
      TextView tvTitlePopup = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePopup == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast fails if the layout root is not a
      // ConstraintLayout.
      return new DialogPopupBinding((ConstraintLayout) rootView, closeIconPopup, okButtonPopup,
          tvDescription, tvTitlePopup);
    }
    // Turns the failing id into its resource name so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
