/*
 * Binds the rating success dialog layout, a ConstraintLayout root with a close icon, an OK button,
 * and title and message texts. As in the other bindings here, inflate creates the view tree
 * without attaching it, optionally adds it to the parent, and hands it to bind, which resolves
 * each child by id and fails fast on the first one missing.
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

public final class RateSuccessDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIconRateSuccess;

  /**
   * The class sets no listeners; the button and close icon are handed out as they are for the
   * holder of the binding to wire up.
   */
  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private RateSuccessDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIconRateSuccess, @NonNull AppCompatButton okButton,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.closeIconRateSuccess = closeIconRateSuccess;
    this.okButton = okButton;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateSuccessDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater cannot apply the root's layout params from a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateSuccessDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rate_success_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateSuccessDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.closeIconRateSuccess;
      ImageView closeIconRateSuccess = ViewBindings.findChildViewById(rootView, id);
      if (closeIconRateSuccess == null) {
        break missingId;
      }

      id = R.id.okButton;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // This id is tv_title while the message uses tvMessage, so the field tvTitle differs from
      // the id it reads; renaming the layout id means changing this line.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All four children were found by this point, so the constructor never receives null.
      return new RateSuccessDialogLayoutBinding((ConstraintLayout) rootView, closeIconRateSuccess,
          okButton, tvMessage, tvTitle);
    }
    // Because checks run in order, a layout missing both tvMessage and tv_title reports only
    // tvMessage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
