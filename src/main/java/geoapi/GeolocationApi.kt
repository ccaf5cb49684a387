package geoapi

import app.network.client.GeolocationClient

/**
 * The geolocation API as the repositories see it: [service] is the client that sends the requests.
 */
class GeolocationApi(val service: GeolocationClient)
