/*
 * Ties the model to its view and gets them going: the constructor points the model back at this
 * simulation, builds the view, then resets so the model starts initialized and drawn.
 */
package users.dav.wc.nuclear.TwoStateNuclearDecay_pkg;

import java.awt.Frame;
import java.net.URL;

import org.colos.ejs.library.Simulation;

/**
 * Runs the model with its view
 */
public class TwoStateNuclearDecaySimulation extends Simulation {

  public TwoStateNuclearDecaySimulation(TwoStateNuclearDecay _model, String _viewName, Frame _frame, URL _url, boolean _createFrame) {
    super(_model);
    _model._simulation = this;
    _model._view = new TwoStateNuclearDecayView(_model, _viewName, _frame, _createFrame);
    // Runs last because reset ends in an update that calls the view's update, so the model's _view
    // must already be set.
    reset();
  }

  public String getMainWindow() {
    return "mainFrame";
  }
}
