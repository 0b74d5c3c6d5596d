package users.dav.wc.nuclear.TwoStateNuclearDecay_pkg;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.numerics.ode_solvers.EjsS_ODE;
import org.opensourcephysics.numerics.ode_solvers.InterpolatorEventSolver;
import org.opensourcephysics.numerics.ode_solvers.SolverEngine;
import org.opensourcephysics.numerics.ode_solvers.rk.CashKarp45;
import org.opensourcephysics.numerics.ode_solvers.symplectic.VelocityVerletSavvy;

public class TwoStateNuclearDecay extends Model {

	public TwoStateNuclearDecaySimulation _simulation=null;
	public TwoStateNuclearDecayView _view=null;
	public TwoStateNuclearDecay        _model=this;
	
	private static Map<String,Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>>();

	static {
		__translatorUtil = new TranslatorUtil();
	}

	public static void _addHtmlPageInfo (String docKey, String localeItem, String title, String url) {
		Set<HtmlPageInfo> pageInfoSet = __htmlPagesMap.get(docKey);
		if (pageInfoSet==null) {
			pageInfoSet = new HashSet<HtmlPageInfo>();
			// The set is created even when the locale is unknown and nothing is added, so a lookup
			// for that key then finds no entry.
			__htmlPagesMap.put(docKey, pageInfoSet);
		}
		LocaleItem item = LocaleItem.getLocaleItem(localeItem);
		if (item!=null) {
			pageInfoSet.add(new HtmlPageInfo(item, title, url));
		}
	}

	public static HtmlPageInfo _getHtmlPageClassInfo (String docKey, LocaleItem item) {
		Set<HtmlPageInfo> pageInfoSet = __htmlPagesMap.get(docKey);
		if (pageInfoSet==null) return null;
		HtmlPageInfo defaultPageInfo = null;
   	for (HtmlPageInfo pageInfo: pageInfoSet) {
   		// An exact locale match is returned at once. Otherwise the default-locale entry is used,
   		// and null is returned for an unknown key.
   		if (pageInfo.getLocaleItem().isDefaultItem()) defaultPageInfo = pageInfo;
   		if (pageInfo.getLocaleItem().equals(item)) return pageInfo;
   	}
   	return defaultPageInfo;
	}

	/**
	 * Obtains the document information for this model
	 * @param docKey the key for the information to search for
	 * @param item the locale item for the information (may be null)
	 * @return the page for the given locale, else the default one, or null if the key is unknown
	 */
	public HtmlPageInfo _getHtmlPageInfo (String docKey, LocaleItem item) {
		return _getHtmlPageClassInfo(docKey, item);
	}
	
	/**
	 * Obtains the Ejs model Path 
	 * @return the path of the .ejs model file
	 */
	public static String _getEjsModel() {
    return "/users/dav/wc/nuclear/TwoStateNuclearDecay.ejs";
  }
  
  public static String _getModelDirectory () {
  	return "users/dav/wc/nuclear/";
  }
  
  public static Dimension _getEjsAppletDimension() {
    return new Dimension(619, 496);
  }

  public static Set<String> _getEjsResources () {
  	Set<String> paths = new HashSet<String>();
    // Duplicate paths collapse in the set.
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/TwoStateDecayTheory.html");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/TwoStateNuclearDecay.html");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/decay_ode.gif");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/halflife.gif");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/lifetime.gif");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/probability.gif");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/radioactive_decay.gif");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/TwoStateDecayTheory.html");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/TwoStateNuclearDecay.html");
    paths.add("/users/dav/wc/nuclear/TwoStateNuclearDecay/TwoStateSample.gif");
    return paths;
  }
  
  public static boolean _common_initialization (String[] _args_) {
    String lookAndFeel = null;
    boolean decorated = true;
    if (_args_!=null) {
      for (int i=0; i<_args_.length; i++) {
        // The flag takes the next argument, if there is one, as the look-and-feel name. The
        // decoration flags only take effect when a look and feel is given.
        if (_args_[i].equals("-_lookAndFeel") && i+1<_args_.length) lookAndFeel = _args_[++i];
        else if (_args_[i].equals("-_decorateWindows")) decorated = true;
        else if (_args_[i].equals("-_doNotDecorateWindows")) decorated = false;
      }
    }
    if (lookAndFeel!=null) org.opensourcephysics.display.OSPRuntime.setLookAndFeel(decorated, lookAndFeel);
    
    // Add the search path for resources  
    org.opensourcephysics.tools.ResourceLoader.addSearchPath(_getModelDirectory());
    String absolutePathToConfigDir = "/Users/user/Documents/EJS_Workspace/bin/config/";
    boolean pathSet = false;
    boolean ejs = false;
    try { // Checks if we are in the launcher
      if ("true".equals(System.getProperty("org.osp.launcher"))) org.opensourcephysics.display.OSPRuntime.setLauncherMode(true);
    }
    catch (Exception exc) { }
    try {
      if (System.getProperty("osp_ejs") != null) { 
        ejs = true;
        org.colos.ejs.library.Simulation.setPathToLibrary(absolutePathToConfigDir);
        pathSet = true;
      }
    }
    catch (Exception ex) { 
    	pathSet = false;		
	 }
    try {
    	// A missing or non-numeric "screen" property is ignored.
    	org.colos.ejs.library.control.EjsControl.setDefaultScreen(Integer.parseInt(System.getProperty("screen")));
    }
    catch (Exception ex) { }
    // The library path is set whether or not the osp_ejs property was found.
    if (!pathSet) org.colos.ejs.library.Simulation.setPathToLibrary(absolutePathToConfigDir);
    _addHtmlPageInfo("Two State Nuclear Decay", "_default_", "Two State Nuclear Decay",  "/users/dav/wc/nuclear/TwoStateNuclearDecay/TwoStateNuclearDecay.html");
    _addHtmlPageInfo("Decay Theory", "_default_", "Decay Theory",  "/users/dav/wc/nuclear/TwoStateNuclearDecay/TwoStateDecayTheory.html");
    return true;
  }
  
	/**
   * Main method to run the model
   */
	public static void main (String[] _args_) {
		if (!_common_initialization(_args_)) {
			if (org.opensourcephysics.display.OSPRuntime.isLauncherMode()) return;
			// Outside the launcher, a failed initialization ends the JVM with status -1.
			System.exit(-1);
		}
		new TwoStateNuclearDecay(_args_);
  }
  
	/**
	 * Used by other classes to embed the model in a GUI
	 * In general the first (main) view should be returned
	 * @param _args_ The strings passed by other classes
	 * @param _frame_ The frame passed by other classes
	 * @return a JComponent object with the model in EJS
	 */
  public static JComponent getModelPane (String[] _args_, JFrame _frame_) {
  	if (!_common_initialization(_args_)) return null;
  	// The view name passed here must match the one looked up on the next line.
  	TwoStateNuclearDecay model = new TwoStateNuclearDecay("mainFrame", _frame_, null, null, _args_, true);
  	return (JComponent) model._getView().getComponent("mainFrame");
  }
  
  // Constructors 
  
  /**
   * TwoStateNuclearDecay constructor 
   */
  public TwoStateNuclearDecay() {
    this(null, null, null, null, null, false);
  }  
  
  /**
   * TwoStateNuclearDecay constructor with arguments
   * @param _args_ String[]
   */
  public TwoStateNuclearDecay(String[] _args_) {
    this(null, null, null, null, _args_, true);
  }
  		
  /**
   * TwoStateNuclearDecay constructor with full options
   * @param _viewName_ A String with the default view name
   * @param _container_ A Frame with the app default frame element
   * @param _url_ A URL with the location of the task (may be null)
   * @param _applet_ The LauncherApplet object if the simulation is executed within the Launcher, null otherwise
   * @param _args_ An array of Strings with the command-line arguments
   * @param _createFrame_ A boolean passed on to the simulation telling whether a frame should be created
  */
  public TwoStateNuclearDecay ( String _viewName_, Frame _container_, URL _url_, LauncherApplet _applet_, String[] _args_, boolean _createFrame_) {
    // Windows stay hidden while the simulation and view are built, then can show again.
    org.colos.ejs.library.control.swing.ControlWindow.setKeepHidden(true); // Swing only
    __theArguments = _args_;
    __theApplet = _applet_;
    java.text.NumberFormat format = java.text.NumberFormat.getInstance();
    if (format instanceof java.text.DecimalFormat) {
      java.text.DecimalFormatSymbols symbols = ((java.text.DecimalFormat) format).getDecimalFormatSymbols();
      symbols.setDecimalSeparator('.');
    }
    _simulation = new TwoStateNuclearDecaySimulation(this, _viewName_, _container_, _url_, _createFrame_);
    _simulation.processArguments(_args_);
    org.colos.ejs.library.control.swing.ControlWindow.setKeepHidden(false); // Swing only
	}

  public String _getClassEjsModel() {
    return _getEjsModel();
  }
  
  public Set<String> _getClassEjsResources() {
  	return _getEjsResources();
  }
  
  public String _getClassModelDirectory() {
  	return _getModelDirectory();
  }
  
  public View _getView() {
  	return _view;
  }

  public Simulation _getSimulation() {
    return _simulation;
  }
  
  public int _getPreferredStepsPerDisplay() {
    // One model step per redraw.
    return 1;
  }

  /**
   * Resets all the model's variables to their initial values
   */
  public void _resetModel() {

    _isEnabled_initialization1=true;
    _isEnabled_evolution1=false;
    _isEnabled_evolution2=true;

    // Default variable values
    N=1000;
    N1=N;
    N2=0;
    dN=Double.NaN;
    n1=N;
    n2=0;
    t = 0.0;
    dt = 0.01;
    tol = 1.0e-8;
    stride = 1;
    k1 = 1;
    x = new double[N];
    y = new double[N];
    yTitle="N";
    colors = new Color[N];
    for (int i=0; i<N; i++) {
    	colors[i]=Color.RED;
    }
    sampleSize=10.0;
    particleDiameter=0.5;
    
    // ODE initialization
    _ODEi_evolution1 = new _ODE_evolution1();


  }
 
  /**
   * Initializes all the solvers
   */
  public void _initializeSolvers() {
    Iterator<EjsS_ODE> it = _privateOdesList.values().iterator();
    while (it.hasNext()) it.next().initializeSolver();   
  }
 
  /**
   * Initializes the model. It basically replays the _initialize scripts for each page
   */
  public void _initializeModel() {
    // The initialization page runs before the solvers are initialized, so they start from the
    // values it sets.
    __shouldBreak = false;
    // Initialization for initialize page ("Initialize Particles") 
    if (_isEnabled_initialization1) _initialization1();
    if (__shouldBreak) return;

    // initialize the solvers
    _initializeSolvers();  
  }
  
  /**
   * Resets the variables in the solvers' instances
   */
  public void _automaticResetSolvers() {
    _ODEi_evolution1.automaticResetSolver();
  }
  
  /**
   * Resets the variables in the solvers' instances
   */
  public void _resetSolvers() {
    _ODEi_evolution1.resetSolver();
  }
  
  /**
   * Executes one evolution step
   */
  public void _stepModel() { 
    __shouldBreak = false;
    // Store internal variables for active pages
    boolean evolutionODE1 = _isEnabled_evolution1;  // "ODE Evolution"
    boolean evolutionODE2 = _isEnabled_evolution2;  // "Stochastic Evolution"

    if (evolutionODE1) _ODEi_evolution1.step();
    if (__shouldBreak) return;

    if (evolutionODE2) _evolution2();
    if (__shouldBreak) return;

  }
  
  /**
   * Updates the model after a change; here it only clears the break flag.
   */
  public void _updateModel() {
    __shouldBreak = false;
  }
 
  /**
   * Frees the memory used inside the model
   */
  public void _freeMemory () {
    // The simulation is marked ended before its arrays and ODE are released.
    getSimulation().setEnded();
    // Now clear the memory for the rest of the model
  	x = null;
  	y = null;
  	colors = null;
    _ODEi_evolution1 = null;
  	System.gc();
  }
  
  // Hashtable for the ODES
  protected java.util.Hashtable<String, EjsS_ODE> _privateOdesList = new java.util.Hashtable<String, EjsS_ODE>();
  
  /**
   * Gets the ODE by name
   * @param name the String name of the ODE
   * @return the EjsS_ODE instance 
   */
  public EjsS_ODE _getODE (String name) {
    try {
      // A null name makes Hashtable.get throw, which is caught and reported as null.
      return _privateOdesList.get(name);
    }
    catch (Exception exc) { }
    return null;
  }
  
  /**
   * Gets the event solver for a given ode
   * @param odeName String
   * @return the interpolation event solver
   */
	public InterpolatorEventSolver _getEventSolver(String odeName) {
    try {
      // An unknown name returns null instead of throwing.
      return _privateOdesList.get(odeName).getEventSolver();
    }
    catch (Exception exc) { }
    return null;
	}
 
  /**
   * Sets the solver class for a given ode by direct pointer
   * @param odeName the name of the ODE
   * @param solverClass the class instance
   */
	public void _setSolverClass(String odeName, Class<?> solverClass) {
    try {
    	_privateOdesList.get(odeName).setSolverClass(solverClass);
    }
    catch (Exception exc) { 
      System.err.println("There is no ODE with this name "+odeName);
    }
	}
  
  /**
   * Sets the solver class for a given ode
   * @param odeName the name of the ODE
   * @param solverClassName the name of the class instance
   * @return the effective solverclass name
   */
	public String _setSolverClass (String odeName, String solverClassName) {
    if (solverClassName==null) { System.err.println("Null solver class name!"); return null; }
    try {
    	return _privateOdesList.get(odeName).setSolverClass(solverClassName);
    }
    catch (Exception exc) { 
      System.err.println("There is no ODE with this name "+odeName);
    }
    return null;
	}
 
 // User-defined variables

	public int N = 1000;

	public int N1 = N;

	public int N2 = 0;

	public double dN = Double.NaN;

	public double n1 = N;

	public double n2 = 0;

	public double t = 0;

	public double dt = 0.01;

	public double tol = 1E-8;

	public boolean plotChange;

	public boolean showTable;

	public boolean showPlot;

	public int plotMode;

	public int stride = 1;

	public double k1 = 1;

	public double[] x;

	public double[] y;

	public String yTitle = "N";

	public Color[] colors;

	public double sampleSize = 10;

	public double particleDiameter = 0.5;

 // Definitions of pages enabling/disabling 
	private boolean _isEnabled_initialization1 =  true;
	private boolean _isEnabled_evolution1 =  false;
	private boolean _isEnabled_evolution2 =  true;
	private _ODE_evolution1 _ODEi_evolution1;
	
	/** 
	 * Enables or disables a given page
	 * @param pageName String
	 * @param enabled boolean
	 */
	public void _setPageEnabled(String pageName, boolean enabled) {
		boolean found = false;
		if ("Initialize Particles".equals(pageName)) {
	    found = true;
	    _isEnabled_initialization1 = enabled;
	  }
		if ("ODE Evolution".equals(pageName)) {
	    found = true;
	    _isEnabled_evolution1 = enabled;
	    // Toggling the ODE page forces the solver to reinitialize from the current variables.
	    _automaticResetSolvers();
	  }
		if ("Stochastic Evolution".equals(pageName)) {
	    found = true;
	    _isEnabled_evolution2 = enabled;
	  }
	  if (!found) {
	    // Page names are matched exactly, so an unknown name only prints this warning.
	    System.out.println("_setPageEnabled() warning. Page not found: "+pageName);
	  }
	}

 // definition for initialization script named  "_initialization1". 
	public void _initialization1() {
		// In "both" mode, re-selects the matching radio button so the view agrees with plotMode.
		if (plotMode==0)  _view.bothRadioButton.setSelected(true);
		t = 0;
		n1 = 1;
		n2 = 0;
		_resetSolvers();
		// Advances the ODE once from n1=1, n2=0, t=0. The state it leaves is overwritten just
		// below, and the solver is reset again before the first real step.
		_getODE("ODE Evolution").step();
		checkParticleNumber();
		setParticlePosition();
		t = 0;
		n1 = N1 = N;
		N2 = 0;
		n2 = 0;
		dN = Double.NaN;
		_view.resetTraces();
		_view.dataTable.appendRow(new double[] {t, N1, N2, dN}); 
		// Adds the continuous expected decay count for the first step, plotted at t=dt. With
		// N=1000, k1=1, dt=0.01 this is 1000*(1-e^-0.01), about 9.95.
		_view.dnTrail.addPoint(dt, n1*(1-Math.exp(-k1*dt)));  
		// Flags a user reinitialize so the next step restarts the solver from n1=N, n2=0, t=0 and
		// not from the state left by the step above.
		_resetSolvers();  
	}

  // definition of the "_ODEi_evolution1" ODE class
  private class _ODE_evolution1 implements EjsS_ODE, VelocityVerletSavvy {

    private SolverEngine __solver = null;
    private InterpolatorEventSolver __eventSolver = null;
		private Class<?> __solverClass = null;
    private double[] __state = null;
    private boolean __ignoreErrors = false;
    private boolean __mustInitialize = true;
    private boolean __isEnabled = true;
    private boolean __mustUserReinitialize = false;
    private boolean __mustReinitialize = true;
    
    /**
     * Constructor
     */
		_ODE_evolution1() {
    	// CashKarp45 is the default solver until setSolverClass is called.
    	__solverClass = CashKarp45.class;
      __instantiateSolver();
      // The key must match the names used in _getODE calls and in _setPageEnabled.
      _privateOdesList.put("ODE Evolution", this);      
    }

    /**
     * Gets the internal interpolation solver
     * @return the InterpolatorEventSolver
     */
	public InterpolatorEventSolver getEventSolver() {
		return __eventSolver;
	}
    

	/* (non-Javadoc)
	 * @see org.opensourcephysics.numerics.ode_solvers.EjsS_ODE#setSolverClass(java.lang.Class)
	 */
	public void setSolverClass(Class<?> theClass) {
    __solverClass = theClass;
    __instantiateSolver();
	}
	
	/* (non-Javadoc)
	 * @see org.opensourcephysics.numerics.ode_solvers.EjsS_ODE#setSolverClass(java.lang.String)
	 */
	public String setSolverClass (String theClassName) {
		String name = theClassName;
		String realFQN = "org.opensourcephysics.numerics.ode_solvers.";
		// Matching is a case-insensitive substring test, and the first matching branch wins. For
		// example, "Runge-Kutta 4" matches "runge" and gives RK4, and "Euler-Richardson" gives
		// EulerRichardson.
		theClassName = theClassName.trim().toLowerCase();
		if (theClassName.indexOf("euler")>=0) {
    	if (theClassName.indexOf("rich")>=0)
      	name = realFQN+"rk.EulerRichardson";
    	else 
      	name = realFQN+"rk.Euler";
		} 
		else if (theClassName.indexOf("verlet")>=0)
      name = realFQN+"symplectic.VelocityVerlet";
		
		else if (theClassName.indexOf("runge")>=0) 
    	name = realFQN+"rk.RK4";
		else if (theClassName.indexOf("rk4")>=0) 
    	name = realFQN+"rk.RK4";
    else if (theClassName.indexOf("boga")>=0) 
      name = realFQN+"rk.BogackiShampine23";
    else if (theClassName.indexOf("cash")>=0) 
      name = realFQN+"rk.CashKarp45";
    else if (theClassName.indexOf("fehl")>=0) {
      // A name containing "fehl" and a "7" gives Fehlberg78. Any other "fehl" name gives
      // Fehlberg8.
      if (theClassName.indexOf("7")>=0)
        name = realFQN+"rk.Fehlberg78";
      else 
        name = realFQN+"rk.Fehlberg8";
		} 
    else if ((theClassName.indexOf("dorm")>=0) || (theClassName.indexOf("dopri")>=0)) {
      // A name containing "dorm" or "dopri" and an "8" gives Dopri853. Otherwise it gives Dopri5.
      if (theClassName.indexOf("8")>=0)
        name = realFQN+"rk.Dopri853";
      else 
        name = realFQN+"rk.Dopri5";
    }
    else if (theClassName.indexOf("radau")>=0) 
      name = realFQN+"rk.Radau5";       
    else {
      System.err.println("There is no solver with this name "+theClassName);
      // An unrecognised name leaves the current solver in place and returns null.
      return null;
    }
    try {
      setSolverClass(Class.forName(name));
    }
		catch (Exception ex) { 
			// If the class fails to load, the trace is printed but the mapped name is still
			// returned.
			ex.printStackTrace();
		}
		return name;
	}

    /**
     * Instantiates the solver instance
     */
		private void __instantiateSolver() {
      // A fresh zero vector makes __pushState see every nonzero variable as changed, which forces
      // a reinitialize.
      __state = new double[3];
      __pushState();
      try {
      	// The solver class needs a no-argument constructor. If instantiation fails, the trace is
      	// printed and __solver keeps its previous value.
      	__solver = (SolverEngine) __solverClass.getDeclaredConstructor().newInstance();
      }
      catch (Exception e) { e.printStackTrace(); }
      __eventSolver = new InterpolatorEventSolver(__solver, this);
      // The next step calls initializeSolver before using the new solver.
      __mustInitialize = true;
    }

    /**
     * Enables or disables the solver
     * @param it boolean
     */
    public void setEnabled(boolean it) {
      __isEnabled = it;
    }


    /*
     * Methods implemented in the EjsS_ODE interface
     * @return double
     */
    public double getIndependentVariableValue() { return __eventSolver.getIndependentVariableValue(); }
    public double getInternalStepSize() { return __eventSolver.getInternalStepSize(); }
    public boolean isAccelerationIndependentOfVelocity() {return false; }
    
    /**
     * Initializes the solver
     */
    public void initializeSolver() {
      __pushState();
      // Exceptions are off, so solver failures show up only through getErrorCode, which
      // __privateStep checks.
      __eventSolver.initialize(dt);
     	__eventSolver.setBestInterpolation(false);
      __eventSolver.setMaximumInternalSteps(10000);
      __eventSolver.removeAllEvents();
      __eventSolver.setEstimateFirstStep(false);
      __eventSolver.setEnableExceptions(false);
      __eventSolver.setTolerances(tol, tol); 
      __mustReinitialize = true;
      __mustInitialize = false;
    }
  
    /**
     * conveys my model's variables into a state vector
     */
    private void __pushState() {
      int _currentSlot_ = 0;
      // The slot order n1, n2, t must match getRate and the read-back in __privateStep. Any value
      // that differs from the stored state forces the solver to reinitialize before its next step.
      if (__state[_currentSlot_] != n1) __mustReinitialize = true;
      __state[_currentSlot_++] = n1;
      if (__state[_currentSlot_] != n2) __mustReinitialize = true;
      __state[_currentSlot_++] = n2;
      if (__state[_currentSlot_] != t) __mustReinitialize = true;
      __state[_currentSlot_++] = t;
    }
    
   	public void resetSolver()  { __mustUserReinitialize = true; }

   	public void automaticResetSolver()  { __mustReinitialize = true; }
  
    private void __errorAction() {
      if (__ignoreErrors) return;
      System.err.println(__eventSolver.getErrorMessage());
      int n = JOptionPane.showConfirmDialog(
      							_view.getComponent(_simulation.getMainWindow()),
      							Simulation.getEjsString("ODEError.Continue"), 
      							Simulation.getEjsString("Error"),
      							JOptionPane.YES_NO_CANCEL_OPTION);
      // YES silences all later error dialogs for this ODE, and CANCEL pauses the run. In every
      // case the solver reinitializes on its next step.
      if (n==JOptionPane.YES_OPTION) __ignoreErrors = true;
      else if (n==JOptionPane.CANCEL_OPTION) _pause();
      __mustReinitialize = true;
    }

    /*
     * Methods implemented in the EjsS_ODE interface
     * @return double
     */
    public double step () { return __privateStep (false); } 

    public double solverStep () { return __privateStep (true); } 

    private double __privateStep (boolean must) {
      double _suggestedStep_ = 0;
      // With dt==0 the solver is never called and n1, n2 and t stay unchanged.
      if (!__isEnabled || (dt==0)) return 0;
      if (__mustInitialize) initializeSolver();
      __eventSolver.setStepSize(dt);
      __eventSolver.setInternalStepSize(dt);
      __eventSolver.setMaximumInternalSteps(10000);
     	__eventSolver.setTolerances(tol, tol); 
      // Pushes values edited by the user into the state vector before any reinitialize, so the
      // solver restarts from them.
      __pushState(); 
      // A user reset takes priority and also clears any pending automatic reinitialize.
      if (__mustUserReinitialize) {
        __eventSolver.userReinitialize();
        __mustReinitialize = false;
        __mustUserReinitialize = false;
        if (__eventSolver.getErrorCode() != InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
      }
      else if (__mustReinitialize) {
        __eventSolver.reinitialize();
        __mustReinitialize = false;
        if (__eventSolver.getErrorCode() != InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
      }
      // With must=true the solver takes only its internal step. Otherwise it advances one full dt.
      if (must) _suggestedStep_ = __eventSolver.maxStep(); // internal step size
      else _suggestedStep_ = __eventSolver.step();         // suggested (EJS) step size
      // Copies the solved state back into the model variables in the same slot order as
      // __pushState.
      int _currentSlot_ = 0;
      n1 = __state[_currentSlot_++];
      n2 = __state[_currentSlot_++];
      t = __state[_currentSlot_++];
      if (__eventSolver.getErrorCode() != InterpolatorEventSolver.ERROR.NO_ERROR) __errorAction();
      return _suggestedStep_;
    }
    
   /**
    * Returns the state vector with the variables
    * @return double[]
    */
    public double[] getState() {
      return __state; 
    }

    /**
     * extracts rates for my particular variables from a state vector   
     * @param _state_ double[]
     * @param _rates_ double[]
     */
    public void getRate(double[] _state_, double[] _rates_) {
      _rates_[_rates_.length-1] = 0;
      int _currentSlot_ = 0;
      double n1 = _state_[_currentSlot_++];
      double n2 = _state_[_currentSlot_++];
      double t = _state_[_currentSlot_++];
      _currentSlot_ = 0;
      // dn1/dt = -k1*n1 and dn2/dt = +k1*n1, so n1+n2 is conserved. The third slot advances t at
      // rate 1.
      _rates_[_currentSlot_++] = -k1*n1;
      _rates_[_currentSlot_++] = k1*n1;
      _rates_[_currentSlot_++] = 1.0;
    }
    
  } // End of ODE



 // definition for evolution script named  "_evolution2". 
	public void _evolution2() {
  // The ODE page is disabled by default, so this is the only place the continuous solution
  // advances. It keeps n1 and n2 in step with the stochastic counts. If "ODE Evolution" were also
  // enabled, the ODE would advance twice per model step.
  _getODE("ODE Evolution").step();
  computeStochasticDecay();
  _view.dataTable.appendRow(new double[] {t, N1, N2, dN});  
  // Plotted at t+dt because it is the expected decay count for the coming step, computed from the
  // continuous n1.
  _view.dnTrail.addPoint(t+dt, n1*(1-Math.exp(-k1*dt)));  

  // check Pause Condition
  if (N1==0) {
  	_pause();
  }
   
	}

 // definition for function named  "checkParticleNumber". 
	public void checkParticleNumber() {
  // resize array if necessary
  if (N==x.length) return;
  // The new arrays are unfilled. setParticlePosition must run next to set positions and colours,
  // because computeStochasticDecay reads colors[i] for every i below N.
  x = new double[N];
  y = new double[N];
  colors = new Color [N];
}

 // definition for function named  "setParticlePosition". 
	public void setParticlePosition() {
    // randomly assign the screen position 
    double r = particleDiameter/2;
    // With diameter 0.5 and sample size 10, positions fall in [0.25, 9.75), so every particle lies
    // fully inside the sample.
    double s = sampleSize-particleDiameter;
    for (int i=0; i<N; i++) {
      x[i] = r + s*Math.random();
      y[i] = r + s*Math.random();
      colors[i] = Color.RED;
    }
  }

 // definition for function named  "computeStochasticDecay". 
	public void computeStochasticDecay() {
    // Chance that one undecayed particle decays within one step of length dt. With k1=1, dt=0.01
    // this is 1-e^-0.01, about 0.00995, so about 10 of 1000 decay in the first step.
    double  decayProbability = 1.0-Math.exp(-k1*dt);
    // dN counts the decays in this step only and is reset on every call.
    dN = 0;
    for (int i=0; i<N; i++) {
      double  pRandom= Math.random(); 
      // Only RED particles can decay. A BLUE particle never changes back, so N1 only falls, N2
      // only rises, and N1+N2 stays equal to N.
      if (colors[i].equals(Color.RED)&&(pRandom<decayProbability)) {
        colors[i] = Color.BLUE;
        N1--;
        N2++;
        dN++;
      }
    }       
  }

 // Methods for specifications of some variables 
	public boolean _method_for_n1Field_editable() {
		// Editable only before the run starts, at t==0.
		return t==0;
	}

	public void _method_for_n1Field_action() {
		// Clamps the particle count to 1..10000, for example 0 becomes 1 and 20000 becomes 10000.
		// _initialize then resizes the arrays to the new N.
		N1 = Math.max(1, N1);
		N1 = Math.min(10000, N1);
  N = N1;
  _initialize();
	}

	public boolean _method_for_k1Field_editable() {
		return t==0;
	}

	public void _method_for_k1Field_action() {
		// Clamps the rate to 0..1000. A rate of 0 means nothing decays.
		k1 = Math.min(k1, 1000);
		k1 = Math.max(k1, 0);
  _initialize();
	}

	public void _method_for_n2Field_action() {
		_initialize();
	}

	public void _method_for_startButton_actionOn() {
		_play();
	}

	public void _method_for_startButton_actionOff() {
		_pause();
	}

	public void _method_for_stepButton_action() {
		_step();
	}

	public void _method_for_resetTime_action() {
		_initialize();
	}

	public void _method_for_resetButton_action() {
		_reset();
	}

	public void _method_for_timeField_action() {
		_initialize();
	}

	public boolean _method_for_dtField_editable() {
		return t==0;
	}

	public void _method_for_dtField_action() {
		_initialize();
	}

	public void _method_for_clearTabel_action() {
		_view.dataTable.clearData(); 
  _view.dataTable.appendRow(new double[] {t, N1, N2});  
	}

	public void _method_for_strideField_action() {
		// A stride below 1 is raised to 1.
		stride = Math.max(1, stride);
	}

	public boolean _method_for_n1Trail_visible() {
		// plotMode 0 shows both, 1 only continuous, 2 only stochastic. plotChange switches from
		// counts to per-step change, so these continuous count trails are hidden in mode 2 or in
		// change mode.
		return plotMode!=2 && !plotChange;
	}

	public boolean _method_for_n1Trail_measured() {
		return plotMode!=2 && !plotChange;
	}

	public boolean _method_for_n2Trail_visible() {
		return plotMode!=2 && !plotChange;
	}

	public boolean _method_for_n2Trail_measured() {
		return plotMode!=2 && !plotChange;
	}

	public boolean _method_for_N1Trail_visible() {
		// Stochastic count trails are hidden in continuous-only mode (1) or in change mode.
		return plotMode!=1 && !plotChange;
	}

	public boolean _method_for_N1Trail_measured() {
		return plotMode!=1 && !plotChange;
	}

	public boolean _method_for_N2Trail_visible() {
		return plotMode!=1 && !plotChange;
	}

	public boolean _method_for_N2Trail_measured() {
		return plotMode!=1 && !plotChange;
	}

	public boolean _method_for_radioactivityTrace_visible() {
		// The per-step stochastic decay trace is shown only in change mode and not in
		// continuous-only mode.
		return plotMode!=1 && plotChange;
	}

	public boolean _method_for_dnTrail_visible() {
		// The per-step continuous decay trail is shown only in change mode and not in
		// stochastic-only mode.
		return plotMode!=2 && plotChange;
	}

	public void _method_for_continuousRadioButton_action() {
		plotMode=1;
	}

	public void _method_for_stochasticRadioButton_action() {
		plotMode=2;
	}

	public void _method_for_bothRadioButton_action() {
		plotMode=0;
	}

	public void _method_for_deltaCheckBox_actionon() {
		yTitle ="$\\Delta$N";
	}

	public void _method_for_deltaCheckBox_actionoff() {
		yTitle ="N";
	}
}
