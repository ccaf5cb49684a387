/*
 * View binding for fragment_exclude_add. It holds the root LinearLayout plus the app RecyclerView,
 * empty-list text, search EditText, title text and toolbar. bind resolves the five children in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. The inflate
 * overloads inflate the layout, optionally attach it to a parent, and then bind it.
 */
package com.belsadex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belsadex.R;

public final class FragmentExcludeAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list and its empty-state text are separate views in the layout; which one is visible is
   * set by code outside this binding.
   */
  @NonNull
  public final RecyclerView appListAdd;

  @NonNull
  public final TextView emptyAppListAdd;

  @NonNull
  public final EditText etAddExcludeApp;

  @NonNull
  public final TextView requestAppListTitle;

  @NonNull
  public final Toolbar toolbar;

  private FragmentExcludeAddBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView appListAdd, @NonNull TextView emptyAppListAdd,
      @NonNull EditText etAddExcludeApp, @NonNull TextView requestAppListTitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appListAdd = appListAdd;
    this.emptyAppListAdd = emptyAppListAdd;
    this.etAddExcludeApp = etAddExcludeApp;
    this.requestAppListTitle = requestAppListTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExcludeAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExcludeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach=false returns the fragment's own root rather than the parent, which bind needs for
    // its LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_exclude_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExcludeAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block acts as a single exit for failures. Each null result breaks out with id
    // still set to the view being sought. For example, a missing etAddExcludeApp leaves id equal
    // to R.id.etAddExcludeApp.
    missingId: {
      id = R.id.appListAdd;
      RecyclerView appListAdd = ViewBindings.findChildViewById(rootView, id);
      if (appListAdd == null) {
        break missingId;
      }

      id = R.id.emptyAppListAdd;
      TextView emptyAppListAdd = ViewBindings.findChildViewById(rootView, id);
      if (emptyAppListAdd == null) {
        break missingId;
      }

      id = R.id.etAddExcludeApp;
      EditText etAddExcludeApp = ViewBindings.findChildViewById(rootView, id);
      if (etAddExcludeApp == null) {
        break missingId;
      }

      id = R.id.requestAppListTitle;
      TextView requestAppListTitle = ViewBindings.findChildViewById(rootView, id);
      if (requestAppListTitle == null) {
        break missingId;
      }

      // Resolved through the layout's own toolbar id, so this class's Toolbar field must point at
      // a view of that type.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; the cast throws if the root is not a
      // LinearLayout.
      return new FragmentExcludeAddBinding((LinearLayout) rootView, appListAdd, emptyAppListAdd,
          etAddExcludeApp, requestAppListTitle, toolbar);
    }
    // Resource name of the id that was not found, used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
