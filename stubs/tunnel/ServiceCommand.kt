// Stand-in for the dev7 V2ray SDK's service command (V2RAY_SERVICE_COMMAND_EXTRA).
package tunnel

enum class ServiceCommand {
    START_SERVICE,
    STOP_SERVICE,
    MEASURE_DELAY,
}
