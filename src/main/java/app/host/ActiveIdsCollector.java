/*
 * Turns a list of excepted apps plus a settings object into the set of their package names, as a
 * three-argument suspend lambda. invoke copies its two data arguments into a fresh instance and
 * runs invokeSuspend on it straight away. invokeSuspend never suspends, so the caller gets the
 * finished HashSet back directly. All three kind values follow the same steps and give the same
 * result.
 */
package app.host;

import app.settings.Settings2;

import valneria.ExceptedApp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

public final class ActiveIdsCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Set by invoke on the fresh instance before invokeSuspend runs; expected to hold ExceptedApp
     * elements.
     */
    public List items;
    /**
     * Only its getUseExceptions flag is read, to decide whether the list is used at all.
     */
    public Settings2 config;
    public final int kind;

    public ActiveIdsCollector(int arity, int kind, Continuation continuation) {
        super(arity, continuation);
        this.kind = kind;
    }

    /**
     * Arguments arrive as (list, settings, continuation); a new instance is built for each call so
     * concurrent calls do not share items or config.
     */
    @Override
    public final Object invoke(Object o1, Object o2, Object o3) {
        int kind = this.kind;
        List items = (List) o1;
        Settings2 settings = (Settings2) o2;
        Continuation continuation = (Continuation) o3;
        switch (kind) {
            case 0: {
                ActiveIdsCollector collector = new ActiveIdsCollector(3, 0, continuation);
                collector.items = items;
                collector.config = settings;
                return collector.invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                ActiveIdsCollector collector = new ActiveIdsCollector(3, 1, continuation);
                collector.items = items;
                collector.config = settings;
                return collector.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                ActiveIdsCollector collector = new ActiveIdsCollector(3, 2, continuation);
                collector.items = items;
                collector.config = settings;
                return collector.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    // Package names of the excepted apps, or an empty set when the setting is off.
    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The incoming value is always Unit from invoke, so this only throws if a failed
                // Result is passed in from elsewhere.
                ResultKt.throwOnFailure(obj);
                List list = this.items;
                // Starts empty, so when exceptions are off the result is an empty set, not null.
                HashSet set = new HashSet();
                if (config.getUseExceptions()) {
                    Iterable<ExceptedApp> iterable = (Iterable<ExceptedApp>) list;
                    // Pre-sizes the buffer to the list's size when it is a Collection, otherwise
                    // to 10.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
                    for (ExceptedApp app : iterable) {
                        arrayList.add(app.getPackageName());
                    }
                    // Duplicate package names collapse here: two entries for the same package give
                    // a single element.
                    set = CollectionsKt.toHashSet(arrayList);
                }
                return set;
            }
            // Same steps as kind 0.
            case 1: {
                CoroutineSingletons suspended1 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                List list1 = this.items;
                HashSet set1 = new HashSet();
                if (config.getUseExceptions()) {
                    Iterable<ExceptedApp> iterable1 = (Iterable<ExceptedApp>) list1;
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable1, 10));
                    for (ExceptedApp app : iterable1) {
                        arrayList.add(app.getPackageName());
                    }
                    set1 = CollectionsKt.toHashSet(arrayList);
                }
                return set1;
            }
            // Any kind other than 0 and 1 lands here, with the same result.
            default: {
                CoroutineSingletons suspended2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(obj);
                List list2 = this.items;
                HashSet set2 = new HashSet();
                if (config.getUseExceptions()) {
                    Iterable<ExceptedApp> iterable2 = (Iterable<ExceptedApp>) list2;
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                    for (ExceptedApp app : iterable2) {
                        arrayList.add(app.getPackageName());
                    }
                    set2 = CollectionsKt.toHashSet(arrayList);
                }
                return set2;
            }
        }
    }
}
