// Stand-in for the OSP EulerRichardson solver: the Euler-Richardson (midpoint) method.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

public class EulerRichardson extends SolverEngine {
  public EulerRichardson() {
    super(new double[][] {{}, {1 / 2.}}, new double[] {0, 1}, null, 2);
  }
}
