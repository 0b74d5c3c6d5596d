// Stand-in for the OSP VelocityVerletSavvy interface: an ODE that tells the velocity Verlet solver how its acceleration depends on velocity.
package org.opensourcephysics.numerics.ode_solvers.symplectic;

public interface VelocityVerletSavvy {
  boolean isAccelerationIndependentOfVelocity();
}
