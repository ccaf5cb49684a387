// Stand-in for shadowsocks-android's Core (com.github.shadowsocks.Core, repackaged): the service
// core that the app starts with its Application and the activity its notifications open. The
// shadowsocks engine is not in this build, so it keeps the app and that activity class only.
package com.belsadex.shadowsocks

import android.app.Application

object Core {
    lateinit var app: Application
        private set
    lateinit var configureClass: Class<*>
        private set

    fun init(app: Application, configureClass: Class<*>) {
        this.app = app
        this.configureClass = configureClass
    }
}
