/*
 * Builds settings flows from one SettingsLocationRepository. Each createFlow call wraps two
 * things, the repository's location source events and a LocationSaveCoroutine over that same
 * repository, in a CombinedFlow, then a ConfiguredFlow, then a SettingsFlow.
 */
package app.flow;

import app.flow2.ConfiguredFlow;
import app.home.CombinedFlow;
import settings.LocationSaveCoroutine;
import settings.SettingsLocationRepository;

public final class FlowFactory {
    public final SettingsLocationRepository source;

    public FlowFactory(SettingsLocationRepository source) {
        this.source = source;
    }

    public final SettingsFlow createFlow() {
        SettingsLocationRepository repo = this.source;
        return new SettingsFlow(
                new ConfiguredFlow(
                        new CombinedFlow(repo.getLocationSource().events(),
                                new LocationSaveCoroutine(repo), 3), 4));
    }
}
