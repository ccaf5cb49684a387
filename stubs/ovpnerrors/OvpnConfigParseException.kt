// Stand-in for OpenVPN for Android's ConfigParser.ConfigParseError.
package ovpnerrors

class OvpnConfigParseException(message: String) : Exception(message)
