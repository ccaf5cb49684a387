/*
 * Wraps one inflated hotspot suggestion list item and holds direct references to its flag card,
 * round flag image, favorite icon and name text. Callers either inflate the layout through one of
 * the two inflate methods, both of which end in bind, or pass an already inflated view straight to
 * bind. bind looks up every child by id in a fixed order and builds the object only when all four
 * are found, so every public field is set once and is never null.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemHotspotSuggestionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed as ConstraintLayout because bind casts
   * the root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardViewFlag;

  @NonNull
  public final AppCompatImageView imageViewFavorite;

  @NonNull
  public final CircleImageView imageViewFlag;

  @NonNull
  public final TextView textViewName;

  private ListItemHotspotSuggestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardViewFlag, @NonNull AppCompatImageView imageViewFavorite,
      @NonNull CircleImageView imageViewFlag, @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.cardViewFlag = cardViewFlag;
    this.imageViewFavorite = imageViewFavorite;
    this.imageViewFlag = imageViewFlag;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemHotspotSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to build layout params from, so the root's
    // layout attributes may be dropped and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemHotspotSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding the view by hand makes root the item's own top view, while
    // passing parent still lets the inflater build layout params for it; with attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.list_item_hotspot_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemHotspotSuggestionBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.cardViewFlag;
      // findChildViewById searches below rootView, not rootView itself, and returns null on no
      // match; the first null breaks out, so later views are never looked up.
      CardView cardViewFlag = ViewBindings.findChildViewById(rootView, id);
      if (cardViewFlag == null) {
        break missingId;
      }

      id = R.id.imageViewFavorite;
      AppCompatImageView imageViewFavorite = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFavorite == null) {
        break missingId;
      }

      id = R.id.imageViewFlag;
      CircleImageView imageViewFlag = ViewBindings.findChildViewById(rootView, id);
      if (imageViewFlag == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after all
      // four lookups succeed.
      return new ListItemHotspotSuggestionBinding((ConstraintLayout) rootView, cardViewFlag,
          imageViewFavorite, imageViewFlag, textViewName);
    }
    // id still holds the id that failed: a missing favorite icon leaves id at
    // R.id.imageViewFavorite, so the message ends with its name in the form
    // package:id/imageViewFavorite.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
