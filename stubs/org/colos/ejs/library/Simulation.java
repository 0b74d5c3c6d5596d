// Stand-in for the EJS library's Simulation: resets, initializes and steps a Model, on a Swing timer while it plays.
package org.colos.ejs.library;

import java.util.Map;

import javax.swing.Timer;

public abstract class Simulation {
  private static String __pathToLibrary;
  private static final Map<String, String> __strings = Map.of("Error", "Error",
    "ODEError.Continue", "The ODE solver failed. Ignore further errors (Yes), go on (No) or pause (Cancel)?");
  private final Model __model;
  private final Timer __timer;
  private boolean __playing, __ended;

  protected Simulation(Model model) {
    __model = model;
    // The timer coalesces its ticks: none starts while a dialog opened inside a step is open.
    __timer = new Timer(10, e -> {
      for (int i = 0; i < __model._getPreferredStepsPerDisplay() && __playing; i++) __model._stepModel();
      update();
    });
  }

  public static void setPathToLibrary(String path) { __pathToLibrary = path; }

  public static String getEjsString(String key) { return __strings.get(key); }

  /** The name of the view's main window. */
  public abstract String getMainWindow();

  /** This stand-in has no options of its own: the model reads its flags itself. */
  public void processArguments(String[] args) { }

  public boolean isPlaying() { return __playing; }

  public void play() {
    if (__ended || __playing) return;
    __playing = true;
    __timer.start();
  }

  public void pause() {
    __playing = false;
    __timer.stop();
  }

  /** Stops the simulation for good: it no longer plays, steps, initializes or resets. */
  public void setEnded() {
    pause();
    __ended = true;
  }

  public void reset() {
    if (__ended) return;
    pause();
    __model._resetModel();
    initialize();
  }

  public void initialize() {
    if (__ended) return;
    __model._initializeModel();
    update();
  }

  public void step() {
    if (__ended) return;
    __model._stepModel();
    update();
  }

  public void update() {
    __model._updateModel();
    __model._getView().update();
  }
}
