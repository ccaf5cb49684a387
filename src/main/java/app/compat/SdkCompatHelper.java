/*
 * Static forwarders to Android framework calls on a topics request builder, a cursor anchor info
 * builder and the input method manager; each passes its arguments on unchanged, and the only value
 * one supplies itself is a fixed SDK name string.
 */
package app.compat;

import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

public abstract class SdkCompatHelper {
   public static void applyAdsSdkName(android.adservices.topics.GetTopicsRequest.Builder adsSdkName) {
      adsSdkName.setAdsSdkName("com.fyber.inneractive.sdk");
   }

   public static void addLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
      builder.addVisibleLineBounds(left, top, right, bottom);
   }

   public static void acceptStylusDelegation(InputMethodManager manager, View view) {
      manager.acceptStylusHandwritingDelegation(view);
   }
}
