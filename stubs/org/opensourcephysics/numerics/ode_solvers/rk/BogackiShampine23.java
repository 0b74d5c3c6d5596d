// Stand-in for the OSP BogackiShampine23 solver: the embedded Bogacki-Shampine 2(3) Runge-Kutta pair.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

public class BogackiShampine23 extends SolverEngine {
  public BogackiShampine23() {
    super(new double[][] {{}, {1 / 2.}, {0, 3 / 4.}, {2 / 9., 1 / 3., 4 / 9.}},
      new double[] {2 / 9., 1 / 3., 4 / 9., 0}, new double[] {2 / 9. - 7 / 24., 1 / 3. - 1 / 4., 4 / 9. - 1 / 3., -1 / 8.}, 3);
  }
}
