/*
 * Builds the About screen in code with no layout file: a vertical column holding a toolbar, the
 * application's label and a line with the installed version name. The back arrow hands the press
 * to the activity's back dispatcher, so the same handlers as the system back button run. The
 * version is read again from the package manager each time the view is created.
 */
package com.belsadex.presentation.about.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.belsadex.R;

/** About: the app's name and installed version, with a toolbar whose arrow goes back. */
public class AboutFragment extends Fragment {

    @Override
    public @Nullable View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Toolbar toolbar = new Toolbar(requireContext());
        toolbar.setTitle(R.string.about);
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        // Going through the dispatcher lets registered back callbacks run before the default pop
        // or finish.
        toolbar.setNavigationOnClickListener(v -> requireActivity().getOnBackPressedDispatcher().onBackPressed());
        root.addView(toolbar);

        TextView name = new TextView(requireContext());
        name.setGravity(Gravity.CENTER);
        name.setTextSize(22);
        name.setText(requireContext().getApplicationInfo().loadLabel(requireContext().getPackageManager()));
        root.addView(name);

        TextView version = new TextView(requireContext());
        version.setGravity(Gravity.CENTER);
        // The version name fills the formatted version string, so the wording stays in resources
        // and only the number comes from the package.
        version.setText(getString(R.string.belsadex_about_version, versionName()));
        root.addView(version);
        return root;
    }

    /**
     * Looks up the app's own package with no flags; versionName can be null when the package
     * declares none, and a failed lookup gives an empty string.
     */
    private String versionName() {
        try {
            PackageInfo info = requireContext().getPackageManager().getPackageInfo(requireContext().getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
