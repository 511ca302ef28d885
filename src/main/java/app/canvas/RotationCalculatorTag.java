/*
 * Empty class whose simple name RotationCalculator passes as a tag when logging errors.
 */
package app.canvas;

public class RotationCalculatorTag{

    public RotationCalculatorTag(){

    }
}
