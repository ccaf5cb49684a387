/*
 * View binding for dialog_consent. It holds the root ConstraintLayout plus a button, two icons and
 * six text views found by id. bind looks up each child in a fixed order and fails on the first one
 * that is absent. The inflate overloads inflate the layout, optionally attach it to a parent, and
 * then call bind.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class DialogConsentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null once construction succeeds, because bind builds
   * the object only after all nine lookups succeed.
   */
  @NonNull
  public final MaterialButton buttonContinueConsent;

  @NonNull
  public final AppCompatImageView iconClose;

  @NonNull
  public final AppCompatImageView iconPlanet;

  @NonNull
  public final MaterialTextView textDescription;

  @NonNull
  public final MaterialTextView textDescriptionLink;

  @NonNull
  public final MaterialTextView textDescriptionOne;

  @NonNull
  public final MaterialTextView textDescriptionThree;

  @NonNull
  public final MaterialTextView textDescriptionTwo;

  @NonNull
  public final MaterialTextView textTitleConsent;

  private DialogConsentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonContinueConsent, @NonNull AppCompatImageView iconClose,
      @NonNull AppCompatImageView iconPlanet, @NonNull MaterialTextView textDescription,
      @NonNull MaterialTextView textDescriptionLink,
      @NonNull MaterialTextView textDescriptionOne,
      @NonNull MaterialTextView textDescriptionThree,
      @NonNull MaterialTextView textDescriptionTwo,
      @NonNull MaterialTextView textTitleConsent) {
    this.rootView = rootView;
    this.buttonContinueConsent = buttonContinueConsent;
    this.iconClose = iconClose;
    this.iconPlanet = iconPlanet;
    this.textDescription = textDescription;
    this.textDescriptionLink = textDescriptionLink;
    this.textDescriptionOne = textDescriptionOne;
    this.textDescriptionThree = textDescriptionThree;
    this.textDescriptionTwo = textDescriptionTwo;
    this.textTitleConsent = textTitleConsent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the inflated layout gets no LayoutParams from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false makes inflate return the dialog root rather than the parent; the parent is
    // attached separately so bind always receives the layout root.
    View root = inflater.inflate(R.layout.dialog_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConsentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, then breaks out of the block if the view is null. For
    // example, if iconPlanet is absent, id still holds R.id.iconPlanet when control reaches the
    // throw below, so the message names that view.
    missingId: {
      id = R.id.buttonContinueConsent;
      MaterialButton buttonContinueConsent = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueConsent == null) {
        break missingId;
      }

      id = R.id.iconClose;
      AppCompatImageView iconClose = ViewBindings.findChildViewById(rootView, id);
      if (iconClose == null) {
        break missingId;
      }

      id = R.id.iconPlanet;
      AppCompatImageView iconPlanet = ViewBindings.findChildViewById(rootView, id);
      if (iconPlanet == null) {
        break missingId;
      }

      id = R.id.textDescription;
      MaterialTextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textDescriptionLink;
      MaterialTextView textDescriptionLink = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionLink == null) {
        break missingId;
      }

      id = R.id.textDescriptionOne;
      MaterialTextView textDescriptionOne = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionOne == null) {
        break missingId;
      }

      id = R.id.textDescriptionThree;
      MaterialTextView textDescriptionThree = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionThree == null) {
        break missingId;
      }

      id = R.id.textDescriptionTwo;
      MaterialTextView textDescriptionTwo = ViewBindings.findChildViewById(rootView, id);
      if (textDescriptionTwo == null) {
        break missingId;
      }

      id = R.id.textTitleConsent;
      MaterialTextView textTitleConsent = ViewBindings.findChildViewById(rootView, id);
      if (textTitleConsent == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new DialogConsentBinding((ConstraintLayout) rootView, buttonContinueConsent, iconClose,
          iconPlanet, textDescription, textDescriptionLink, textDescriptionOne,
          textDescriptionThree, textDescriptionTwo, textTitleConsent);
    }
    // Reached only by a break; resolves the last attempted id to its resource name, such as a
    // package-qualified id/iconPlanet entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
