/*
 * View binding for fragment_exclude_view. It holds the root LinearLayout plus the add button, app
 * RecyclerView, empty-list text, toolbar and a nested NetworkStateLayoutBinding for an included
 * loading layout. bind resolves the children in order and wraps the included view in its own
 * binding. It throws on the first id that is absent. The inflate overloads inflate the layout,
 * optionally attach it to a parent, and then bind it.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;

public final class FragmentExcludeViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton addExcludeAppView;

  @NonNull
  public final RecyclerView appListView;

  @NonNull
  public final TextView emptyAppListView;

  /**
   * A nested binding rather than a plain view: the included layout's children are reached through
   * this object's own fields.
   */
  @NonNull
  public final NetworkStateLayoutBinding loadingAppLayoutView;

  @NonNull
  public final Toolbar toolbarExcludeView;

  private FragmentExcludeViewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton addExcludeAppView, @NonNull RecyclerView appListView,
      @NonNull TextView emptyAppListView,
      @NonNull NetworkStateLayoutBinding loadingAppLayoutView,
      @NonNull Toolbar toolbarExcludeView) {
    this.rootView = rootView;
    this.addExcludeAppView = addExcludeAppView;
    this.appListView = appListView;
    this.emptyAppListView = emptyAppListView;
    this.loadingAppLayoutView = loadingAppLayoutView;
    this.toolbarExcludeView = toolbarExcludeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExcludeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExcludeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false returns the fragment root itself, which bind casts to LinearLayout; the parent
    // is attached separately.
    View root = inflater.inflate(R.layout.fragment_exclude_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExcludeViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup records its id before searching, so a break leaves id on the view that was not
    // found. For example, a missing appListView leaves R.id.appListView for the message below.
    missingId: {
      id = R.id.addExcludeAppView;
      AppCompatButton addExcludeAppView = ViewBindings.findChildViewById(rootView, id);
      if (addExcludeAppView == null) {
        break missingId;
      }

      id = R.id.appListView;
      RecyclerView appListView = ViewBindings.findChildViewById(rootView, id);
      if (appListView == null) {
        break missingId;
      }

      id = R.id.emptyAppListView;
      TextView emptyAppListView = ViewBindings.findChildViewById(rootView, id);
      if (emptyAppListView == null) {
        break missingId;
      }

      id = R.id.loadingAppLayoutView;
      // Found as a plain View, because the included layout is then handed to its own binding class
      // rather than cast.
      View loadingAppLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (loadingAppLayoutView == null) {
        break missingId;
      }
      // NetworkStateLayoutBinding.bind checks the included layout's own children; if one is
      // absent, that call throws its own exception before toolbarExcludeView is searched.
      NetworkStateLayoutBinding binding_loadingAppLayoutView = NetworkStateLayoutBinding.bind(loadingAppLayoutView);

      id = R.id.toolbarExcludeView;
      Toolbar toolbarExcludeView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarExcludeView == null) {
        break missingId;
      }

      // Built only after every lookup and the nested bind succeed; the cast throws if the root is
      // not a LinearLayout.
      return new FragmentExcludeViewBinding((LinearLayout) rootView, addExcludeAppView, appListView,
          emptyAppListView, binding_loadingAppLayoutView, toolbarExcludeView);
    }
    // Resolves the id of the view that was not found to its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
