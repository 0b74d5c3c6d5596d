// Stand-in for the OSP RK4 solver: the classical fourth-order Runge-Kutta method.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

public class RK4 extends SolverEngine {
  public RK4() {
    super(new double[][] {{}, {1 / 2.}, {0, 1 / 2.}, {0, 0, 1}}, new double[] {1 / 6., 1 / 3., 1 / 3., 1 / 6.}, null, 4);
  }
}
