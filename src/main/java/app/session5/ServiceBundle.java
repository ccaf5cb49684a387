/*
 * Groups five injected services: a permission checker, a publish flow source, a purchase manager,
 * an account fetcher and a geolocation repository. Each is set once in the constructor. Field
 * names do not match their types (store, dispatcher, api, tracker, config), so identify each field
 * by its declared type.
 */
package app.session5;

import app.account.AccountFetcher;
import app.geolocation.GeolocationRepository;
import permissions.PermissionChecker;
import app.vpn.publish.PublishFlowSource;
import purchase.PurchaseManager;

public final class ServiceBundle {
    public final PermissionChecker store;
    public final PublishFlowSource dispatcher;
    public final PurchaseManager api;
    public final AccountFetcher tracker;
    public final GeolocationRepository config;

    public ServiceBundle(PermissionChecker permissionChecker, PublishFlowSource publishFlowSource, PurchaseManager purchaseManager, AccountFetcher accountFetcher, GeolocationRepository geolocationRepository) {
        this.store = permissionChecker;
        this.dispatcher = publishFlowSource;
        this.api = purchaseManager;
        this.tracker = accountFetcher;
        this.config = geolocationRepository;
    }
}
