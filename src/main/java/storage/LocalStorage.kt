package storage

import app.network.client.ApiClient

/** Local storage over the backend API client, shared as one instance (read by the messaging token manager). */
class LocalStorage(val api: ApiClient)
