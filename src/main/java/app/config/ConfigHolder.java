/*
 * Holds a single GeolocationRepositoryImpl, fixed at construction and readable through a final
 * field.
 */
package app.config;

import app.location.GeolocationRepositoryImpl;

public final class ConfigHolder {
    public final GeolocationRepositoryImpl config;

    public ConfigHolder(GeolocationRepositoryImpl config) {
        this.config = config;
    }
}
