/*
 * Lookup tables that turn enum ordinals into small case numbers for switch statements, built once
 * when the class loads.
 */
package app.home;

import com.brivofen.globalconfig.build.FlavorBuildType;

public abstract class ConnectionStateMapping {
   public static final int[] $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType;
   public static final int[] $SwitchMap$app$home$ConnectionState;

   static {
      int[] flavorMap = new int[FlavorBuildType.values().length];
      // Each assignment sits in its own try, so a constant absent at run time throws
      // NoSuchFieldError, leaves its slot at 0 (the no-match value) and does not stop the rest.
      try {
         flavorMap[FlavorBuildType.FREE_APK.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$com$brivofen$globalconfig$build$FlavorBuildType = flavorMap;
      // For example, the slot at Connecting's ordinal holds 2, and any ConnectionState not listed
      // here stays 0.
      int[] stateMap = new int[ConnectionState.values().length];
      try {
         stateMap[ConnectionState.Connected.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}
      try {
         stateMap[ConnectionState.Connecting.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}
      try {
         stateMap[ConnectionState.Disconnected.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}
      try {
         stateMap[ConnectionState.Disconnecting.ordinal()] = 4;
      } catch (NoSuchFieldError e) {}
      try {
         stateMap[ConnectionState.DisconnectedChangeServer.ordinal()] = 5;
      } catch (NoSuchFieldError e) {}
      $SwitchMap$app$home$ConnectionState = stateMap;
   }
}
