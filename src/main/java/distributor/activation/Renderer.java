package distributor.activation;

/**
 * Declares no fields and no logic beyond an empty public constructor.
 */
public class Renderer {
/*
 **
 * Error trace marker
 * <P>
 * Classes with this marker are used with the #getEnclosingMethod
 * function to obtain the method name for error reports.
 * @see ErrorReporter
 * @see ErrorLogger
 * @see ExceptionReporter
 */
  public Renderer() {}
}
