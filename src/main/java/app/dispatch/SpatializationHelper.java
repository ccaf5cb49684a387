package app.dispatch;

import android.media.AudioAttributes;

/**
 * Sets spatialization options on an AudioAttributes.Builder in place. Each setter returns the
 * builder, but that value is discarded, so the caller's builder carries the change.
 */
public abstract class SpatializationHelper {

    /**
     * arg1 is passed to setSpatializationBehavior unchanged.
     */
    public static void applySpatialization(AudioAttributes.Builder arg0, int arg1) {
        arg0.setSpatializationBehavior(arg1);
    }

    public static void setContentNotSpatialized(AudioAttributes.Builder arg0) {
        arg0.setIsContentSpatialized(false);
    }

    /**
     * Uses the framework constant that marks the audio as never to be spatialized.
     */
    public static void disableSpatialization(AudioAttributes.Builder arg0) {
        arg0.setSpatializationBehavior(AudioAttributes.SPATIALIZATION_BEHAVIOR_NEVER);
    }
}
