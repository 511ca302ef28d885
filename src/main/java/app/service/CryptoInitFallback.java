package app.service;

/**
 * Empty class, named only in AccountStore's error logging.
 */
public class CryptoInitFallback {
}
