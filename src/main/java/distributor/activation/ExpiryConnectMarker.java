package distributor.activation;

/**
 * Declares no fields and no logic beyond an empty public constructor.
 */
public class ExpiryConnectMarker {
/*
 **
 * Error trace marker
 * <P>
 * Error reports name the place by this class's simple name (a top-level class has
 * no enclosing method).
 * @see ErrorReporter
 * @see ErrorLogger
 * @see ExceptionReporter
 */
  public ExpiryConnectMarker() {}
}
