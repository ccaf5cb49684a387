/*
 * Keeps ArrayAdapter's handling of VpnProtocol values and replaces only the text shown. Both the
 * closed spinner and its drop-down rows show the name ProtocolFormatter gives, not the item's
 * toString.
 */
package com.belsadex.presentation.settings.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belsadex.domain.vpn.entity.VpnProtocol;

import java.util.List;

import protocol.ProtocolFormatter;

/** The settings' protocol spinner: one row a protocol, by its readable name. */
public class ProtocolAdapter extends ArrayAdapter<VpnProtocol> {
    public ProtocolAdapter(Context context, int resource, List<VpnProtocol> protocols) {
        // android.R.id.text1 tells ArrayAdapter which TextView to fill. The drop-down rows use the
        // same layout, so named finds that id in either kind of view.
        super(context, resource, android.R.id.text1, protocols);
        setDropDownViewResource(resource);
    }

    @Override
    public @NonNull View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return named(super.getView(position, convertView, parent), position);
    }

    @Override
    public View getDropDownView(int position, View convertView, @NonNull ViewGroup parent) {
        return named(super.getDropDownView(position, convertView, parent), position);
    }

    private View named(View view, int position) {
        ((TextView) view.findViewById(android.R.id.text1)).setText(ProtocolFormatter.INSTANCE.name(getItem(position)));
        return view;
    }
}
