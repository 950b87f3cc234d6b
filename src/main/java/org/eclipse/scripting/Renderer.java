package org.eclipse.scripting;

import java.io.IOException;
import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.scripting.internal.ScriptObjectDescriptor;
import org.eclipse.scripting.internal.ScriptToolkitUI;
import org.eclipse.scripting.internal.uirenderer.XGR;
import org.xml.sax.SAXException;

/**
 * Class to render given UI spec and runtime data objects
 */
public class Renderer {
/**
 * Class constants
 */

	/**
	 * Here are the possible values of the 'strPresentationType' parameter.
	 */
	public static final String WIZARD		= "wizard";
	/**
	 * Any other type string except "panel" is rendered as a wizard, because render() keeps the
	 * wizard code as its default.
	 */
	public static final String PREFERENCES	= "preferences";


/**
 * Private instance variables
 */

	private IFile							filePresentation		= null;

	/**
	 * Never assigned in this class, so it stays null.
	 */
	private IXGRDataModel						dataModel				= null;

	private ScriptToolkitUI					scriptToolkitUI			= null;

	private String							strPresentationFilename	= null;

	private String							strPresentationType		= null;

	private String							strTranslationsFilename	= null;

	/**
	 * Descriptors collected by addObject(), in call order; handed to the renderer as one vector on
	 * every render() call.
	 */
	private Vector							vectorObjectDescriptors	= new Vector();

	private XGR								xgr						= null;


/**
 * Constructor
 */
	public Renderer() {
		// One ScriptManager is shared by the renderer and the toolkit, so scripts run by either
		// see the same manager.
		super();

		ScriptManager scriptManager = new ScriptManager();
		scriptManager.setJavaMode(true);

		xgr = new XGR();
		xgr.setScriptManager(scriptManager);

		// The toolkit is given the renderer so that its widget and data source calls reach this
		// renderer's user interface.
		scriptToolkitUI = new ScriptToolkitUI();
		scriptManager.setToolkit(scriptToolkitUI);

		scriptToolkitUI.setGuiRenderer(xgr);
	}


	/**
	 * Add the given object to the script interpreter's object registry.
	 */
	public void addObject(String strName, Object object) {
		// Duplicate names are not checked; every call appends a new descriptor.
		vectorObjectDescriptors.addElement(new ScriptObjectDescriptor(strName, object));
	}

	/**
	 * Return toolkit instance
	 */
	public IToolkitUI getToolkit() {
		return scriptToolkitUI;
	}

	/**
	 * Returns the widget associated with the named user interface element in the current user interface definition.
	 */
	public Object getWidget(String strID) {
		return xgr.getWidget(strID);
	}

	/**
	 * Renders the presentation using the configured files and the added objects.
	 */
	public void render(boolean bVisible) throws IOException, SAXException, CoreException {
		// With no type set, the renderer keeps whatever presentation type it already has.
		if (strPresentationType != null) {
			int iPresentationType = XGR.WIZARD;

			// An unrecognised type string falls through and keeps the wizard code.
			if (strPresentationType.equals(WIZARD)) {
				iPresentationType = XGR.WIZARD;
			}
			else if (strPresentationType.equals(PREFERENCES)) {
				iPresentationType = XGR.PREFERENCES;
			}
			else if (strPresentationType.equals("panel")) {
				iPresentationType = XGR.PANEL;
			}

			xgr.setPresentationType(iPresentationType);
		}

		// A filename takes precedence over an IFile. Neither setter clears the other field, so
		// once a filename is set, a later setPresentationFile() has no effect here.
		if (strPresentationFilename != null) {
			xgr.setPresentationFilename(strPresentationFilename);
		}
		else if (filePresentation != null) {
			xgr.setPresentationFile(filePresentation);
		}

		if (strTranslationsFilename != null) {
			xgr.setTranslationsFilename(strTranslationsFilename);
		}

		xgr.setJavaObjectDescriptors(vectorObjectDescriptors);

		/*
		 * Render the user interface.
		 */
		xgr.execute(null, bVisible);
	}

	/**
	 * Sets the presentation definition file.
	 */
	public void setPresentationFile(IFile filePresentation, String strPresentationType) {
		// Both setters overwrite the shared presentation type, so the last setter called decides
		// it.
		this.filePresentation = filePresentation;
		this.strPresentationType = strPresentationType;
	}

	/**
	 * Sets the presentation definition file.
	 */
	public void setPresentationFilename(String strPresentationFilename, String strPresentationType) {
		this.strPresentationFilename = strPresentationFilename;
		this.strPresentationType = strPresentationType;
	}

	/**
	 * Sets the name of the translatable properties file.
	 */
	public void setTranslatablePropertiesFilename(String strTranslationsFilename) {
		this.strTranslationsFilename = strTranslationsFilename;
	}
}
