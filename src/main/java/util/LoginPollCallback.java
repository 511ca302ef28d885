package util;

/**
 * Marker class named in error reports.
 */
public class LoginPollCallback {
}
