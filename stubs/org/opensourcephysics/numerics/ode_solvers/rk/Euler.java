// Stand-in for the OSP Euler solver: the Euler method, one rate a step.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

public class Euler extends SolverEngine {
  public Euler() {
    super(new double[][] {{}}, new double[] {1}, null, 1);
  }
}
