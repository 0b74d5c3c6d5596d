// Stand-in for the OSP InterpolatorEventSolver: advances an ODE's state in place by a step size, in internal steps of its engine.
package org.opensourcephysics.numerics.ode_solvers;

public class InterpolatorEventSolver {
  public enum ERROR { NO_ERROR, TOO_MANY_STEPS, INTERNAL_SOLVER_ERROR }

  private final SolverEngine __engine;
  private final EjsS_ODE __ode;
  private double __stepSize, __internalStepSize, __absTol, __relTol;
  private int __maximumInternalSteps, __internalSteps;
  private ERROR __errorCode = ERROR.NO_ERROR;
  private String __errorMessage = "";

  public InterpolatorEventSolver(SolverEngine engine, EjsS_ODE ode) {
    __engine = engine;
    __ode = ode;
  }

  public void initialize(double stepSize) {
    __stepSize = __internalStepSize = stepSize;
    reinitialize();
  }

  public void setStepSize(double stepSize) { __stepSize = stepSize; }
  public void setInternalStepSize(double stepSize) { __internalStepSize = stepSize; }
  public void setMaximumInternalSteps(int steps) { __maximumInternalSteps = steps; }
  public void setTolerances(double absTol, double relTol) { __absTol = absTol; __relTol = relTol; }
  /** This stand-in does not interpolate. */
  public void setBestInterpolation(boolean best) { }
  /** This stand-in starts from the internal step size. */
  public void setEstimateFirstStep(boolean estimate) { }
  /** This stand-in throws nothing: failures show through getErrorCode. */
  public void setEnableExceptions(boolean enable) { }
  /** This stand-in has no events. */
  public void removeAllEvents() { }

  /** Restarts from the ODE's current state. */
  public void reinitialize() { __errorCode = ERROR.NO_ERROR; }

  public void userReinitialize() { reinitialize(); }

  public ERROR getErrorCode() { return __errorCode; }
  public String getErrorMessage() { return __errorMessage; }
  public double getInternalStepSize() { return __internalStepSize; }

  public double getIndependentVariableValue() {
    double[] state = __ode.getState();
    return state[state.length - 1];
  }

  /** Advances the state by exactly the step size, the last internal step shortened to land on it. */
  public double step() {
    __errorCode = ERROR.NO_ERROR;
    __internalSteps = 0;
    double[] state = __ode.getState();
    double end = state[state.length - 1] + __stepSize;
    while (__errorCode == ERROR.NO_ERROR) {
      double left = end - state[state.length - 1];
      if (__internalStepSize >= left * (1 - 1e-9)) {
        double h = __internalStepSize;
        if (__advance(left) == left && __errorCode == ERROR.NO_ERROR) {
          state[state.length - 1] = end;
          __internalStepSize = h;
          break;
        }
      }
      else __advance(__internalStepSize);
    }
    return __stepSize;
  }

  /** Takes one internal step and returns it. */
  public double maxStep() {
    __errorCode = ERROR.NO_ERROR;
    __internalSteps = 0;
    return __advance(__internalStepSize);
  }

  /** Takes one accepted internal step no longer than h, adapting the internal step size; returns the step taken, 0 on error. */
  private double __advance(double h) {
    double[] state = __ode.getState(), out = new double[state.length];
    while (++__internalSteps <= __maximumInternalSteps) {
      double error = __engine.step(__ode, state, h, out, __absTol, __relTol);
      if (Double.isNaN(error)) return __fail(ERROR.INTERNAL_SOLVER_ERROR, "The implicit stages of the solver did not settle at t=" + state[state.length - 1]);
      if (__engine.isAdaptive()) __internalStepSize = h * Math.min(5, Math.max(0.2, 0.9 * Math.pow(error, -1.0 / __engine.order)));
      if (error <= 1) {
        System.arraycopy(out, 0, state, 0, state.length);
        return h;
      }
      h = __internalStepSize;
    }
    return __fail(ERROR.TOO_MANY_STEPS, "More than " + __maximumInternalSteps + " internal steps");
  }

  private double __fail(ERROR code, String message) {
    __errorCode = code;
    __errorMessage = message;
    return 0;
  }
}
