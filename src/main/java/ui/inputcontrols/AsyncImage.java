package ui.inputcontrols;

import android.content.Context;
import android.os.Trace;

import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.InspectionModeKt;

import coil.ImageLoader;
import coil.compose.AsyncImagePainter;
import coil.request.ImageRequest;
import app.premium.ComposeLambdaCall;

public abstract class AsyncImage {

    /**
     * Shows the image resource through a remembered AsyncImagePainter. changedFlags uses 3-bit
     * slots: modifier 0xe and imageRes 0x70.
     */
    public static final void AsyncImageContent(Modifier modifier, Integer imageRes, Composer composer, int changedFlags) {
        int flags;
        Composer startRestartGroup = composer.startRestartGroup(1331680833);
        if ((changedFlags & 6) == 0) {
            flags = changedFlags | (startRestartGroup.changed(modifier) ? 4 : 2);
        } else {
            flags = changedFlags;
        }
        if ((changedFlags & 48) == 0) {
            flags |= startRestartGroup.changedInstance(imageRes) ? 32 : 16;
        }
        // 19 is bit 0 plus the low bits of both slots (0x2 and 0x10). A result of 18 means there
        // is no restart bit and both parameters are unchanged.
        if ((flags & 19) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1331680833, flags, -1, "com.brivofen.uikit.inputControls.AsyncImage (AsyncImage.kt:11)");
            }
            startRestartGroup.startReplaceableGroup(236159766);
            h7.a_2 defaultTransform = AsyncImagePainter.p;
            ContentScale fit = ContentScale.Companion.getFit();
            int defaultFilterQuality = DrawScope.Companion.getDefaultFilterQuality_f_v9h1I();
            // A loader from the composition local wins, and the shared loader below is used only
            // when none is provided.
            ImageLoader imageLoader = (ImageLoader) startRestartGroup.consume(j.n_2.a);
            if (imageLoader == null) {
                Context context = startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                imageLoader = i.a_2.b;
                // Lazily create the shared image loader once, guarded by its lock.
                if (imageLoader == null) {
                    synchronized (i.a_2.a) {
                        imageLoader = i.a_2.b;
                        if (imageLoader == null) {
                            context.getApplicationContext();
                            imageLoader = l2.b.j(context);
                            i.a_2.b = imageLoader;
                        }
                    }
                }
            }
            // These groups must close in reverse order. The four endReplaceableGroup calls below
            // close the innermost first and 236159766 last.
            startRestartGroup.startReplaceableGroup(1645646697);
            startRestartGroup.startReplaceableGroup(952940650);
            // endSection runs in finally, so the trace section is closed even when building the
            // request or the painter throws.
            Trace.beginSection("rememberAsyncImagePainter");
            AsyncImagePainter asyncImagePainter;
            try {
                ImageRequest imageRequest = j.o_2.a(imageRes, startRestartGroup);
                j.m_2.b(imageRequest);
                startRestartGroup.startReplaceableGroup(1094691773);
                // The painter is created only on the first composition, when the slot still holds
                // Composer.Empty, and later passes reuse it.
                Object painter = startRestartGroup.rememberedValue();
                if (painter == Composer.Companion.getEmpty()) {
                    painter = new AsyncImagePainter(imageRequest, imageLoader);
                    startRestartGroup.updateRememberedValue(painter);
                }
                asyncImagePainter = (AsyncImagePainter) painter;
                startRestartGroup.endReplaceableGroup();
                // Settings, loader and request are written into the remembered painter on every
                // pass. A new imageRes therefore updates the existing painter instead of replacing
                // it.
                asyncImagePainter.i = defaultTransform;
                asyncImagePainter.j_3 = fit;
                asyncImagePainter.k = defaultFilterQuality;
                asyncImagePainter.l = ((Boolean) startRestartGroup.consume(InspectionModeKt.getLocalInspectionMode())).booleanValue();
                asyncImagePainter.o.setValue(imageLoader);
                asyncImagePainter.n.setValue(imageRequest);
                asyncImagePainter.onRemembered();
                startRestartGroup.endReplaceableGroup();
            } finally {
                Trace.endSection();
            }
            startRestartGroup.endReplaceableGroup();
            startRestartGroup.endReplaceableGroup();
            // (flags << 6) & 0x380 moves the modifier slot into Image's third slot. Mask 0x78
            // makes Image use its defaults for the fourth to seventh arguments.
            ImageKt.Image(asyncImagePainter, null, modifier, null, null, 0.0f, null, startRestartGroup, ((flags << 6) & 0x380) | 0x30, 0x78);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart calls this function again with the same modifier, the same image
            // resource and the original change flags.
            endRestartGroup.updateScope(new ComposeLambdaCall(modifier, imageRes, changedFlags, 2));
        }
    }

}
