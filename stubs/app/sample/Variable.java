// Stand-in for a constraint solver's variable (ConstraintLayout's SolverVariable), under the name
// the sample builder uses.
package app.sample;

public class Variable {
    public int id = -1;
    public float computedValue;
}
