package api

import app.network.client.ApiClient

/** Repository over the app's backend API client, shared as one instance. */
class ApiRepository(val apiClient: ApiClient)
