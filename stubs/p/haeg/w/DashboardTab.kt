// Stand-in for the Mibefen SDK's dashboard tabs (obfuscated package p.haeg.w).
package p.haeg.w

enum class DashboardTab { GENERAL_INFO, MEDIATIONS, AD_NETWORKS, FEATURES }
