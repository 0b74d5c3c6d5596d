// Stand-in for the OSP solver engine: one Runge-Kutta step of a Butcher tableau, with its error estimate where the tableau embeds one.
package org.opensourcephysics.numerics.ode_solvers;

public class SolverEngine {
  private final double[] __b, __e;
  private final double[][] __a;
  final int order;

  /**
   * @param a the tableau's rows, shorter than full where the method is explicit
   * @param e the weights of the error estimate (b minus the embedded weights), null for a fixed-step method
   * @param order the order that the step size is adapted with
   */
  protected SolverEngine(double[][] a, double[] b, double[] e, int order) {
    __a = a;
    __b = b;
    __e = e;
    this.order = order;
  }

  boolean isAdaptive() { return __e != null; }

  /**
   * Steps the state by h into out.
   * @return the error over the tolerances, 0 without an estimate, NaN when implicit stages do not settle
   */
  protected double step(EjsS_ODE ode, double[] state, double h, double[] out, double absTol, double relTol) {
    int n = state.length, stages = __b.length;
    double[][] k = new double[stages][n];
    double[] y = new double[n], rate = new double[n];
    boolean implicit = false;
    for (int i = 0; i < stages; i++) implicit |= __a[i].length > i;
    for (int sweep = 0; ; sweep++) {
      boolean settled = true;
      for (int i = 0; i < stages; i++) {
        for (int m = 0; m < n; m++) {
          double sum = 0;
          for (int j = 0; j < __a[i].length; j++) sum += __a[i][j] * k[j][m];
          y[m] = state[m] + h * sum;
        }
        ode.getRate(y, rate);
        for (int m = 0; m < n; m++) {
          settled &= Math.abs(h * (rate[m] - k[i][m])) <= absTol + relTol * Math.abs(state[m]);
          k[i][m] = rate[m];
        }
      }
      if (!implicit || settled) break;
      if (sweep == 100) return Double.NaN;
    }
    double error = 0;
    for (int m = 0; m < n; m++) {
      double sum = 0, estimate = 0;
      for (int i = 0; i < stages; i++) {
        sum += __b[i] * k[i][m];
        if (__e != null) estimate += __e[i] * k[i][m];
      }
      out[m] = state[m] + h * sum;
      error = Math.max(error, Math.abs(h * estimate) / (absTol + relTol * Math.max(Math.abs(state[m]), Math.abs(out[m]))));
    }
    return error;
  }
}
