/*
 * Empty public class with no fields, methods or constructors of its own.
 */
package talvorix.editors.shared.activities;

public class InputStreamFailure{
}
