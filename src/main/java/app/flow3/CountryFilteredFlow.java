/*
 * Wraps a source Flow so that each collection feeds it into a new ListSelectionCollector, built
 * from the downstream collector and the stored repository, country, cacheKey and retainOnError
 * flag. The fields are fixed at construction, so every collect call uses the same settings with a
 * fresh collector.
 */
package app.flow3;

import app.geo2.ContentMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow, który przekazuje elementy źródła do ListSelectionCollector.
 */
public final class CountryFilteredFlow implements Flow {
    public final ServersRepositoryImpl repository;
    public final String cacheKey;
    public final boolean retainOnError;
    public final ContentMode country;
    public final Flow source;

    public CountryFilteredFlow(final Flow source, final boolean retainOnError,
                               final ServersRepositoryImpl repository, final ContentMode country, final String cacheKey) {
		this.source = source;
		this.retainOnError = retainOnError;
		this.repository = repository;
		this.country = country;
		this.cacheKey = cacheKey;
	}

    @Override
    public final Object collect(final FlowCollector flowCollector, final Continuation continuation) {
		final ServersRepositoryImpl localRepository = this.repository;
		final boolean retainOnError = this.retainOnError;
		final ContentMode localCountry = this.country;
		final String localCacheKey = this.cacheKey;
		final ListSelectionCollector collector = new ListSelectionCollector(flowCollector, retainOnError, localRepository, localCountry, localCacheKey);
		final Object collect = this.source.collect(collector, continuation);
		// If the source suspends, COROUTINE_SUSPENDED is returned so the caller suspends too;
		// otherwise collection has finished and Unit is returned.
		if (collect == CoroutineSingletons.COROUTINE_SUSPENDED) return collect;
		return Unit.INSTANCE;
	}
}
