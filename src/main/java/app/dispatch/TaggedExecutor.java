/*
 * Executor whose kind decides where each submitted runnable goes. Kind 3 runs it at once on the
 * calling thread, while kinds 0 to 2 and the default hand it to helpers in mt1, ArchTaskExecutor
 * and DivKitHistogramsModule.
 */
package app.dispatch;

import androidx.arch.core.executor.ArchTaskExecutor;

import com.yandex.div.core.dagger.DivKitHistogramsModule;

import java.util.concurrent.Executor;

import yads.mt1;

public final class TaggedExecutor
        implements
            Executor
{
    public final int kind;

    public TaggedExecutor(final int kind)
    {
        this.kind = kind;
    }

    @Override
    public final void execute(final Runnable runnable)
    {
        final int kind = this.kind;
        switch (kind)
        {
            case 0: {
                mt1.a(runnable);
                return;
            }
            case 1: {
                ArchTaskExecutor.a(runnable);
                return;
            }
            case 2: {
                ArchTaskExecutor.b(runnable);
                return;
            }
            case 3: {
                // Kind 3 runs the runnable synchronously, so any exception it throws reaches the
                // caller of execute.
                runnable.run();
                return;
            }
            default: {
                DivKitHistogramsModule.a(runnable);
                return;
            }
        }
    }
}
