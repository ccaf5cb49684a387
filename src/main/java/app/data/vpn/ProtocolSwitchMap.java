/*
 * Builds, once when the class loads, an int table indexed by AppPreset ordinal that gives each
 * preset its case number for a switch, from Vpnly at 1 to NetProxy at 6.
 */
package app.data.vpn;

import app.vpn.AppPreset;

// Maps AppPreset ordinals to switch case indices.
public abstract class ProtocolSwitchMap {
    public static final int[] $SwitchMap$app$vpn$AppPreset;

    static {
      int[] iArr = new int[AppPreset.values().length];
      iArr[AppPreset.Vpnly.ordinal()] = 1;
      iArr[AppPreset.Mars.ordinal()] = 2;
      iArr[AppPreset.Astro.ordinal()] = 3;
      iArr[AppPreset.Planet.ordinal()] = 4;
      iArr[AppPreset.Lite.ordinal()] = 5;
      iArr[AppPreset.NetProxy.ordinal()] = 6;
      $SwitchMap$app$vpn$AppPreset = iArr;
    }
}
