/*
 * Binds the rating prompt dialog layout: a ConstraintLayout root with a title, body text, an icon,
 * a close icon, a linear layout and yes and no buttons. Views come either from inflate, which
 * creates the layout and then calls bind, or from bind applied to a view already inflated
 * elsewhere. bind checks the seven children one by one in declaration order and constructs the
 * binding only when all exist, so its fields are final, non-null and fixed for the binding's life.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;

public final class RateStartDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageView closeIconRateStart;

  @NonNull
  public final TextView dialogText;

  @NonNull
  public final TextView dialogTitle;

  /**
   * Field names are camel case even where the layout ids use underscores: icRate comes from
   * ic_rate, and likewise noButton and yesButton.
   */
  @NonNull
  public final ImageView icRate;

  @NonNull
  public final AppCompatButton noButton;

  @NonNull
  public final AppCompatButton yesButton;

  private RateStartDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull ImageView closeIconRateStart,
      @NonNull TextView dialogText, @NonNull TextView dialogTitle, @NonNull ImageView icRate,
      @NonNull AppCompatButton noButton, @NonNull AppCompatButton yesButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.closeIconRateStart = closeIconRateStart;
    this.dialogText = dialogText;
    this.dialogTitle = dialogTitle;
    this.icRate = icRate;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateStartDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateStartDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps bind's input as the dialog's own
    // ConstraintLayout; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.rate_start_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateStartDialogLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several views are missing: the first
      // absent one in this sequence wins.
      id = R.id.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.closeIconRateStart;
      ImageView closeIconRateStart = ViewBindings.findChildViewById(rootView, id);
      if (closeIconRateStart == null) {
        break missingId;
      }

      id = R.id.dialogText;
      TextView dialogText = ViewBindings.findChildViewById(rootView, id);
      if (dialogText == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The resource id keeps its underscore name, so a failure here is reported as id/ic_rate,
      // not icRate.
      id = R.id.ic_rate;
      ImageView icRate = ViewBindings.findChildViewById(rootView, id);
      if (icRate == null) {
        break missingId;
      }

      id = R.id.no_button;
      AppCompatButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      AppCompatButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups pass, so a root of the wrong type surfaces
      // as ClassCastException rather than the missing-view message.
      return new RateStartDialogLayoutBinding((ConstraintLayout) rootView, buttonsLayout,
          closeIconRateStart, dialogText, dialogTitle, icRate, noButton, yesButton);
    }
    // getResourceName turns the int id back into a readable package:type/entry name; for the no
    // button that ends in id/no_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
