package logging;

/**
 * Empty class, named only in the account profile's error logging.
 */
public class PasswordDecryptFailure {
}
