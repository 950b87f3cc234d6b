package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.core.resources.IFile;
import org.eclipse.scripting.IStringData;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.scripting.internal.ScriptNLTranslationManager;
import org.eclipse.scripting.internal.ScriptReporter;
import org.eclipse.scripting.internal.datamodels.XGRStringDataModel;
import org.eclipse.swt.widgets.Composite;

//	XGR is the public interface into the XML Graphics Renderer.


public class XGR {
	protected boolean						_bBuildTime = false;
	/**
	 * This stays UNKNOWN until setPresentationType is called. Every execute and treeChanged passes
	 * it to deduceElementTypes.
	 */
	protected int							_iUIType = UNKNOWN;
	protected IFile							_filePresentation = null;
	protected IXGRDataModel					_dataModel = null;
	protected ScriptManager				_scriptManager = null;
	protected String						_strPresentationFilename = null;
	protected String						_strTranslationsFilename = null;
	protected String						_strPresentation = null;
	protected Vector						_vectorObjectDescriptors = null;
	protected XGRPresentationModelElement	_presentationModelRoot = null;
	protected XGRNodePresentation			_nodeRootPresentation = null;
	protected XGRResources				_resources = null;

	//
	//	Values to indicate the type of UI that will be rendered by the presentation
	//	renderer.
	//
	static public final int UNKNOWN = 0;						//	Unknown.  This type of presentation element is unknown.
	static public final int BODY	= 1;						//	"body".  Body of a presentation without any decoration.
	static public final int BREAK	= 2;						//	"break"
	static public final int BUTTON	= 3;						//	"button"
	static public final int CHECK	= 4;						//	"check"
	static public final int COMBO	= 5;						//	"combo"
	static public final int COMPOSITE= 6;						//	"composite"
	static public final int COMPOSITEPANEL= 7;					//	"compositepanel"
	static public final int FIELDSET= 8;						//	"fieldset".  A named group of elements within a group box or panel.
	static public final int FORM	= 9;						//	"form"
	static public final int GROUPBOX= 10;						//	"groupbox".  A group of UI elements displayed with a border and a name.
	static public final int HEAD	= 11;						//	"head".  An HTML header part of a presentation.
	static public final int HTML	= 12;						//	"html".  An HTML part of a presentation.
	static public final int HORZRULE= 13;						//	"horzrule".  A horizontal rule.
	static public final int IMG		= 14;						//	"img".  An image.
	static public final int LABEL	= 15;						//	"label".  A text label.
	static public final int META	= 16;						//	"meta".  Meta data.
	static public final int LIST	= 17;						//	"list".
	static public final int PANEL	= 18;						//	"panel".  A group of UI elements displayed with a subtitle and description.
	static public final int PREFERENCES= 19;					//	"preferences".  A grouping note for parsing preferences.
	static public final int PREFERENCEDIALOG = 20;				//	"preferencedialog".  A dialog for displaying one or more preference pages.
	static public final int PREFERENCEDIALOGSTANDIN = 21;		//	"preferencedialogstandin".  A dialog that defines properties of a preference dialog.
	static public final int PREFERENCEPAGE = 22;				//	"preferencepage".  A page of preferences within a preference dialog.
	static public final int PROPERTYSHEET = 23;					//	"propertysheet".  A property sheet with one or more property pages.
	static public final int PROPERTYSHEETCOMPOSITE = 24;		//	"propertysheetcomposite".  A composite within a property sheet page.
	static public final int RADIO	= 25;						//	"radio".  A radio button.
	static public final int SCRIPT	= 26;						//	"script".
	static public final int SCRIPTPREFERENCEDIALOG	= 27;		//	"scriptpreferencedialog"
	static public final int SCRIPTPREFERENCEPAGE	= 28;		//	"scriptpreferencepage"
	static public final int TABLE	= 29;						//	"table".  A table.
	static public final int TABLEDATA= 30;						//	"tabledata".
	static public final int TABLEHEADING= 31;					//	"tableheading".  A table heading.
	static public final int TABLELAYOUT= 32;					//	"tablelayout".
	static public final int TABLEROW	= 33;					//	"tablerow".
	static public final int TEXTAREA	= 34;					//	"textarea".  A multi-line text entry area.
	static public final int TEXTFIELD	= 35;					//	"textfield".  A single line text entry area.
	static public final int TEXTFIELDHIDDEN	= 36;				//	"textfieldhidden".  A still line text entry area that is hidden as the user is typing.
	static public final int WIZARD	= 37;						//	"wizard".
	static public final int WIZARDBUILDTIME	= 38;				//	"wizardbuildtime".
	static public final int WIZARDPAGEBUILDTIME	= 39;			//	"wizardpagebuildtime"
	static public final int WIZARDPAGE	= 40;					//	"wizardpage".
	/**
	 * Kept apart from the 0 to 40 element types so that it never matches a presentation tag.
	 */
	static public final int CHILDORSIBLING= 50;					//	Internal use only.

	/**
	* Constructor.
	*/
	public XGR() {
	}


	/**
	* execute
	* @param parent
	* @param bVisible
	*/
	public void execute(Object parent, boolean bVisible) {
		// A Composite goes to executeComposite, and an IXGRElement or null goes to executeElement.
		// Any other parent type renders nothing.
		if (parent instanceof Composite) {
			executeComposite((Composite)parent, bVisible);
		}
		else
		if (parent instanceof IXGRElement  ||  parent == null) {
			executeElement((IXGRElement)parent, bVisible);
		}
	}


	/**
	* executeComposite
	* @param parent
	* @param bVisible
	*/
	public void executeComposite(Composite parent, boolean bVisible) {
		//
		//	Create the root state that is needed to render the presentation.  The resources contains
		//	the state that is default to this instance of the renderer.
		//
		_resources = new XGRResources();
		// Resources are rebuilt on every execute. A fresh widget registry means names registered
		// by an earlier run can no longer be looked up.
		_resources.setDataModel(_dataModel);
		_resources.setFontManager(new XGRFontManager());
		_resources.setWidgetRegistry(new XGRWidgetRegistry());
		_resources.setNLTranslationManager(new ScriptNLTranslationManager(_strTranslationsFilename));
		_resources.setScriptManager(_scriptManager);

		//
		//	Seed the script manager with any Java objects bound since its creation.
		//
		if (_vectorObjectDescriptors != null) {
			// If descriptors were set, a script manager must have been set too, or this throws
			// NullPointerException.
			_scriptManager.setJavaObjectDescriptors(_vectorObjectDescriptors);
		}

		//
		//	Parse the presentation, and generate a display tree.
		//
		_nodeRootPresentation = parsePresentationModel();
		// A parse failure, or a model without a body, leaves the root null. Nothing is rendered
		// and getWidget() returns null.
		if (_nodeRootPresentation != null) {
			//
			//	Create a UI link manager, and let it know about the presentation.
			//
			_resources.setUILinkManager(new XGRUILinkManager(_nodeRootPresentation));

			//
			//	Deduce what the types of the elements in the presentation.
			//
			_nodeRootPresentation.deduceElementTypes(0, _bBuildTime, _iUIType);

			//
			//	Tell the root presentation where it parent is, if any.
			//
			_nodeRootPresentation.setParentElement(parent);

			//
			//	Create element objects for the presentation state.
			//
			_nodeRootPresentation.createElements(null);

			//
			//	Initialize the elements.
			//
			_nodeRootPresentation.initializeElementProperties(_resources);

			//
			//	Create the new widgets specified by the presentation.
			//
			_nodeRootPresentation.createWidgets(parent);

			//
			//	Make the base window visible if requested by the caller.  Note:  It is
			//	possible that the window was made visible during the transform as well.
			//
			if (bVisible) {
				_nodeRootPresentation.setVisible(true);
			}
		}
	}


	/**
	* executeElement
	* @param element
	* @param bVisible
	*/
	public void executeElement(IXGRElement element, boolean bVisible) {
		//
		//	Create the root state that is needed to render the presentation.  The resources contains
		//	the state that is default to this instance of the renderer.
		//
		_resources = new XGRResources();
		_resources.setDataModel(_dataModel);
		_resources.setFontManager(new XGRFontManager());
		_resources.setWidgetRegistry(new XGRWidgetRegistry());
		_resources.setNLTranslationManager(new ScriptNLTranslationManager(_strTranslationsFilename));
		_resources.setScriptManager(_scriptManager);

		//
		//	Seed the script manager with any Java objects bound since its creation.
		//
		if (_vectorObjectDescriptors != null) {
			_scriptManager.setJavaObjectDescriptors(_vectorObjectDescriptors);
		}

		//
		//	Parse the presentation, and generate a display tree.
		//
		_nodeRootPresentation = parsePresentationModel();
		if (_nodeRootPresentation != null) {
			//
			//	Create a UI link manager, and let it know about the presentation.
			//
			_resources.setUILinkManager(new XGRUILinkManager(_nodeRootPresentation));

			//
			//	Deduce what the types of the elements in the presentation.
			//
			_nodeRootPresentation.deduceElementTypes(0, _bBuildTime, _iUIType);

			//
			//	Preset the root element instance with the caller's element, if any.
			//
			if (element != null) {
				if (element instanceof XGRElementUISwtWizard) {
					// Presetting falls between type deduction and element creation. The tests run
					// in order, so an element matching several classes takes the first branch's
					// type. Elements of any other class are not preset.
					_nodeRootPresentation.presetElementInstance(XGR.WIZARD, element);
				}
				else
				if (element instanceof XGRElementUISwtWizardBuildTime) {
					_nodeRootPresentation.presetElementInstance(XGR.WIZARDBUILDTIME, element);
				}
				else
				if (element instanceof XGRElementUISwtCompositePanel) {
					_nodeRootPresentation.presetElementInstance(XGR.COMPOSITEPANEL, element);
				}
				else
				if (element instanceof XGRElementUISwtComposite) {
					_nodeRootPresentation.presetElementInstance(XGR.COMPOSITE, element);
				}
				else
				if (element instanceof XGRElementUISwtPreferencePage) {
					_nodeRootPresentation.presetElementInstance(XGR.PREFERENCEPAGE, element);
				}
			}

			//
			//	Create element objects for the presentation state.
			//
			_nodeRootPresentation.createElements(null);

			//
			//	Initialize the elements.
			//
			_nodeRootPresentation.initializeElementProperties(_resources);

			//
			//	Create the new widgets specified by the presentation.
			//
			_nodeRootPresentation.createWidgets(null);

			//
			//	Make the base window visible if requested by the caller.  Note:  It is
			//	possible that the window was made visible during the transform as well.
			//
			if (bVisible) {
				_nodeRootPresentation.setVisible(true);
			}
		}
	}


	/**
	* getDataModel
	* @return
	*/
	public IXGRDataModel getDataModel() {
		return _dataModel;
	}


	/**
	* getDataSource
	* @param strID
	* @return
	*/
	public String getDataSource(String strID) {
		IXGRElementNamed			xgrElement;
		IXGRElementUIDataPresentationElement	xgrUIDataPresentationElement;

		//
		//	Given the name of a UI element, return the data source (if any) of the element.
		//
		xgrElement = _resources.getWidgetRegistry().getElement(strID);
		if (xgrElement != null  &&  xgrElement instanceof IXGRElementUIDataPresentationElement) {
			xgrUIDataPresentationElement = (IXGRElementUIDataPresentationElement)xgrElement;
			return xgrUIDataPresentationElement.getDataSourceName();
		}

		//
		//	A data source name cannot be found.
		//
		return null;
	}


	/**
	* getLinkSource
	* @param strID
	* @return
	*/
	public String getLinkSource(String strID) {
		IXGRElementNamed			xgrElement;
		IXGRElementUIDataPresentationElement	xgrUIDataPresentationElement;

		//
		//	Given the name of a UI element, return the UI source (if any) of the element.
		//
		xgrElement = _resources.getWidgetRegistry().getElement(strID);
		if (xgrElement != null  &&  xgrElement instanceof IXGRElementUIDataPresentationElement) {
			xgrUIDataPresentationElement = (IXGRElementUIDataPresentationElement)xgrElement;
			return xgrUIDataPresentationElement.getUISourceName();
		}

		//
		//	A UI source name cannot be found.
		//
		return null;
	}


	/**
	* getRootModelElement
	* @return
	*/
	public XGRPresentationModelElement getRootModelElement() {
		return _presentationModelRoot;
	}


	/**
	* getRootPresentationElement
	* @return
	*/
	public XGRNodePresentation getRootPresentationElement() {
		return _nodeRootPresentation;
	}


	/**
	* getWidget
	* @return
	*/
	public Object getWidget() {
		Object						objWidget = null;

		//
		//	Get the root widget element.
		//
		if (_nodeRootPresentation != null) {
			objWidget = _nodeRootPresentation.getWidget();
		}

		//
		//	Return the root widget.
		//
		return objWidget;
	}


	/**
	* getWidget
	* @param strName
	* @return
	*/
	public Object getWidget(String strName) {
		XGRWidgetRegistry					widgetRegistry;
		Object						objWidget = null;
		IXGRElementNamed			objNamed;

		// Unlike the other name lookups, this one tolerates being called before execute and
		// returns null.
		if (_resources != null) {
			widgetRegistry = _resources.getWidgetRegistry();
			if (widgetRegistry != null) {
				objNamed = widgetRegistry.getElement(strName);
				if (objNamed != null) {
					objWidget = objNamed.getWidget();
				}
			}
		}

		return objWidget;
	}


	/**
	* parsePresentationModel
	* @return
	*/
	public XGRNodePresentation parsePresentationModel() {
		XGRNodePresentation					xgrNodeRootPresentation = null;
		XGRXmlElement						elementXmlRoot = null;
		XGRXmlParser						parserXml = new XGRXmlParser();
		XGRPresentationModel				presentationModel;
		XGRPresentationModelElement			elementHead;
		XGRPresentationModelElement			elementBody;

		// catch all exceptions related to parsing
		try {
			// Only one source is used, in priority: string, then filename, then IFile. If none is
			// set, the parser runs with no input.
			if (_strPresentation != null) {
				parserXml.setString(_strPresentation);
			}
			else
			if (_strPresentationFilename != null) {
				parserXml.setFilename(_strPresentationFilename);
			}
			else
			if (_filePresentation != null) {
				parserXml.setFile(_filePresentation);
			}

			parserXml.parse();
			elementXmlRoot = parserXml.getRootElement();
		}
		// report any exceptions which occur.
		catch (Exception ex) {
			if(ex instanceof XGRXmlParserException) {
				ScriptReporter.reportPresentationParserException((XGRXmlParserException)ex);
			}
			else {
				ScriptReporter.reportException(ex);
			}
		}

		//
		//	Get the model for the presentation parsed from the input stream.
		//
		_presentationModelRoot = null;
		if (elementXmlRoot != null) {
			// catch all exceptions related to creating the presentation model
			try {
				presentationModel = new XGRPresentationModel();
				presentationModel.parse(elementXmlRoot);
				// _presentationModelRoot is assigned only on success. A failed parse or model
				// build leaves it null, so no earlier model is rendered again.
				_presentationModelRoot = presentationModel.getRootElement();
			}
			// report failures while building the model.
			catch (Exception ex) {
				ScriptReporter.reportException(ex);
			}
		}

		//
		//	Root element has been parsed and stored in _presentationModelRoot.
		//
		if (_presentationModelRoot != null) {
			//
			//	Parse the head element of the model.
			//
			elementHead = _presentationModelRoot.getChildElement("head");
			if (elementHead != null) {
				// The head is processed before the body, so the default script language and head
				// scripts are in place before any body node exists. When called from execute,
				// _resources is the set just built.
				parsePresentationModelHead(elementHead, _resources);
			}

			//
			//	Parse the body element of the model.
			//
			elementBody = _presentationModelRoot.getChildElement("body");
			if (elementBody != null) {
				// Only the body becomes the display tree. A model with a head but no body returns
				// null.
				xgrNodeRootPresentation = parsePresentationModelBody(elementBody, null, 0);
			}
		}

		return xgrNodeRootPresentation;
	}


	/**
	* parsePresentationModelBody
	* @param element
	* @param xgrNodeParent
	* @param iLevel
	* @return
	*/
	protected XGRNodePresentation parsePresentationModelBody(XGRPresentationModelElement element, XGRNode xgrNodeParent, int iLevel) {
		XGRNodePresentation			xgrNodePresentation;

		//
		//	Create an XGR presentation element for the specified element.
		//	Link it into the XGR tree under the specified parent.
		//
		xgrNodePresentation = new XGRNodePresentation(element, xgrNodeParent);
		// The root (body) node has no parent. Each child is linked under its parent and then
		// recursed into, so nesting depth sets recursion depth. iLevel is 0 at the body.
		if (xgrNodeParent != null) {
			xgrNodeParent.addChildNode(xgrNodePresentation);
		}

		//
		//	Parse each of the children elements.
		//
		for (int i = 0; i < element.getNumberOfChildElements(); i ++) {
			parsePresentationModelBody(element.getChildElementAt(i), xgrNodePresentation, iLevel + 1);
		}

		return xgrNodePresentation;
	}


	/**
	* parsePresentationModelHead
	* @param elementHead
	* @param resources
	*/
	protected void parsePresentationModelHead(XGRPresentationModelElement elementHead, XGRResources resources) {
		XGRPresentationModelElement			element = null;
		String						strHttpEquiv;
		String						strName;
		String						strContent;
		ScriptManager			scriptManager;
		String						strScriptLanguage = null;
		XGRPresentationModelAttribute		attribute = null;

		//
		//	Extract the header part of the presentation model.
		//
		scriptManager = resources.getScriptManager();
		// Without a script manager the whole head is skipped, including meta elements.
		if (scriptManager != null) {
			//
			//	Parse each of the elements in the <head> portion of the presentation.
			//	Search for meta information, and for default scripting behavior.
			//
			for (int i = 0; i < elementHead.getNumberOfChildElements(); i ++) {
				element = elementHead.getChildElementAt(i);

				//
				//	META ELEMENT.
				//
				if (element._strName != null  &&  element._strName.equals("meta")) {
					//
					//	<meta name="NAME" content="CONTENT">
					//	<meta http-equiv="HTTP_EQUIV" content="CONTENT">
					//	
					//	Default scripting language
					//	<meta http-equiv="content-script-type" content="jython">
					//	<meta http-equiv="Content-Script-Type" content="jython">
					//
					strHttpEquiv	= element.getAttributeValue("http-equiv");
					strContent		= element.getAttributeValue("content");
					strName			= element.getAttributeValue("name");

					if (strHttpEquiv != null  &&  strContent != null) {
						// The http-equiv value is compared case-insensitively. The element names
						// "meta" and "script" are compared case-sensitively. For example,
						// Content-Script-Type with content "jython" sets the default language to
						// "jython".
						if (strHttpEquiv.toLowerCase().equals("content-script-type")) {
							scriptManager.setDefaultScriptLanguage(strContent);
						}
					}
				}

				//
				//	SCRIPT ELEMENT.
				//
				else
				if (element._strName != null  &&  element._strName.equals("script")) {
					//
					//	<script type="jython">
					//	<script text="...">
					//
					strScriptLanguage = null;
					attribute = element.getAttribute("type");
					if (attribute != null) {
						strScriptLanguage = attribute._strValue;
					}
					attribute = element.getAttribute("text");
					// A script element without a text attribute is skipped. The attribute's file,
					// line and column travel with the script text.
					if (attribute != null) {
						scriptManager.evaluateScript(
								new ScriptDescriptor(
								attribute._strValue,
								strScriptLanguage,
								attribute._strFilename,
								attribute._iLineNumber,
								attribute._iColumnNumber),
								null);
					}
				}
			}
		}
	}


	/**
	* setBuildTime
	* @param bBuildTime
	*/
	public void setBuildTime(boolean bBuildTime) {
		_bBuildTime = bBuildTime;
	}


	/**
	* setDataModel
	* @param dataModel
	*/
	public void setDataModel(IXGRDataModel dataModel) {
		_dataModel = dataModel;
		// Before execute, the model is only stored and picked up by the next execute's resources.
		// Afterwards it is also pushed into the existing tree.
		if (_nodeRootPresentation != null) {
			_nodeRootPresentation.setDataModel(dataModel);
		}
	}


	/**
	* setDataSource
	* @param strID
	* @param strDataSource
	* @return
	*/
	public boolean setDataSource(String strID, String strDataSource) {
		IXGRElementNamed			xgrElement;
		IXGRElementUIDataPresentationElement	xgrUIDataPresentationElement;

		//
		//	Given the name of a UI element, set the data source (if any) of the element.
		//
		xgrElement = _resources.getWidgetRegistry().getElement(strID);
		if (xgrElement != null  &&  xgrElement instanceof IXGRElementUIDataPresentationElement) {
			xgrUIDataPresentationElement = (IXGRElementUIDataPresentationElement)xgrElement;
			xgrUIDataPresentationElement.setDataSourceName(strDataSource);
			// Relinked at once so that the new source name takes effect without re-rendering.
			xgrUIDataPresentationElement.linkToData();
			return true;
		}

		//
		//	A data source name cannot be found.
		//
		return false;
	}


	/**
	* setJavaObjectDescriptors
	* @param vectorObjectDescriptors
	*/
	public void setJavaObjectDescriptors(Vector vectorObjectDescriptors) {
		_vectorObjectDescriptors = vectorObjectDescriptors;
	}


	/**
	* setLinkSource
	* @param strID
	* @param strLinkSource
	* @return
	*/
	public boolean setLinkSource(String strID, String strLinkSource) {
		IXGRElementNamed			xgrElement;
		IXGRElementUIDataPresentationElement	xgrUIDataPresentationElement;

		//
		//	Given the name of a UI element, set the UI source (if any) of the element.
		//
		xgrElement = _resources.getWidgetRegistry().getElement(strID);
		if (xgrElement != null  &&  xgrElement instanceof IXGRElementUIDataPresentationElement) {
			xgrUIDataPresentationElement = (IXGRElementUIDataPresentationElement)xgrElement;
			xgrUIDataPresentationElement.setUISourceName(strLinkSource);
			// Relinked at once so that the new UI source takes effect without re-rendering.
			xgrUIDataPresentationElement.linkToUI();
			return true;
		}

		//
		//	A UI element cannot be found.
		//
		return false;
	}


	/**
	* setPresentationFile
	* @param file
	*/
	public void setPresentationFile(IFile file) {
		_filePresentation = file;
	}


	/**
	* setPresentationFilename
	* @param strFilename
	*/
	public void setPresentationFilename(String strFilename) {
		_strPresentationFilename = strFilename;
	}


	/**
	* setPresentationString
	* @param strPresentation
	*/
	public void setPresentationString(String strPresentation) {
		_strPresentation = strPresentation;
	}


	/**
	* setPresentationType
	* @param iPresentationType
	*/
	public void setPresentationType(int iPresentationType) {
		_iUIType = iPresentationType;
	}


	/**
	* setScriptManager
	* @param scriptManager
	*/
	public void setScriptManager(ScriptManager scriptManager) {
		_scriptManager = scriptManager;
	}


	/**
	* setStringDataSource
	* @param strID
	* @param stringData
	* @return
	*/
	public boolean setStringDataSource(String strID, IStringData stringData) {
		IXGRElementNamed			xgrElement;
		IXGRElementUIDataPresentationElement	xgrUIDataPresentationElement;
		XGRStringDataModel			dataModel;

		//
		//	Given the name of a UI element, set the data source (if any) of the element.
		//
		xgrElement = _resources.getWidgetRegistry().getElement(strID);
		if (xgrElement != null  &&  xgrElement instanceof IXGRElementUIDataPresentationElement) {
			dataModel = new XGRStringDataModel(stringData);
			xgrUIDataPresentationElement = (IXGRElementUIDataPresentationElement)xgrElement;
			xgrUIDataPresentationElement.setDataModel(dataModel);
			// The fixed name "stringdata" binds the element to its own string data model, set just
			// above, rather than to the shared one.
			xgrUIDataPresentationElement.setDataSourceName("stringdata");
			xgrUIDataPresentationElement.linkToData();
			return true;
		}

		//
		//	A UI element cannot be found.
		//
		return false;
	}


	/**
	* setTranslationsFilename
	* @param strFilename
	*/
	public void setTranslationsFilename(String strFilename) {
		_strTranslationsFilename = strFilename;
	}


	/**
	* treeChanged.  The presentation model tree has changed.  The presentation
	* state needs to be rebuilt based on the new presentation file.  All
	* of the UI, data, and translations should remain the same.
	* @param parent
	* @param element
	*/
	public void treeChanged(Composite parent, XGRPresentationModelElement element) {
		XGRPresentationModelElement			elementRoot;
		XGRPresentationModelElement			elementHead;
		XGRPresentationModelElement			elementBody;

		//
		//	Parse the presentation, and generate a display tree.
		//
		if (_presentationModelRoot != null) {
			//
			//	We have a root of a presentation model already in memory.
			//
			elementRoot = _presentationModelRoot;

			//
			//	Parse the head element of the model.
			//
			elementHead = elementRoot.getChildElement("head");
			if (elementHead != null) {
				parsePresentationModelHead(elementHead, _resources);
			}

			//
			//	Parse the body element of the model.
			//
			elementBody = elementRoot.getChildElement("body");
			if (elementBody != null) {
				_nodeRootPresentation = parsePresentationModelBody(elementBody, null, 0);
			}
		}

		// The same build sequence as execute is used, but the parent comes from this call.
		if (_nodeRootPresentation != null) {
			//
			//	Create a UI link manager, and let it know about the presentation.
			//
			_resources.setUILinkManager(new XGRUILinkManager(_nodeRootPresentation));

			//
			//	Deduce what the types of the elements in the presentation.
			//
			_nodeRootPresentation.deduceElementTypes(0, _bBuildTime, _iUIType);

			//
			//	Tell the root presentation where it parent is, if any.
			//
			_nodeRootPresentation.setParentElement(parent);

			//
			//	Create element objects for the presentation state.
			//
			_nodeRootPresentation.createElements(null);

			//
			//	Initialize the elements.
			//
			_nodeRootPresentation.initializeElementProperties(_resources);

			//
			//	Create the new widgets specified by the presentation.
			//
			_nodeRootPresentation.createWidgets(parent);

			//
			//	Make the base window visible.
			//
			_nodeRootPresentation.setVisible(true);
		}
	}
}
