// Stand-in for the dev7 V2ray SDK's Utilities; the app only names the class (as a log tag).
package dev.dev7.lib.v2ray.utils

object Utilities
