package com.brivofen.feature.traffic

import android.net.TrafficStats
import android.os.Process
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The app's network traffic, read once a second from the system counters of this process's uid.
 */
class TrafficRepository {

    /** Bytes received and sent by this app since the device booted. */
    data class Traffic(val receivedBytes: Long, val sentBytes: Long)

    val updates: Flow<Traffic> = flow {
        val uid = Process.myUid()
        while (true) {
            emit(Traffic(TrafficStats.getUidRxBytes(uid), TrafficStats.getUidTxBytes(uid)))
            delay(1000L)
        }
    }
}
