package app.flow;

import app.exceptions.FlowMapper;
import app.flow2.ConfiguredFlow;
import app.home.CombinedFlow;
import settings.LocationSaveCoroutine;
import settings.SettingsLocationRepository;

public final class FlowFactory {
    public final SettingsLocationRepository source;

    public FlowFactory(SettingsLocationRepository source) {
        this.source = source;
    }

    /**
     * Each call builds a fresh wrapper chain over the repository's selected-location source;
     * nothing is cached or shared between calls.
     */
    public final FlowMapper createFlow() {
        SettingsLocationRepository repo = this.source;
        return new FlowMapper(
                new ConfiguredFlow(
                        new CombinedFlow(repo.locationSource.getSelectedLocation(),
                                new LocationSaveCoroutine(repo,
                                        null), 3), 4), 17);
    }
}
