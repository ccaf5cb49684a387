/*
 * Binds the negative-rating screen: a LinearLayout root with a toolbar, a scroll view, a reasons
 * list, a send button, a container, a content-loading progress bar, a nested linear layout and an
 * included network-state block. bind resolves eight children in a fixed order and turns the
 * included block into a nested NetworkStateLayoutBinding, so its spinner is reached as
 * loadingReasonsLayout.pbNetworkState. Both inflate methods funnel into bind, and the object is
 * built only once every lookup succeeds.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;

public final class RateChooserNegativeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonSendReason;

  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final LinearLayoutCompat llReasons;

  /**
   * Holds a binding rather than a View because the layout includes the network state layout; its
   * root is that included FrameLayout.
   */
  @NonNull
  public final NetworkStateLayoutBinding loadingReasonsLayout;

  @NonNull
  public final ContentLoadingProgressBar loadingSendReason;

  @NonNull
  public final LinearLayout rateLayout;

  @NonNull
  public final RelativeLayout reasonButtonContainer;

  /**
   * The view with this id must be a platform android.widget.Toolbar; a view of another class fails
   * the implicit cast at lookup.
   */
  @NonNull
  public final Toolbar toolbar;

  private RateChooserNegativeFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonSendReason, @NonNull NestedScrollView contentLayout,
      @NonNull LinearLayoutCompat llReasons, @NonNull NetworkStateLayoutBinding loadingReasonsLayout,
      @NonNull ContentLoadingProgressBar loadingSendReason, @NonNull LinearLayout rateLayout,
      @NonNull RelativeLayout reasonButtonContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonSendReason = buttonSendReason;
    this.contentLayout = contentLayout;
    this.llReasons = llReasons;
    this.loadingReasonsLayout = loadingReasonsLayout;
    this.loadingSendReason = loadingSendReason;
    this.rateLayout = rateLayout;
    this.reasonButtonContainer = reasonButtonContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateChooserNegativeFragmentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateChooserNegativeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.rate_chooser_negative_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateChooserNegativeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.buttonSendReason;
      AppCompatButton buttonSendReason = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendReason == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      NestedScrollView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.llReasons;
      LinearLayoutCompat llReasons = ViewBindings.findChildViewById(rootView, id);
      if (llReasons == null) {
        break missingId;
      }

      id = R.id.loadingReasonsLayout;
      // Looked up as a plain View because its type is checked only by the nested bind below.
      View loadingReasonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingReasonsLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups and throws its own exception naming
      // pbNetworkState if the included layout lacks it, or ClassCastException if the include's
      // root is not a FrameLayout; either way this method never reaches its own error message.
      NetworkStateLayoutBinding binding_loadingReasonsLayout = NetworkStateLayoutBinding.bind(loadingReasonsLayout);

      id = R.id.loadingSendReason;
      ContentLoadingProgressBar loadingSendReason = ViewBindings.findChildViewById(rootView, id);
      if (loadingSendReason == null) {
        break missingId;
      }

      id = R.id.rateLayout;
      LinearLayout rateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rateLayout == null) {
        break missingId;
      }

      id = R.id.reasonButtonContainer;
      RelativeLayout reasonButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonButtonContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Passing the nested binding, not the raw include view, is what gives callers the typed
      // pbNetworkState field.
      return new RateChooserNegativeFragmentLayoutBinding((LinearLayout) rootView, buttonSendReason,
          contentLayout, llReasons, binding_loadingReasonsLayout, loadingSendReason, rateLayout,
          reasonButtonContainer, toolbar);
    }
    // For example, if rateLayout is absent, the five earlier lookups and the nested bind succeed
    // and id is left at R.id.rateLayout, which the message then names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
