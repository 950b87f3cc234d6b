/*
 * Builds a tree of UI elements, and from it SWT widgets, out of a tree of presentation-model
 * nodes, with each step a recursive walk over _vnodeChildren. deduceElementTypes first maps each
 * node's raw type to an element type, using the UI type, the build-time flag and the parent's
 * deduced type. setParentElement may then preset the root element, and createElements builds the
 * elements and attaches them to container parents. initializeElementProperties copies node
 * attributes onto the elements: captions, event scripts, names, layout grids and table setup.
 * createWidgets, run, setVisible and setDataModel then act on the elements. deduceElementTypes
 * must run before createElements, and the later walks only reach nodes whose _xgrElement
 * createElements or presetElementInstance has set.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementContainer;
import org.eclipse.scripting.internal.IXGRElementEventGenerator;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnBlur;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnChange;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnClick;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnFocus;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnKeyPress;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnLoad;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnReset;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnSubmit;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnUnload;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementScriptElement;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIChecked;
import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUIImageElement;
import org.eclipse.scripting.internal.IXGRElementUILayoutElement;
import org.eclipse.scripting.internal.IXGRElementUILayoutTableElement;
import org.eclipse.scripting.internal.IXGRElementUIReadOnly;
import org.eclipse.scripting.internal.IXGRElementUIRunnable;
import org.eclipse.scripting.internal.IXGRElementUISizable;
import org.eclipse.scripting.internal.IXGRElementUITableDataElement;
import org.eclipse.scripting.internal.IXGRElementUITableElement;
import org.eclipse.scripting.internal.IXGRElementUITableHeadingElement;
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.scripting.internal.ScriptNLTranslationManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;

/**
 * Most walks cast every entry of _vnodeChildren to XGRNodePresentation, so children must be of
 * this type. getDataPresentationElement is the only walk that checks with instanceof and skips
 * other nodes.
 */
public class XGRNodePresentation extends XGRNode {

	/**
	 * Element type set by deduceElementTypes. It is UNKNOWN until then, and createElements
	 * builds nothing for a subtree whose type is UNKNOWN.
	 */
	protected int					_iElementType			= XGR.UNKNOWN;
	/**
	 * The element built for this node, or one preset through presetElementInstance. It stays null
	 * for nodes whose type has no element, and the walks then pass through them to their children.
	 */
	protected IXGRElement			_xgrElement				= null;

	/**
	 * A caption starting with this character is treated as a translation key by the two-argument
	 * setInitialCaption. For example "%title" is looked up as "title". A caption of "%" alone is
	 * kept as it is, because the caption must be longer than one character.
	 */
	protected static char           TRANSLATIONKEY                       = '%';

	
	/**
	 * The element type stays UNKNOWN until deduceElementTypes runs, so calling createElements
	 * before that builds nothing.
	 */
	public XGRNodePresentation(XGRPresentationModelElement node, XGRNode xgrNodeParent) {
		super(node, xgrNodeParent);
	}
	

	/**
	 * Builds the element tree for this subtree and returns the element that the children were
	 * attached to. A node whose type maps to no element adds nothing of its own and returns its
	 * parent, so its children attach to that parent. With type UNKNOWN, nothing is built for the
	 * whole subtree and null is returned.
	 */
	public IXGRElement createElements(IXGRElement xgrElementParent) {

		// First try to create an element for ourselves.
		
		IXGRElement xgrElementMe = null;
		if (_iElementType != XGR.UNKNOWN) {
		    // An element already assigned, for example by setParentElement through
		    // presetElementInstance, is reused and not replaced. A second call to createElements
		    // therefore keeps the same element.
		    if (_xgrElement == null) {
				switch (_iElementType) {
		        case XGR.BREAK:
		            xgrElementMe = new XGRElementUISwtBreak();
			        break;
		        case XGR.BUTTON:
		            xgrElementMe = new  XGRElementUISwtButton();
			        break;
		        case XGR.CHECK:
		            xgrElementMe = new  XGRElementUISwtCheckBox();
			        break;
		        case XGR.COMBO:
		            xgrElementMe = new  XGRElementUISwtComboBox();
			        break;
		        case XGR.COMPOSITE:
		            xgrElementMe = new  XGRElementUISwtComposite();
			        break;
		        case XGR.COMPOSITEPANEL:
		            xgrElementMe = new  XGRElementUISwtCompositePanel();
			        break;
		        case XGR.FIELDSET:
		            xgrElementMe = new  XGRElementUISwtFieldSet();
			        break;		        
		        case XGR.GROUPBOX:
		            xgrElementMe = new  XGRElementUISwtGroupBox();
			        break;
		        case XGR.HORZRULE:
		            xgrElementMe = new  XGRElementUISwtHorizontalRule();
			        break;
		        case XGR.IMG:
		            xgrElementMe = new  XGRElementUISwtImage();
			        break;
		        case XGR.LABEL:
		            xgrElementMe = new  XGRElementUISwtLabel();
			        break;
		        case XGR.LIST:
		            xgrElementMe = new  XGRElementUISwtList();
			        break;
		        case XGR.PREFERENCEDIALOG:
		            xgrElementMe = new  XGRElementUISwtPreferenceDialog();
			        break;
		        case XGR.PREFERENCEPAGE:
		            xgrElementMe = new  XGRElementUISwtPreferencePage();
			        break;
		        case XGR.PROPERTYSHEET:
		            xgrElementMe = new  XGRElementUISwtPropertySheet();
			        break;
		        case XGR.PROPERTYSHEETCOMPOSITE:
		            // PROPERTYSHEETCOMPOSITE builds the same element class as COMPOSITE. Its FORM
		            // children were deduced as PROPERTYSHEET, so they become property sheets
		            // inside it.
		            xgrElementMe = new  XGRElementUISwtComposite();
			        break;
		        case XGR.RADIO:
		            xgrElementMe = new  XGRElementUISwtRadioButton();
			        break;
		        case XGR.SCRIPT:
		            xgrElementMe = new  XGRElementScript();
			        break;
		        case XGR.SCRIPTPREFERENCEDIALOG:
		            xgrElementMe = new  XGRElementUISwtScriptPreferenceDialog();
			        break;
		        case XGR.SCRIPTPREFERENCEPAGE:
		            xgrElementMe = new  XGRElementUISwtScriptPreferencePage();
			        break;
		        case XGR.TABLE:
		            xgrElementMe = new  XGRElementUISwtTable();
			        break;
		        case XGR.TABLEDATA:
		            xgrElementMe = new  XGRElementUISwtTableData();
			        break;
		        case XGR.TABLEHEADING:
		            xgrElementMe = new  XGRElementUISwtTableHeading();
			        break;
		        case XGR.TABLELAYOUT:
		            xgrElementMe = new  XGRElementUISwtLayoutTable();
			        break;
		        case XGR.TABLEROW:
		            xgrElementMe = new  XGRElementUISwtTableRow();
			        break;
		        case XGR.TEXTAREA:
		            xgrElementMe = new  XGRElementUISwtTextArea();
			        break;
		        case XGR.TEXTFIELD:
		            xgrElementMe = new  XGRElementUISwtTextField();
			        break;
		        case XGR.TEXTFIELDHIDDEN:
		            xgrElementMe = new  XGRElementUISwtTextFieldHidden();
			        break;
		        case XGR.WIZARD:
		            xgrElementMe = new  XGRElementUISwtWizard(true);
			        break;
		        case XGR.WIZARDBUILDTIME:
		            xgrElementMe = new  XGRElementUISwtWizardBuildTime();
			        break;
		        case XGR.WIZARDPAGEBUILDTIME:
		            xgrElementMe = new  XGRElementUISwtWizardPageBuildTime();
			        break;
		        case XGR.WIZARDPAGE:
		            xgrElementMe = new  XGRElementUISwtWizardPage();
			        break;
			    // Types without a case here make the node transparent. After deduceElementTypes
			    // these include BODY, FORM and PREFERENCEDIALOGSTANDIN.
			    default:
				    break;
			    }
		    }
		    else {
			    xgrElementMe = _xgrElement;
		    }

		    if ( xgrElementMe != null ) {
		        // Stored so that later walks such as initializeElementProperties, createWidgets,
		        // run and setVisible find this node's element.
		        _xgrElement = xgrElementMe;
			    if (xgrElementMe instanceof IXGRElementUI)
			    	_node._elementUI = (IXGRElementUI) xgrElementMe;
			    if (xgrElementParent != null) {
			        // A parent that is not a container gets no link to the child. The child
			        // element is still kept on this node and still receives its own children.
			        if (xgrElementParent instanceof IXGRElementContainer) {
				        IXGRElementContainer xgrElementContainer = (IXGRElementContainer) xgrElementParent;
				        xgrElementContainer.addChildElement(xgrElementMe);
			        }
		        }
		    }
		    else {
		        // A node without an element passes its parent through. For example, BODY under UI
		        // type PREFERENCEPAGE becomes PREFERENCEDIALOGSTANDIN, which has no case above, so
		        // its FORM children (deduced as PREFERENCEPAGE) attach straight to the caller's
		        // element.
		        xgrElementMe = xgrElementParent;
		    }
		
		    if (_vnodeChildren != null) {
			    XGRNodePresentation xgrNodeChild				= null;

			    // Now create all the children for ourselves.
			
			    for (int i = 0; i < _vnodeChildren.size(); i++) {
				    xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
				    // Each child receives this node's element, or the parent passed through, as
				    // its own parent. The children's return values are not used.
				    xgrNodeChild.createElements(xgrElementMe);
			    }
			    return xgrElementMe;
		    }
		    else
			    return xgrElementMe;
		}
		else
		    return xgrElementMe;
	}


	/**
	 * The walk stops at the first node on each path whose element is an IXGRElementUI, and only
	 * that element gets createWidget. Nodes without an element, or with a non-UI element, pass the
	 * same objParent down to their children.
	 */
	public void createWidgets(Object objParent) {
		if (_xgrElement != null && _xgrElement instanceof IXGRElementUI) {
			IXGRElementUI ixgrElementUI = (IXGRElementUI) _xgrElement;
			ixgrElementUI.createWidget(objParent);
		}
		else {
			if (_vnodeChildren != null) {
				XGRNodePresentation  xgrNodeChild				= null;

				// Now create the widgets of all the children.
				
				for (int i = 0; i < _vnodeChildren.size(); i++) {
					xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
					xgrNodeChild.createWidgets(objParent);
				}
			}
		}
	}

	
	/**
	 * Runs top-down. Each call first resets the type from the raw _node._iType, so running it
	 * again recomputes from scratch. A child sees its parent's deduced type, not the raw one. For
	 * example, with UI type WIZARD at build time, BODY becomes WIZARDBUILDTIME, a FORM under it
	 * becomes WIZARDPAGEBUILDTIME, and a FORM nested in that FORM becomes SCRIPTPREFERENCEDIALOG.
	 */
	public void deduceElementTypes(int iParentElementType, boolean bBuildTime, int iUIType) {
		_iElementType = _node._iType;
		switch (_iElementType) {
			// The root type depends on the UI type and, for some UI types, on build time. An
			// unlisted UI type leaves it at BODY.
			case XGR.BODY:
				switch (iUIType) {
					case XGR.PANEL:
					    _iElementType = (!bBuildTime) ? XGR.COMPOSITEPANEL : XGR.COMPOSITE;
						break;
					case XGR.PREFERENCES:
					    _iElementType = (!bBuildTime) ? XGR.PREFERENCEDIALOG : XGR.SCRIPTPREFERENCEDIALOG;
						break;
					case XGR.PREFERENCEPAGE:
					    // PREFERENCEDIALOGSTANDIN ignores the build-time flag and has no element
					    // in createElements, so the FORM pages under it attach directly to the
					    // caller's parent element.
					    _iElementType = XGR.PREFERENCEDIALOGSTANDIN;
						break;
					case XGR.PROPERTYSHEET:
					    _iElementType = XGR.PROPERTYSHEETCOMPOSITE;
						break;
					case XGR.WIZARD:
					    _iElementType = (!bBuildTime) ? XGR.WIZARD : XGR.WIZARDBUILDTIME;
						break;
				}
				break;
			// FORM takes its element type from the parent's deduced type: under WIZARD it becomes
			// WIZARDPAGE, and under WIZARDBUILDTIME it becomes WIZARDPAGEBUILDTIME. An unlisted
			// parent leaves it at FORM.
			case XGR.FORM:
				switch (iParentElementType) {
					case XGR.COMPOSITEPANEL:
					case XGR.COMPOSITE:
					    _iElementType = XGR.COMPOSITE;
						break;
					case XGR.PREFERENCEDIALOG:
					case XGR.PREFERENCEDIALOGSTANDIN:
					case XGR.PREFERENCEPAGE:
					    _iElementType = XGR.PREFERENCEPAGE;
						break;
					case XGR.PROPERTYSHEETCOMPOSITE:
					    _iElementType = XGR.PROPERTYSHEET;
						break;
					case XGR.SCRIPTPREFERENCEDIALOG:
					case XGR.SCRIPTPREFERENCEPAGE:
					    _iElementType = XGR.SCRIPTPREFERENCEPAGE;
						break;
					case XGR.WIZARD:
					    _iElementType = XGR.WIZARDPAGE;
				        break;
					case XGR.WIZARDBUILDTIME:
					    _iElementType = XGR.WIZARDPAGEBUILDTIME;
				        break;
					case XGR.WIZARDPAGEBUILDTIME:
					    // A FORM nested inside a build-time wizard page becomes a script
					    // preference dialog. A FORM nested one level deeper then becomes
					    // SCRIPTPREFERENCEPAGE through the case above.
					    _iElementType = XGR.SCRIPTPREFERENCEDIALOG;
						break;
					default:
				        break;
				}
				break;
			case XGR.FIELDSET:
			    // A non-empty title selects GROUPBOX, and an empty or missing one selects FIELDSET.
			    String strValue = getNodeAttributeValue(_node, "title");
			    if (strValue != null) {
			        _iElementType = (strValue.length() > 0) ? XGR.GROUPBOX : XGR.FIELDSET;
			    }
			    else
			        _iElementType = XGR.FIELDSET;
			    break;
			// A table with headings is a data table at run time and a layout table at build time.
			case XGR.TABLE:
			    _iElementType = (!bBuildTime) ? XGR.TABLE : XGR.TABLELAYOUT;
			    break;
			default:
			    break;
		}
		
		if (_vnodeChildren != null) {
			XGRNodePresentation  xgrNodeChild				= null;

			for (int i = 0; i < _vnodeChildren.size(); i++) {
				xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
				// Passing _iElementType after the switch is what lets the FORM case see, for
				// example, WIZARD and not the raw BODY.
				xgrNodeChild.deduceElementTypes(_iElementType, bBuildTime, iUIType);
			}
		}
	}

	
	/**
	 * Prints one line per node to standard output: the deduced type number and, if an element
	 * exists, its class name. Each line is indented four spaces per level, so level 2 gets eight
	 * spaces. Children are printed at iLevel + 1 in child order.
	 */
	public void dumpDebugInformation(int iLevel) {
		StringBuffer strbuf = new StringBuffer();

		for (int i = 0; i < iLevel; i++)
			strbuf.append("    ");
		strbuf.append(Integer.toString(_iElementType));
		if (_xgrElement != null) {
		    strbuf.append(" ");
		    strbuf.append(_xgrElement.getClass().getName());
		}
		System.out.println(strbuf.toString());
			
		if (_vnodeChildren != null) {
			XGRNodePresentation  xgrNodeChild				= null;

			for (int i = 0; i < _vnodeChildren.size(); i++) {
				xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
				xgrNodeChild.dumpDebugInformation(iLevel + 1);
			}
		}
	}

	
	/**
	 * Depth-first, pre-order search. It returns the first element that is both named and a data
	 * presentation element with a name equal to strElementName, or null if there is none. The
	 * search continues below elements that do not match. strElementName must not be null once such
	 * an element is reached, because equals is called on it.
	 */
	public IXGRElementUIDataPresentationElement getDataPresentationElement(String strElementName) {
	    IXGRElementUIDataPresentationElement elementReturn = null;
	    
	    if (_xgrElement != null) {
	        if (_xgrElement instanceof IXGRElementNamed) {
		        if (_xgrElement instanceof IXGRElementUIDataPresentationElement) {
			        if (strElementName.equals(((IXGRElementNamed) _xgrElement).getName())) {
			            elementReturn = (IXGRElementUIDataPresentationElement) _xgrElement;
			        }
		        }
	        }
		}
	    if (elementReturn == null) {
		    if (_vnodeChildren != null) {
			    XGRNode 				 nodeChild				= null;
			    XGRNodePresentation      nodePresentation		= null;

			    for (int i = 0; i < _vnodeChildren.size(); i++) {
			        nodeChild = (XGRNode) _vnodeChildren.elementAt(i);
			        // Unlike the other walks, children that are not presentation nodes are skipped
			        // here instead of being cast.
			        if (nodeChild instanceof XGRNodePresentation) {
			            nodePresentation = (XGRNodePresentation) _vnodeChildren.elementAt(i);
				        elementReturn = nodePresentation.getDataPresentationElement(strElementName);
				        // Returns at the first match, so when a name is used more than once the
				        // earliest one in pre-order wins.
				        if (elementReturn != null)
				            return elementReturn;
			        }
			    }
			
			    return elementReturn;
		    }
	    }
	    
	    return elementReturn;
	}

	
	/**
	 * Looks only at this node's own element. A node without a UI element returns null, even when
	 * its children have widgets.
	 */
	public Object getWidget() {
		if (_xgrElement != null) {
		    if (_xgrElement instanceof IXGRElementUI) {
		    	IXGRElementUI ixgrElementUI = (IXGRElementUI) _xgrElement;
		    	return ixgrElementUI.getWidget();
		    }
		}		
		return null;
	}


	/**
	 * Post-order: the children are set up before this node. setInitialLayoutTable reads the column
	 * and row spans, and setInitialTable reads the cell values, that setInitialTableData and
	 * setInitialTableHeading store on the child elements during the children's pass.
	 */
	public void initializeElementProperties(XGRResources resources) {
		if (_vnodeChildren != null) {
			XGRNodePresentation  xgrNodeChild				= null;

			for (int i = 0; i < _vnodeChildren.size(); i++) {
				xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
				xgrNodeChild.initializeElementProperties(resources);
			}
		}
		if (_xgrElement != null) {
		    if (_xgrElement instanceof IXGRElementCaption) {
		        // Uses the overload that resolves a leading TRANSLATIONKEY in the caption through
		        // the translation manager.
		        setInitialCaption((IXGRElementCaption) _xgrElement, resources.getNLTranslationManager());
		    }
		    // Event scripts are wired only when a script manager exists. With a null manager, no
		    // handler descriptors are set even if the attributes are present.
		    if (resources.getScriptManager() != null && _xgrElement instanceof IXGRElementEventGenerator) {
		        ((IXGRElementEventGenerator) _xgrElement).setScriptManager(resources.getScriptManager());
			    if (_xgrElement instanceof IXGRElementEventGeneratorOnBlur) {
				    setInitialOnBlurScript((IXGRElementEventGeneratorOnBlur) _xgrElement);
		        }
			    if (_xgrElement instanceof IXGRElementEventGeneratorOnChange) {
				    setInitialOnChangeScript((IXGRElementEventGeneratorOnChange) _xgrElement);
		        }
		        if (_xgrElement instanceof IXGRElementEventGeneratorOnClick) {
				    setInitialOnClickScript((IXGRElementEventGeneratorOnClick) _xgrElement);
		        }
		        if (_xgrElement instanceof IXGRElementEventGeneratorOnFocus) {
				    setInitialOnFocusScript((IXGRElementEventGeneratorOnFocus) _xgrElement);
		        }
		        if (_xgrElement instanceof IXGRElementEventGeneratorOnKeyPress) {
				    setInitialOnKeyPressScript((IXGRElementEventGeneratorOnKeyPress) _xgrElement);
		        }
		        if (_xgrElement instanceof IXGRElementEventGeneratorOnLoad) {
				    setInitialOnLoadScript((IXGRElementEventGeneratorOnLoad) _xgrElement);
		        }
		        if (_xgrElement instanceof IXGRElementEventGeneratorOnReset) {
				    setInitialOnResetScript((IXGRElementEventGeneratorOnReset) _xgrElement);
		        }
		        if (_xgrElement instanceof IXGRElementEventGeneratorOnSubmit) {
				    setInitialOnSubmitScript((IXGRElementEventGeneratorOnSubmit) _xgrElement);
		        }
		        if (_xgrElement instanceof IXGRElementEventGeneratorOnUnload) {
				    setInitialOnUnloadScript((IXGRElementEventGeneratorOnUnload) _xgrElement);
		        }
		    }
		    if (_xgrElement instanceof IXGRElementNamed) {
		        // Runs even without a script manager, and then passes null to setInitialName. The
		        // widget registry is needed whenever the node has an "id".
		        setInitialName((IXGRElementNamed) _xgrElement, resources.getScriptManager(), resources.getWidgetRegistry());
		    }
		    if (_xgrElement instanceof IXGRElementUIChecked) {
			    setInitialChecked((IXGRElementUIChecked) _xgrElement);
		    }
		    if (_xgrElement instanceof IXGRElementUIDataPresentationElement) {
			    setInitialDataModel((IXGRElementUIDataPresentationElement) _xgrElement, resources.getDataModel(), resources.getUILinkManager());
		    }
		    if (_xgrElement instanceof IXGRElementUIImageElement) {
			    setInitialImageName((IXGRElementUIImageElement) _xgrElement);
		    }
		    // An element can be both a layout element and a layout table element, and then gets
		    // both setups in this order.
		    if (_xgrElement instanceof IXGRElementUILayoutElement) {
			    setInitialLayout((IXGRElementUILayoutElement) _xgrElement);
		    }
		    if (_xgrElement instanceof IXGRElementUILayoutTableElement) {
			    setInitialLayoutTable((IXGRElementUILayoutTableElement) _xgrElement);
		    }
		    if (_xgrElement instanceof IXGRElementUIReadOnly) {
			    setInitialReadOnly((IXGRElementUIReadOnly) _xgrElement);
		    }
		    if (resources.getScriptManager() != null && _xgrElement instanceof IXGRElementScriptElement) {
			    setInitialScript((IXGRElementScriptElement) _xgrElement, resources.getScriptManager());
		    }
		    // The table, table data and table heading setups exclude one another. An element
		    // implementing more than one of these interfaces gets only the first one in this
		    // order.
		    if (_xgrElement instanceof IXGRElementUITableElement) {
			    setInitialTable((IXGRElementUITableElement) _xgrElement);
		    }
		    else {
			    if (_xgrElement instanceof IXGRElementUITableDataElement)
				    setInitialTableData((IXGRElementUITableDataElement) _xgrElement);
			    else {
				    if (_xgrElement instanceof IXGRElementUITableHeadingElement)
					    setInitialTableHeading((IXGRElementUITableHeadingElement) _xgrElement);
		        }
		    }
		    if (_xgrElement instanceof IXGRElementUITextPresentationElement) {
		        ((IXGRElementUITextPresentationElement) _xgrElement).setFontManager(resources.getFontManager());
		    }
		}		
	}

	
	/**
	 * Searches in pre-order, this node first, for a node whose deduced type equals iType. It
	 * assigns the element there, replacing any existing one, and stops at the first match. It
	 * returns false and changes nothing when no node matches, or when called before
	 * deduceElementTypes while every type is still UNKNOWN.
	 */
	public boolean presetElementInstance(int iType, IXGRElement element) {
		boolean				bFound	= false;
		
		if (_iElementType == iType) {
		    _xgrElement = element;
		    bFound = true;
		}

		if (!bFound) {
			if (_vnodeChildren != null) {
				XGRNodePresentation xgrNodeChild				= null;

				for (int i = 0; i < _vnodeChildren.size(); i++) {
					xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
					bFound = xgrNodeChild.presetElementInstance(iType, element);
					if (bFound)
						return bFound;
				}
				return bFound;
			}
			else
				return bFound;
		}	
		else
			return bFound;
	}


	/**
	 * Runs the first runnable element on each path and does not descend below it. Nodes without a
	 * runnable element pass the call on to all of their children.
	 */
	public void run() {
		boolean				bRunning				= false;

		if (_xgrElement != null) {
		    IXGRElementUIRunnable  elementUI			= null;

		    if (_xgrElement instanceof IXGRElementUIRunnable) {
		    	elementUI = (IXGRElementUIRunnable) _xgrElement;
		    	elementUI.run();
		    	bRunning = true;
		    }
		}
		if (!bRunning) {
			if (_vnodeChildren != null) {
				XGRNodePresentation xgrNodeChild				= null;

				for (int i = 0; i < _vnodeChildren.size(); i++) {
					xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
					xgrNodeChild.run();
				}
			}
		}
	}

	
	/**
	 * Post-order, like initializeElementProperties, so descendants are linked before their
	 * ancestors. On each data presentation element the model is set first and then linkToData is
	 * called.
	 */
	public void setDataModel(IXGRDataModel dataModel) {
		if (_vnodeChildren != null) {
		    XGRNodePresentation  xgrNodeChild				= null;

		    for (int i = 0; i < _vnodeChildren.size(); i++) {
			    xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
			    xgrNodeChild.setDataModel(dataModel);
		    }
		}
	    if (_xgrElement != null) {
	        if (_xgrElement instanceof IXGRElementUIDataPresentationElement) {
		    	((IXGRElementUIDataPresentationElement) _xgrElement).setDataModel(dataModel);
		    	((IXGRElementUIDataPresentationElement) _xgrElement).linkToData();
		    }
	    }
	}


	/**
	 * Unlike the two-argument overload, TEXTFIELDHIDDEN gets no caption here and a leading
	 * TRANSLATIONKEY is kept as literal text.
	 */
	protected void setInitialCaption(IXGRElementCaption element) {
	    String strCaption = null;
	    
	    // Switches on the raw node type, not the deduced one, so FIELDSET covers both deduced
	    // types FIELDSET and GROUPBOX. The caption is trimmed.
	    switch (_node._iType) {
	    case XGR.BUTTON:
	    case XGR.CHECK:
	    case XGR.COMBO:
	    case XGR.RADIO:
	    case XGR.LIST:
	    case XGR.TEXTAREA:
	    case XGR.TEXTFIELD:
		    strCaption = getNodeAttributeValue(_node, "value");
		    break;
	    case XGR.LABEL:
		    strCaption = getNodeTextAttributeString();
		    break;
	    case XGR.BODY:
	    case XGR.FIELDSET:
	    case XGR.FORM:
		    strCaption = getNodeAttributeValue(_node, "title");
		    break;
	    default:
		    break;
	    }
	    if (strCaption != null) {
		    element.setCaptionText(strCaption.trim());
	    }
	}

	
	/**
	 * Caption source by raw type: "value" for input-like types including TEXTFIELDHIDDEN, the text
	 * content for LABEL, and "title" for BODY, FIELDSET and FORM. Other types set no caption.
	 */
	protected void setInitialCaption(IXGRElementCaption element, ScriptNLTranslationManager translationManager) {
	    String strCaption = null;
	    
	    switch (_node._iType) {
	    case XGR.BUTTON:
	    case XGR.CHECK:
	    case XGR.COMBO:
	    case XGR.RADIO:
	    case XGR.LIST:
	    case XGR.TEXTAREA:
	    case XGR.TEXTFIELD:
	    case XGR.TEXTFIELDHIDDEN:
		    strCaption = getNodeAttributeValue(_node, "value");
		    break;
	    case XGR.LABEL:
		    strCaption = getNodeTextAttributeString();
		    break;
	    case XGR.BODY:
	    case XGR.FIELDSET:
	    case XGR.FORM:
		    strCaption = getNodeAttributeValue(_node, "title");
		    break;
	    default:
		    break;
	    }
	    if (strCaption != null) {
	        // Example: "%btn.ok" is replaced by the translation of "btn.ok". The translated string
	        // is then trimmed like any other caption.
	        if (strCaption.length() > 1 && strCaption.charAt(0) == TRANSLATIONKEY) {
	            strCaption = translationManager.getTranslatedString(strCaption.substring(1));
	        }
		    element.setCaptionText(strCaption.trim());
	    }
	}
	

	/**
	 * Only the exact value "checked" sets the flag. This method never calls setChecked(false), so
	 * any other value leaves the element's default.
	 */
	public void setInitialChecked(IXGRElementUIChecked element) {
	    String strChecked = getNodeAttributeValue(_node, "checked");
	    if (strChecked != null && strChecked.equals("checked"))
		    element.setChecked(true);
	}
	

	/**
	 * Applies the same rule as setInitialReadOnly: only the exact value "true" makes the element
	 * read-only.
	 */
	public void setInitialChecked(IXGRElementUIReadOnly element) {
	    String strReadOnly = getNodeAttributeValue(_node, "readonly");
	    if (strReadOnly != null && strReadOnly.equals("true"))
		    element.setReadOnly(true);
	}


	/**
	 * Only stores the model and link manager. linkToData is not called here; setDataModel calls
	 * it.
	 */
	public void setInitialDataModel(IXGRElementUIDataPresentationElement element, IXGRDataModel dataModel, XGRUILinkManager dataPresentationManager) {
	    element.setDataModel(dataModel);
	    element.setUILinkManager(dataPresentationManager);
	}


	/**
	 * The "src" value is passed on unchanged. Without the attribute, the element keeps its own
	 * image name.
	 */
	protected void setInitialImageName(IXGRElementUIImageElement element) {
	    String strImageName = getNodeAttributeValue(_node, "src");
	    if (strImageName != null)
	        element.setImageName(strImageName);
	}

	
	/**
	 * Lays out the UI children in rows separated by break elements. The first pass sets the column
	 * count to the widest row, with at least 1 when there are children. The second pass evens out
	 * short rows. Children that are not UI elements are ignored by both passes. Example: A, B,
	 * break, C gives rows of 2 and 1, so 2 columns.
	 */
	protected void setInitialLayout(IXGRElementUILayoutElement element) {
		int iMaximumNumberOfColumns = 0;

	    Vector vectorChildren = element.getChildElements();
	    if (vectorChildren != null) {
	        int 			iNumberOfChildren		= vectorChildren.size();
	        if (iNumberOfChildren > 0) {
		        int 			iNumberOfRows			= 0;
		        int 			iNumberOfColumnsInRow	= 0;
			    IXGRElementUI  elementChild				= null;

			    iMaximumNumberOfColumns			= 1;
			    for (int i = 0; i < iNumberOfChildren; i++) {
			    	if (vectorChildren.elementAt(i) instanceof IXGRElementUI) {
			    	    elementChild = (IXGRElementUI) vectorChildren.elementAt(i);
				        if (elementChild instanceof XGRElementUISwtBreak) {
					        // The row just closed may be the widest so far. Breaks are not counted
					        // as columns.
					        iMaximumNumberOfColumns = Math.max(iMaximumNumberOfColumns, iNumberOfColumnsInRow);
			                iNumberOfColumnsInRow = 0;
					        iNumberOfRows++;
				        }
				        else
				            iNumberOfColumnsInRow++;
			    	}
			    }

			    // The last row has no closing break, so it is counted here.
			    if (iNumberOfColumnsInRow > 0) {
			        iMaximumNumberOfColumns = Math.max(iMaximumNumberOfColumns, iNumberOfColumnsInRow);
					iNumberOfRows++;
			    }
			
			    element.setNumberOfColumns(iMaximumNumberOfColumns);

			    // Now check if the layout is uneven.
			
			    iNumberOfColumnsInRow		= 0;
			    IXGRElementUI  elementChildLast	= null;
			    for (int i = 0; i < iNumberOfChildren; i++) {
			    	if (vectorChildren.elementAt(i) instanceof IXGRElementUI) {
				        elementChild = (IXGRElementUI) vectorChildren.elementAt(i);
				        if (elementChild instanceof XGRElementUISwtBreak) {
				            // A short row ending in a non-grid element is padded with filler
				            // labels. A row ending in a grid element instead has that element
				            // stretched over the remaining columns. A break at the very start sees
				            // a null elementChildLast, fails this check, and gets a full row of
				            // fillers.
				            if (!(elementChildLast instanceof IXGRElementUIGridElement)) {
					            while (iNumberOfColumnsInRow < iMaximumNumberOfColumns) {
					                XGRElementUISwtLabel elementFiller = new XGRElementUISwtLabel();

					                // The filler goes in at the break's index, which pushes the
					                // break one step right. i++ keeps i on the break, and
					                // iNumberOfChildren++ keeps the loop bound in step with the
					                // vector.
					                vectorChildren.insertElementAt(elementFiller, i++);
					                iNumberOfChildren++;
					                iNumberOfColumnsInRow++;
					            }
					        }
					        else
					            ((IXGRElementUIGridElement) elementChildLast).setSpan(new Point(iMaximumNumberOfColumns - iNumberOfColumnsInRow + 1, 1));
				            iNumberOfColumnsInRow = 0;
				        }
				        else
				            iNumberOfColumnsInRow++;
				        elementChildLast = elementChild;
			    	}
			    }
			    // The last row has no break after it, so it is evened out here. In the A, B,
			    // break, C example, C gets span (2, 1) if it is a grid element. Otherwise one
			    // filler label is appended.
			    if (iNumberOfColumnsInRow > 0) {
				    if (elementChildLast instanceof IXGRElementUIGridElement) {
					    ((IXGRElementUIGridElement) elementChildLast).setSpan(new Point(iMaximumNumberOfColumns - iNumberOfColumnsInRow + 1, 1));
				    }
				    else {
					    while (iNumberOfColumnsInRow < iMaximumNumberOfColumns) {
					        XGRElementUISwtLabel elementFiller = new XGRElementUISwtLabel();

							vectorChildren.addElement(elementFiller);
					        iNumberOfColumnsInRow++;
					    }
				    }
			    }
	        }
	    }
	}


	/**
	 * Every child must be an IXGRElementUI, because each is cast before the row check. The column
	 * count is the largest total colspan among the rows, where a cell adds its colspan to every
	 * row it spans. Example: row 0 holds X (rowspan 2) and Y (colspan 2), and row 1 holds Z. That
	 * gives totals of 3 and 2, so 3 columns.
	 */
	public void setInitialLayoutTable(IXGRElementUILayoutTableElement element) {
	    Vector vectorChildren = element.getChildElements();
	    if (vectorChildren != null) {
	        int 			iNumberOfChildren		= vectorChildren.size();
	        if (iNumberOfChildren > 0) {
		        int 			iNumberOfRows			= 0;
			    IXGRElementUI  elementRow				= null;
			    IXGRElementUI  elementData				= null;
			    IXGRElementUITableDataElement elementGrid				= null;
			    int 			iMaximumNumberOfColumns	= 1;

			    for (int i = 0; i < iNumberOfChildren; i++) {
			        elementRow = (IXGRElementUI) vectorChildren.elementAt(i);
			        if (elementRow instanceof XGRElementUISwtTableRow) {
			            iNumberOfRows++;
			        }
			    }
			
			    int[] 			iaColumnIndexMatrix		= new int[iNumberOfRows];
			    int 			iRowNumber				= 0;

			    for (int i = 0; i < iNumberOfChildren; i++) {
			        elementRow = (IXGRElementUI) vectorChildren.elementAt(i);
			        if (elementRow instanceof XGRElementUISwtTableRow) {
	                    Vector vectorRowChildren		= ((XGRElementUISwtTableRow) elementRow).getChildElements();
	                    int iNumberOfRowChildren	= vectorRowChildren.size();
	                    for (int j = 0; j < iNumberOfRowChildren; j++) {
	                        elementData = (IXGRElementUI) vectorRowChildren.elementAt(j);
				            if (elementData instanceof IXGRElementUITableDataElement) {
				                elementGrid = (IXGRElementUITableDataElement) elementData;
				                
				                int iColspan = elementGrid.getColumnSpan();
				                int iRowspan = elementGrid.getRowSpan();
				                // A rowspan reaching past the last row is counted only up to the
				                // last row, so the index stays inside iaColumnIndexMatrix.
				                int iLastRowNumber = Math.min(iNumberOfRows - 1, iRowNumber + iRowspan - 1);
			
				                for (int k = iRowNumber; k <= iLastRowNumber; k++) {
						            iaColumnIndexMatrix[k] += iColspan;
						        }
					        }
				        }
				        iRowNumber++;
			        }
			    }
			    iMaximumNumberOfColumns			= 1;
			    for (int i = 0; i < iNumberOfRows; i++) {
			        iMaximumNumberOfColumns = Math.max(iMaximumNumberOfColumns, iaColumnIndexMatrix[i]);
			    }
			
			    element.setNumberOfColumns(iMaximumNumberOfColumns);
	        }

	        // Runs whenever the child vector exists, even when it is empty, so the layout children
	        // are always replaced.
	        setInitialLayoutTableElements(element);
	    }
	}

	
	/**
	 * Flattens the rows into a grid of iNumberOfColumns columns and replaces the element's
	 * children with the cell widgets in row-major order, with filler labels in free slots. It
	 * relies on setInitialLayoutTable having set the column count. Example with 2 columns: row 0
	 * holds A (rowspan 2) and B, and row 1 holds C. The grid becomes [A, B] / [covered, C], so the
	 * output is A, B, C.
	 */
	public void setInitialLayoutTableElements(IXGRElementUILayoutTableElement element) {
	    Vector vectorChildren = element.getChildElements();
	    Vector vectorElements = new Vector();
	    
	    int 			iNumberOfChildren		= vectorChildren.size();
	    if (iNumberOfChildren > 0) {
		    IXGRElement  	elementRow				= null;
		    IXGRElement  	elementData				= null;
		    IXGRElement  	elementWidget			= null;
		    IXGRElementUITableDataElement elementGrid				= null;
		    int 			iNumberOfRowChildren	= 0;
		    int 			iNumberOfDataChildren	= 0;
		    int 			iColNumber				= 0;
		    int 			iRowNumber				= 0;
		    int 			iTotalNumberOfRows		= 0;
		    int 			iNumberOfColumns		= element.getNumberOfColumns();

		    for (int i = 0; i < iNumberOfChildren; i++) {
		        elementRow = (IXGRElement) vectorChildren.elementAt(i);
		        if (elementRow instanceof XGRElementUISwtTableRow) {
	                Vector vectorRowChildren		= ((XGRElementUISwtTableRow) elementRow).getChildElements();
	                iNumberOfRowChildren	= vectorRowChildren.size();
	                for (int j = 0; j < iNumberOfRowChildren; j++) {
	                    elementData = (IXGRElement) vectorRowChildren.elementAt(j);
			            if (elementData instanceof IXGRElementUITableDataElement) {
			                elementGrid = (IXGRElementUITableDataElement) elementData;
			                int iRowspan = elementGrid.getRowSpan();
			              
			                // The grid height is the lowest row any cell reaches, so tall cells in
			                // the last row get room.
			                iTotalNumberOfRows = Math.max(iTotalNumberOfRows, iRowNumber + iRowspan);
				        }
			        }
		        }
		        iRowNumber++;
		    }

		    // The grid starts all null. Slots covered by a cell hold the strFilled marker, and
		    // each cell's top-left slot holds its widget.
		    Object 		 oaaMatrix[][]			= new Object[iTotalNumberOfRows][iNumberOfColumns];
		    String 			strFilled				= "Filled";

		    iRowNumber			= 0;
		    iColNumber			= 0;
		    for (int i = 0; i < iNumberOfChildren; i++) {
		        elementRow = (IXGRElement) vectorChildren.elementAt(i);
		        if (elementRow instanceof XGRElementUISwtTableRow) {
	                Vector vectorRowChildren		= ((XGRElementUISwtTableRow) elementRow).getChildElements();
	                iNumberOfRowChildren	= vectorRowChildren.size();
	                for (int j = 0; j < iNumberOfRowChildren; j++) {
	                    elementData = (IXGRElement) vectorRowChildren.elementAt(j);
			            if (elementData instanceof IXGRElementUITableDataElement) {
			                elementGrid = (IXGRElementUITableDataElement) elementData;
			
			                int iColSpan = elementGrid.getColumnSpan();
			                int iRowSpan = elementGrid.getRowSpan();
			                
			                Vector vectorDataChildren	= ((IXGRElementContainer) elementGrid).getChildElements();
			                iNumberOfDataChildren	= vectorDataChildren.size();
			                if (iNumberOfDataChildren > 0) {
			                    // Only the first child of a cell becomes its widget. An empty cell
			                    // gets a new label so that it still takes up its slot.
			                    elementWidget = (IXGRElement) vectorDataChildren.elementAt(0);
			                }
			                else {
			                    elementWidget = new XGRElementUISwtLabel();
			                }
				            if (elementWidget instanceof IXGRElementUIGridElement)
				                ((IXGRElementUIGridElement) elementWidget).setSpan(new Point(iColSpan, iRowSpan));

				            // Move to next available element.
				
				            while (oaaMatrix[iRowNumber][iColNumber] != null) {
				                // Skips slots already covered by row spans from earlier rows, such
				                // as A's slot in row 1 of the example above.
				                iColNumber++;
				            }

				            // Fill in these locations.
				
				            for (int k = iRowNumber; k < iRowNumber + iRowSpan; k++) {
				                for (int m = iColNumber; m < iColNumber + iColSpan; m++) {
				                    oaaMatrix[k][m] = strFilled; 
				                }
				            }
				            // Overwrites the marker in the top-left slot, so the cell's widget is
				            // emitted once while the rest of its block is left out.
				            oaaMatrix[iRowNumber][iColNumber] = elementWidget;
				        }
			        }
		        }
		        iRowNumber++;
		        iColNumber = 0;
		    }

		    // Replace all nulls with filler elements.
		
		    for (int k = 0; k < iTotalNumberOfRows; k++) {
		        for (int m = 0; m < iNumberOfColumns; m++) {
		            if (oaaMatrix[k][m] == null) {
	                    // Slots that no cell reached become labels, so every row has exactly
	                    // iNumberOfColumns entries before the covered slots are removed.
	                    oaaMatrix[k][m] = new XGRElementUISwtLabel();
		            }
		        }
		    }
		
		    // Add all widget elements to the table layout element.

		    for (int k = 0; k < iTotalNumberOfRows; k++) {
		        for (int m = 0; m < iNumberOfColumns; m++) {
		            // The comparison is by reference, so only the marker instance itself is
		            // removed.
		            if (oaaMatrix[k][m] != strFilled) {
		            	vectorElements.addElement(oaaMatrix[k][m]);
		            }
		        }
		    }
	    }

	    // With no children, an empty vector replaces the children.
	    element.setChildElements(vectorElements);
	}


	/**
	 * Without an "id", the element is not named, gets no script manager and is not registered.
	 * With an "id", it is registered in widgetRegistry under that name.
	 */
	protected void setInitialName(IXGRElementNamed element, ScriptManager scriptManager, XGRWidgetRegistry widgetRegistry) {
	    String strName = getNodeAttributeValue(_node, "id");
	    if (strName != null) {
	        element.setName(strName);
	        element.setScriptManager(scriptManager);
	        widgetRegistry.addElement(strName, element);
	    }
	}

	
	/**
	 * A missing or empty attribute leaves no handler. Otherwise the descriptor keeps the script
	 * text together with the file, line and column where the attribute was read. The event methods
	 * below follow the same pattern, each with its own attribute name.
	 */
	protected void setInitialOnBlurScript(IXGRElementEventGeneratorOnBlur element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onblur");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnBlurScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	protected void setInitialOnChangeScript(IXGRElementEventGeneratorOnChange element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onchange");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnChangeScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	protected void setInitialOnClickScript(IXGRElementEventGeneratorOnClick element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onclick");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnClickScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	protected void setInitialOnFocusScript(IXGRElementEventGeneratorOnFocus element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onfocus");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnFocusScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	protected void setInitialOnKeyPressScript(IXGRElementEventGeneratorOnKeyPress element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onkeypress");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnKeyPressScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	protected void setInitialOnLoadScript(IXGRElementEventGeneratorOnLoad element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onload");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnLoadScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	protected void setInitialOnResetScript(IXGRElementEventGeneratorOnReset element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onreset");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnResetScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	protected void setInitialOnSubmitScript(IXGRElementEventGeneratorOnSubmit element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onsubmit");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnSubmitScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	protected void setInitialOnUnloadScript(IXGRElementEventGeneratorOnUnload element) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("onunload");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setOnUnloadScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	/**
	 * Only the exact, case-sensitive value "true" sets read-only, so "TRUE" or "yes" leave the
	 * element unchanged.
	 */
	public void setInitialReadOnly(IXGRElementUIReadOnly element) {
	    String strReadOnly = getNodeAttributeValue(_node, "readonly");
	    if (strReadOnly != null && strReadOnly.equals("true"))
		    element.setReadOnly(true);
	}


	/**
	 * Reads the script from the node's "text" attribute. The script manager is set only when there
	 * is script text.
	 */
	public void setInitialScript(IXGRElementScriptElement element, ScriptManager scriptManager) {
	    XGRPresentationModelAttribute attribute = _node.getAttribute("text");
	    if (attribute != null && attribute._strValue != null && attribute._strValue.length() > 0) {
	        element.setScriptManager(scriptManager);
	        element.setScriptDescriptor(new ScriptDescriptor(attribute._strValue, null, attribute._strFilename, attribute._iLineNumber, attribute._iColumnNumber));
	    }
	}


	/**
	 * A width or height that does not parse becomes 0. The size is set only when at least one of
	 * them is positive. For example, width "200" and height "abc" give Point(200, 0), while two
	 * failed parses leave the element's own size.
	 */
	public void setInitialSize(IXGRElementUISizable element) {
	    int iWidth = 0, iHeight = 0;
        String strLength = getNodeAttributeValue(_node, "width");
        if (strLength != null) {
            try {
                iWidth = new Integer(strLength).intValue();
            }
            catch (Exception e)
            {
                iWidth = 0;
            }
        }
        strLength = getNodeAttributeValue(_node, "height");
	    if (strLength != null) {
            try {
                iHeight = new Integer(strLength).intValue();
            }
            catch (Exception e)
            {
                iHeight = 0;
            }
	    }
	    if (iWidth > 0 || iHeight > 0)
			element.setSize(new Point(iWidth, iHeight));	    
	}


	/**
	 * Collects the values of all heading cells, and separately of all data cells, across every row
	 * in document order. Example: row 0 has headings a and b, and row 1 has data cells x and y,
	 * giving headings [a, b] and column names [x, y]. Data cells from later rows are appended to
	 * the same column-name list.
	 */
	public void setInitialTable(IXGRElementUITableElement element) {
	    Vector vectorChildren = element.getChildElements();
	    if (vectorChildren != null) {
	        int 			iNumberOfChildren		= vectorChildren.size();
	        if (iNumberOfChildren > 0) {
		        int 			iNumberOfRows			= 0;
			    IXGRElementUI  elementRow				= null;
			    IXGRElementUI  elementData				= null;

			    for (int i = 0; i < iNumberOfChildren; i++) {
			        elementRow = (IXGRElementUI) vectorChildren.elementAt(i);
			        if (elementRow instanceof XGRElementUISwtTableRow) {
			            iNumberOfRows++;
			        }
			    }
			
			    int 			iNumberOfColumns			= 0;
			    int 			iNumberOfHeaders			= 0;
			    int 			iNumberOfRowChildren		= 0;
			    int 			iRowNumber					= 0;
			    int[] 			iaNumberOfRowColumns		= new int[iNumberOfRows];

			    for (int i = 0; i < iNumberOfChildren; i++) {
			        elementRow = (IXGRElementUI) vectorChildren.elementAt(i);
			        if (elementRow instanceof XGRElementUISwtTableRow) {
	                    Vector vectorRowChildren		= ((XGRElementUISwtTableRow) elementRow).getChildElements();
	                    iNumberOfRowChildren	= vectorRowChildren.size();
	                    for (int j = 0; j < iNumberOfRowChildren; j++) {
	                        elementData = (IXGRElementUI) vectorRowChildren.elementAt(j);
				            if (elementData instanceof IXGRElementUITableHeadingElement) {
				                iNumberOfHeaders++;
				            }
				            else {
				                if (elementData instanceof IXGRElementUITableDataElement) {
				                    iNumberOfColumns++;
				                }
				            }
				        }
				        iRowNumber++;
			        }
			    }
			    // The first pass sized these arrays with the same instanceof tests as the filling
			    // pass, so the indexes stay within bounds.
			    String straHeaders[] = new String[iNumberOfHeaders];
			    String straColumns[] = new String[iNumberOfColumns];
			    int    iHeader       = 0;
			    int    iColumn       = 0;
			    for (int i = 0; i < iNumberOfChildren; i++) {
			        elementRow = (IXGRElementUI) vectorChildren.elementAt(i);
			        if (elementRow instanceof XGRElementUISwtTableRow) {
	                    Vector vectorRowChildren		= ((XGRElementUISwtTableRow) elementRow).getChildElements();
	                    iNumberOfRowChildren	= vectorRowChildren.size();
	                    for (int j = 0; j < iNumberOfRowChildren; j++) {
	                        elementData = (IXGRElementUI) vectorRowChildren.elementAt(j);
				            if (elementData instanceof IXGRElementUITableHeadingElement) {
				                straHeaders[iHeader++] = ((IXGRElementUITableHeadingElement) elementData).getValue();
				            }
				            else {
				                if (elementData instanceof IXGRElementUITableDataElement) {
				                    straColumns[iColumn++] = ((IXGRElementUITableDataElement) elementData).getValue();
				                }
				            }
				        }
			        }
			    }
			
			    element.setTableHeadings(straHeaders);
			    element.setTableColumnNames(straColumns);
	        }
	    }
	}


	/**
	 * A missing colspan or rowspan leaves the element's own span. A colspan or rowspan that does
	 * not parse or is below 1 becomes 1.
	 */
	protected void setInitialTableData(IXGRElementUITableDataElement element) {
	    if (element != null) {
		    String strValue	 = null;
		    int iValue = 0;
		
		    strValue = getNodeAttributeValue(_node, "colspan");
		    if (strValue != null) {
		        try {
		            iValue = new Integer(strValue).intValue();
		        }
		        catch (Exception ex) {
		            
		        }
		        if (iValue < 1)
		            iValue = 1;
		        element.setColumnSpan(iValue);
		    }
		    strValue = getNodeAttributeValue(_node, "rowspan");
		    if (strValue != null) {
		        // Reset so that an unparsable rowspan becomes 1 instead of keeping the colspan
		        // value just parsed.
		        iValue = 0;
		        try {
		            iValue = new Integer(strValue).intValue();
		        } catch (Exception ex) {
		            
		        }
		        if (iValue < 1)
		            iValue = 1;
		        element.setRowSpan(iValue);
		    }
		    
		    // The cell's text content becomes its value, which setInitialTable later reads for the
		    // table's column names.
		    strValue = getNodeTextAttributeString();
		    if ( strValue != null )
		        element.setValue(strValue);
	    }
	}

	
	protected void setInitialTableHeading(IXGRElementUITableHeadingElement element) {
	    // The heading's text content becomes its value, which setInitialTable later collects into
	    // the table headings.
	    String strValue = getNodeTextAttributeString();
	    if ( strValue != null )
	        element.setValue(strValue);
	}


	/**
	 * Creates the root element for types WIZARDBUILDTIME, SCRIPTPREFERENCEDIALOG and COMPOSITE
	 * and assigns it to this node ahead of createElements, which then reuses it.
	 * deduceElementTypes must have run first. Because this node's own type matches,
	 * presetElementInstance assigns the element here and not to a descendant. Only the
	 * WIZARDBUILDTIME and SCRIPTPREFERENCEDIALOG elements get the parent composite.
	 */
	public void setParentElement(Composite parent) {
		if (_iElementType == XGR.WIZARDBUILDTIME) {
			XGRElementUISwtWizardBuildTime element = new XGRElementUISwtWizardBuildTime();
			element.setParentComposite(parent);
			presetElementInstance(XGR.WIZARDBUILDTIME, element);
		}
		else {
			if (_iElementType == XGR.SCRIPTPREFERENCEDIALOG) {
				XGRElementUISwtScriptPreferenceDialog element = new XGRElementUISwtScriptPreferenceDialog();
				element.setParentComposite(parent);
				presetElementInstance(XGR.SCRIPTPREFERENCEDIALOG, element);
			}
			else {
				if (_iElementType == XGR.COMPOSITE) {
					XGRElementUISwtComposite element = new XGRElementUISwtComposite();
					presetElementInstance(XGR.COMPOSITE, element);
				}
			}
		}
	}


	/**
	 * Stops at the first UI element on each path, as createWidgets does. Nodes without a UI
	 * element pass the flag on to all of their children.
	 */
	public void setVisible(boolean bVisible) {
		if (_xgrElement != null) {
		    if (_xgrElement instanceof IXGRElementUI) {
			    IXGRElementUI elementUI = (IXGRElementUI) _xgrElement;
			    elementUI.setVisible(bVisible);
			    return;
		    }
		}		
		if (_vnodeChildren != null) {
			XGRNodePresentation  xgrNodeChild				= null;

			for (int i = 0; i < _vnodeChildren.size(); i++) {
				xgrNodeChild = (XGRNodePresentation) _vnodeChildren.elementAt(i);
				xgrNodeChild.setVisible(bVisible);
			}
		}
	}
}
