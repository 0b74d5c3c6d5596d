// Stand-in for the OSP EjsS_ODE interface: a model's ODE, its state (time last) and rates, and the solver that steps it.
package org.opensourcephysics.numerics.ode_solvers;

public interface EjsS_ODE {
  double[] getState();
  void getRate(double[] state, double[] rate);
  void initializeSolver();
  double step();
  InterpolatorEventSolver getEventSolver();
  void setSolverClass(Class<?> solverClass);
  String setSolverClass(String solverClassName);
}
