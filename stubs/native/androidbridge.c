/*
 * Stand-in for strongSwan's native library "androidbridge" (the charon daemon's bridge to Android),
 * which com.belsadex.VpnApplication loads at start. The older program makes no JNI call into it here
 * (its IKEv2 service hands the profile to the platform's VpnManager), so the library holds no entry.
 * Built by tools/prepare.py into target/native.
 */
int androidbridge_stand_in;
