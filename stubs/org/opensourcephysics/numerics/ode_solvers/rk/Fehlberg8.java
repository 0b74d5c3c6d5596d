// Stand-in for the OSP Fehlberg8 solver: the Runge-Kutta-Fehlberg 7(8) tableau, stepping with its 8th-order weights.
package org.opensourcephysics.numerics.ode_solvers.rk;

import org.opensourcephysics.numerics.ode_solvers.SolverEngine;

public class Fehlberg8 extends SolverEngine {
  public Fehlberg8() {
    super(Fehlberg78.A, Fehlberg78.B8, Fehlberg78.E, 8);
  }
}
