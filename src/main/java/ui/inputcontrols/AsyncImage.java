/*
 * Draws an image whose painter is loaded asynchronously from imageRes, as a Compose function that
 * skips itself when neither argument changed. It opens a restart group and derives change flags.
 * It then either skips or hands the painter and modifier to Image. Finally it registers an
 * AsyncImageRestart that holds the original arguments.
 */
package ui.inputcontrols;


import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import coil.compose.AsyncImagePainter;

public abstract class AsyncImage {

    public static final void AsyncImageContent(Modifier modifier, Integer imageRes, Composer composer, int changedFlags) {
        int flags;
        Composer startRestartGroup = composer.startRestartGroup(1331680833);
        // Each argument has a 3-bit slot in changedFlags; a zero slot means the caller did not
        // know, so the composer's own record decides: 4 for changed, 2 for unchanged.
        if ((changedFlags & 6) == 0) {
            flags = changedFlags | (startRestartGroup.changed(modifier) ? 4 : 2);
        } else {
            flags = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            flags |= startRestartGroup.changedInstance(imageRes) ? 32 : 16;
        }
        // Mask 19 tests bit 0 and the low bit of both slots; for example changedFlags 0 with
        // nothing changed gives 2 | 16 = 18, so the body is skipped while the composer is
        // skipping.
        if ((flags & 19) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1331680833, flags, -1, "com.brivofen.uikit.inputControls.AsyncImage (AsyncImage.kt:11)");
            }
            // The painter is coil's rememberAsyncImagePainter(imageRes, imageLoader) with its
            // defaults (default transform, ContentScale.Fit, the default filter quality): a loader
            // from LocalImageLoader wins, and coil's shared loader is used when none is provided.
            // (imageRes's slot moves into the first slot.)
            AsyncImagePainter asyncImagePainter = JavaComposeForms.rememberAsyncImagePainter(imageRes, startRestartGroup, (flags >> 3) & 0xe);
            // The modifier's slot moves up six bits into Image's third slot, 0x30 fills the null
            // description's slot, and mask 0x78 lets the four arguments after modifier take
            // Image's defaults.
            ImageKt.Image(asyncImagePainter, null, modifier, null, null, 0.0f, null, startRestartGroup, ((flags << 6) & 0x380) | 0x30, 0x78);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new AsyncImageRestart(modifier, imageRes, changedFlags));
        }
    }

}
