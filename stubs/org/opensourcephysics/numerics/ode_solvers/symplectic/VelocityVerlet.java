// Stand-in for the OSP VelocityVerlet solver: velocity Verlet over the (position, velocity) pairs of the state, time last.
package org.opensourcephysics.numerics.ode_solvers.symplectic;

import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

public class VelocityVerlet extends SolverEngine {
  public VelocityVerlet() {
    super(null, null, null, 2);
  }

  protected double step(EjsS_ODE ode, double[] state, double h, double[] out, double absTol, double relTol) {
    int n = state.length - 1;
    double[] rate = new double[n + 1], newRate = new double[n + 1];
    ode.getRate(state, rate);
    for (int i = 0; i + 1 < n; i += 2) {
      out[i] = state[i] + h * rate[i] + h * h / 2 * rate[i + 1];
      out[i + 1] = state[i + 1] + h * rate[i + 1];
    }
    out[n] = state[n] + h;
    // The acceleration at the new position; taken again with the new velocity where it depends on it.
    boolean once = ode instanceof VelocityVerletSavvy && ((VelocityVerletSavvy) ode).isAccelerationIndependentOfVelocity();
    for (int pass = once ? 1 : 0; pass < 2; pass++) {
      ode.getRate(out, newRate);
      for (int i = 0; i + 1 < n; i += 2) out[i + 1] = state[i + 1] + h / 2 * (rate[i + 1] + newRate[i + 1]);
    }
    return 0;
  }
}
