/*
 * Unchecked exception with no message or cause of its own.
 */
package com.belsadex.data.utils.cloud;

public class NetworkException extends RuntimeException {
}
