/*
 * Binds the network state layout, a FrameLayout root holding a single progress bar, through the
 * same inflate-then-bind path as the other bindings here. RateChooserNegativeFragmentLayoutBinding
 * also calls bind on an included copy of this layout.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;

public final class NetworkStateLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbNetworkState;

  private NetworkStateLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar pbNetworkState) {
    this.rootView = rootView;
    this.pbNetworkState = pbNetworkState;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand rather than through the inflater keeps the returned root as this layout's
    // FrameLayout instead of the parent.
    View root = inflater.inflate(R.layout.network_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkStateLayoutBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Only one child is required; if it is absent the error names pbNetworkState.
      id = R.id.pbNetworkState;
      ProgressBar pbNetworkState = ViewBindings.findChildViewById(rootView, id);
      if (pbNetworkState == null) {
        break missingId;
      }

      // bind also serves included copies of this layout, so the view passed in must itself be a
      // FrameLayout or this cast throws ClassCastException.
      return new NetworkStateLayoutBinding((FrameLayout) rootView, pbNetworkState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
