package app.network;

/**
 * Companion of BaseResponse (BaseResponse.Companion); its serializer(typeSerial0) is declared in
 * BaseResponseCompanion.kt.
 */
public final class BaseResponseCompanion {
}
