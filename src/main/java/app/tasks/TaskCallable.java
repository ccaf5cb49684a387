/*
 * Bundles several deferred jobs into one Callable: kind picks the job, and the two untyped fields
 * are cast to that job's argument types. Kinds 0 and 2 to 4 forward to static methods and return
 * their results. Kind 1 queues an intent and starts the app's messaging service, returning a
 * status code. Every other kind writes a cache entry to an app-private file and returns null.
 */
package app.tasks;

import ad.ClickAction;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.util.Log;

import androidx.media3.datasource.DataSourceBitmapLoader;

import com.inmobi.media.e3_2;
import com.vungle.ads.internal.executor.e;

import messaging.ConfigListenerSet;
import messaging.WakefulServiceStarter;

import servers.ServerConfig;
import servers.ServerRequest;

import storage.CacheEntry;
import storage.CacheFile;
import storage.FileCache;

import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable
{
    public final Object first;
    public final Object second;
    public final int kind;
    
    public TaskCallable(final int kind, final Object first, final Object second)
    {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
    
    @Override
    public final Object call() throws Exception
    {
        final int kind = this.kind;
        final Object first = this.first;
        switch (kind)
        {
            case 0:
                return e3_2.a((ServerConfig)first, (ServerRequest)this.second);
            case 1:
            {
                final Context context = (Context)first;
                final Intent intent = (Intent)this.second;
                final ConfigListenerSet starter = ConfigListenerSet.getInstance();
                starter.getClass();
                Log.isLoggable("FirebaseMessaging", 3);
                ((ArrayDeque)starter.pendingIntents).offer(intent);
                // setPackage limits resolution to this app's own package.
                final Intent serviceIntent = new Intent("com.google.firebase.MESSAGING_EVENT");
                serviceIntent.setPackage(context.getPackageName());
                String className;
                resolved:
                {
                    // The lock makes resolving and caching serviceClassName a single step for
                    // concurrent callers. Once the name is cached, later calls skip the
                    // PackageManager lookup.
                    synchronized (starter) {
                        className = (String)starter.serviceClassName;
                        if (className != null) {
                            break resolved;
                        }
                        final ResolveInfo info = context.getPackageManager().resolveService(serviceIntent, 0);
                        if (info != null) {
                            final ServiceInfo serviceInfo = info.serviceInfo;
                            // A service declared by another package is ignored and nothing is
                            // cached, so the lookup is repeated on the next call.
                            if (serviceInfo != null && context.getPackageName().equals(serviceInfo.packageName)) {
                                final String name = serviceInfo.name;
                                if (name != null) {
                                    // Manifest names that start with a dot are relative to the
                                    // package. For example, in package a.b the name .Svc becomes
                                    // a.b.Svc.
                                    if (name.startsWith(".")) {
                                        starter.serviceClassName = context.getPackageName() + serviceInfo.name;
                                    }
                                    else {
                                        starter.serviceClassName = serviceInfo.name;
                                    }
                                    className = (String)starter.serviceClassName;
                                    break resolved;
                                }
                            }
                        }
                    }
                    // Reached only when no usable service was resolved.
                    className = null;
                }
                if (className != null) {
                    Log.isLoggable("FirebaseMessaging", 3);
                    serviceIntent.setClassName(context.getPackageName(), className);
                }
                // 401 when the start is not permitted, 402 on an illegal state, 404 when no service was found
                int result = 401;
                try {
                    // A non-null return from the start call gives -1, and a null return means no
                    // matching service, giving 404. canStartWakeful picks between the wakeful
                    // starter and a plain startService.
                    result = (starter.canStartWakeful(context) ? WakefulServiceStarter.start(context, serviceIntent) : context.startService(serviceIntent)) == null ? 404 : -1;
                }
                catch (SecurityException ex) {
                }
                catch (IllegalStateException ex) {
                    ex.toString();
                    result = 402;
                }
                return result;
            }
            case 2:
                return DataSourceBitmapLoader.a((DataSourceBitmapLoader)first, (byte[])this.second);
            case 3:
                return DataSourceBitmapLoader.c((DataSourceBitmapLoader)first, (Uri)this.second);
            case 4:
                return e.a_2.a((Callable)first, (ClickAction)this.second);
            default:
            {
                // Default kind: first is the FileCache, and second is the entry to persist.
                final FileCache cache = (FileCache)first;
                final CacheEntry entry = (CacheEntry)this.second;
                final CacheFile file = cache.file;
                // Locking on the CacheFile keeps concurrent writes to the same file from
                // overlapping.
                synchronized (file) {
                    // Mode 0 is MODE_PRIVATE, so the file is private to the app and its old
                    // contents are replaced.
                    final FileOutputStream openFileOutput = file.context.openFileOutput(file.fileName, 0);
                    try {
                        // The entry's data is stored as its toString text, encoded as UTF-8.
                        openFileOutput.write(entry.data.toString().getBytes("UTF-8"));
                    }
                    finally {
                        // The stream is closed in finally, so it is released even if the write
                        // throws; that exception still propagates from call.
                        openFileOutput.close();
                    }
                }
                return null;
            }
        }
    }
}
