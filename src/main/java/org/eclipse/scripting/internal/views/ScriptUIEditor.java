/*
 * Provides a text editor for an HTML-like UI script, with a Source tab holding the text viewer and
 * a Preview tab holding a rendered panel, kept in step with an element model held by the document
 * provider. Structural edits from the palette or outline enter through the doElement methods: each
 * changes the model, has the provider rewrite the affected text, then refreshes the outline, the
 * preview and the selection. Typing in the source instead sets _bApplyNeeded, which suspends
 * model-driven selection until Apply runs doApplyTextChanges to reparse the text and rewrite the
 * document. The text editor's constructor calls initializeEditor, which creates the provider
 * before this class's constructor body runs; createPartControl must run before any method that
 * touches the viewer, palette, preview or Apply button.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.TextChangedEvent;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TypedEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.editors.text.TextEditor;
import org.eclipse.ui.texteditor.DefaultRangeIndicator;
import org.eclipse.ui.views.contentoutline.IContentOutlinePage;
import org.eclipse.ui.views.properties.IPropertySheetPage;

public class ScriptUIEditor extends TextEditor implements IExecutableExtension, KeyListener, MouseListener, SelectionListener {

	protected Composite _compositeClient = null;
	protected Composite _compositeTextEditor = null;
	protected TabFolder _tabFolder = null;
	protected ScriptUIPreviewEditorPreviewPanel _preview = null;
	protected ScriptUIEditorColorProvider fColorProvider = null;
	protected ScriptUIEditorDesigner _designer = null;
	protected ScriptUIEditorContentOutlinePage _outlinePage = null;
	protected ScriptUIEditorPropertySheetPage _propertySheet = null;
	protected ScriptUIEditorButtonPalette _palette = null;
	/**
	 * True from the first text edit until a successful apply. While it is set, the model's line
	 * numbers may not match the text, so cursor tracking, highlighting and outline or
	 * property-sheet sync are skipped.
	 */
	protected boolean _bApplyNeeded = false;
	/**
	 * Shown only while an apply is pending; textChanged shows it and a successful
	 * doApplyTextChanges hides it again.
	 */
	protected Button _buttonApply = null;
	/**
	 * Last element passed to selectionChanged, compared by identity so a repeated selection of the
	 * same element is ignored.
	 */
	protected ScriptUIEditorModelElement _elementSelected = null;
	
	/**
	 * Each editor has its own provider, so each keeps its own model. It is created in
	 * initializeEditor, which the text editor's constructor calls before field initializers run.
	 */
	protected ScriptUIEditorDocumentProvider _documentProvider;
	
	protected static final String STRING_EMPTY = ""; //$NON-NLS-1$
	
	/**
	 * Tag, attribute and value names of the HTML-like source kept as shared constants; the NON-NLS
	 * markers keep them out of string externalization.
	 */
	protected static final String STRING_POUNDCOMMENT = "#comment"; //$NON-NLS-1$
	protected static final String STRING_POUNDTEXT = "#text"; //$NON-NLS-1$
	protected static final String STRING_BODY = "body"; //$NON-NLS-1$
	protected static final String STRING_BR = "br"; //$NON-NLS-1$
	protected static final String STRING_BUTTON = "button"; //$NON-NLS-1$
	protected static final String STRING_CHECKBOX = "checkbox"; //$NON-NLS-1$
	protected static final String STRING_CHECKED = "checked"; //$NON-NLS-1$
	protected static final String STRING_COLSPAN = "colspan"; //$NON-NLS-1$
	protected static final String STRING_COMMENT = "comment"; //$NON-NLS-1$
	protected static final String STRING_CONTENT = "content"; //$NON-NLS-1$
	protected static final String STRING_CONTENT_SCRIPT_TYPE = "Content-Script-Type"; //$NON-NLS-1$
	protected static final String STRING_FIELDSET = "fieldset"; //$NON-NLS-1$
	protected static final String STRING_FORM = "form"; //$NON-NLS-1$
	protected static final String STRING_HEAD = "head"; //$NON-NLS-1$
	protected static final String STRING_HIDDEN = "hidden"; //$NON-NLS-1$
	protected static final String STRING_HR = "hr"; //$NON-NLS-1$
	protected static final String STRING_HTML = "html"; //$NON-NLS-1$
	protected static final String STRING_HTTP_EQUIV = "http-equiv"; //$NON-NLS-1$
	protected static final String STRING_ID = "id"; //$NON-NLS-1$
	protected static final String STRING_IMG = "img"; //$NON-NLS-1$
	protected static final String STRING_INPUT = "input"; //$NON-NLS-1$
	protected static final String STRING_LABEL = "label"; //$NON-NLS-1$
	protected static final String STRING_META = "meta"; //$NON-NLS-1$
	protected static final String STRING_ONBLUR = "onblur"; //$NON-NLS-1$
	protected static final String STRING_ONCHANGE = "onchange"; //$NON-NLS-1$
	protected static final String STRING_ONCLICK = "onclick"; //$NON-NLS-1$
	protected static final String STRING_ONFOCUS = "onfocus"; //$NON-NLS-1$
	protected static final String STRING_ONKEYPRESS = "onkeypress"; //$NON-NLS-1$
	protected static final String STRING_ONLOAD = "onload"; //$NON-NLS-1$
	protected static final String STRING_ONRESET = "onreset"; //$NON-NLS-1$
	protected static final String STRING_ONSUBMIT = "onsubmit"; //$NON-NLS-1$
	protected static final String STRING_ONUNLOAD = "onunload"; //$NON-NLS-1$
	protected static final String STRING_RADIO = "radio"; //$NON-NLS-1$
	protected static final String STRING_ROWSPAN = "rowspan"; //$NON-NLS-1$
	protected static final String STRING_SCRIPT = "script"; //$NON-NLS-1$
	protected static final String STRING_SRC = "src"; //$NON-NLS-1$
	protected static final String STRING_SELECT = "select"; //$NON-NLS-1$
	protected static final String STRING_SIZE = "size"; //$NON-NLS-1$
	protected static final String STRING_TABLE = "table"; //$NON-NLS-1$
	protected static final String STRING_TD = "td"; //$NON-NLS-1$
	protected static final String STRING_TEXT = "text"; //$NON-NLS-1$
	protected static final String STRING_TEXTAREA = "textarea"; //$NON-NLS-1$
	protected static final String STRING_TEXT_JAVASCRIPT = "text/javascript"; //$NON-NLS-1$
	protected static final String STRING_TEXT_FIELD = "text field"; //$NON-NLS-1$
	protected static final String STRING_TH = "th"; //$NON-NLS-1$
	protected static final String STRING_TITLE = "title"; //$NON-NLS-1$
	protected static final String STRING_TR = "tr"; //$NON-NLS-1$
	protected static final String STRING_TYPE = "type"; //$NON-NLS-1$
	protected static final String STRING_VALUE = "value"; //$NON-NLS-1$
	
	/**
	 * Integer codes for element kinds, running consecutively from UNKNOWN at 0 to WIZARDPAGE at
	 * 41; they are public so other classes can share them.
	 */
	public static final int UNKNOWN = 0;
	public static final int BODY = 1;
	public static final int BREAK = 2;
	public static final int BUTTON = 3;
	public static final int CHECK = 4;
	public static final int COMBO = 5;
	public static final int COMMENT = 6;
	public static final int COMPOSITE = 7;
	public static final int COMPOSITEPANEL = 8;
	public static final int FIELDSET = 9;
	public static final int FORM = 10;
	public static final int GROUPBOX = 11;
	public static final int HEAD = 12;
	public static final int HTML = 13;
	public static final int HORZRULE = 14;
	public static final int IMG = 15;
	public static final int LABEL = 16;
	public static final int META = 17;
	public static final int LIST = 18;
	public static final int PANEL = 19;
	public static final int PREFERENCES = 20;
	public static final int PREFERENCEDIALOG = 21;
	public static final int PREFERENCEDIALOGSTANDIN = 22;
	public static final int PREFERENCEPAGE = 23;
	public static final int PROPERTYSHEET = 24;
	public static final int PROPERTYSHEETCOMPOSITE = 25;
	public static final int RADIO = 26;
	public static final int SCRIPT = 27;
	public static final int SCRIPTPREFERENCEDIALOG = 28;
	public static final int SCRIPTPREFERENCEPAGE = 29;
	public static final int TABLE = 30;
	public static final int TABLEDATA = 31;
	public static final int TABLEHEADING = 32;
	public static final int TABLELAYOUT = 33;
	public static final int TABLEROW = 34;
	public static final int TEXTAREA = 35;
	public static final int TEXTFIELD = 36;
	public static final int TEXTFIELDHIDDEN = 37;
	public static final int WIZARD = 38;
	public static final int WIZARDBUILDTIME = 39;
	public static final int WIZARDPAGEBUILDTIME = 40;
	public static final int WIZARDPAGE = 41;
	
	/**
	 * Codes for editing actions; they start at 50, so they never equal an element code, whose
	 * highest value is 41.
	 */
	public static final int ADDASCHILD = 50;
	public static final int ADDASSIBLING = 51;
	public static final int DELETE = 52;
	public static final int MOVEHIGHER = 53;
	public static final int MOVELOWER = 54;
	
	/**
	 Constructor for the editor.
	 */
	public ScriptUIEditor() {
		// The provider reports to this editor.
		_documentProvider.setEditor(this);
	}
	/**
	 Creates the controls used to show the GUI view.
	 
	 */
	public void createPartControl(Composite compositeParent) {
		
		// Outer one-column grid: a footer row with the palette and Apply button, then the tab
		// folder, which takes all remaining space.
		_compositeClient = new Composite(compositeParent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		_compositeClient.setLayout(layout);
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		_compositeClient.setLayoutData(gridData);
		
		Composite compositeFooter = new Composite(_compositeClient, SWT.NONE);
		layout = new GridLayout();
		layout.verticalSpacing = 0;
		layout.marginHeight = 2;
		layout.numColumns = 2;
		compositeFooter.setLayout(layout);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		compositeFooter.setLayoutData(gridData);
		// The palette receives this editor so its buttons can call back into the doElement
		// methods.
		_palette = new ScriptUIEditorButtonPalette(compositeFooter, this);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		_palette.setLayoutData(gridData);
		_buttonApply = new Button(compositeFooter, SWT.NONE);
		_buttonApply.setText(ScriptStrings.getString("S_Apply")); //$NON-NLS-1$
		_buttonApply.setToolTipText(ScriptStrings.getString("S_Apply_text_changes")); //$NON-NLS-1$
		// The image is created here and disposed in the listener below, because SWT images hold
		// native resources that are not freed with the button.
		_buttonApply.setImage(ScriptPlugin.getImageDescriptor("icons/full/clcl16/apply_co.gif").createImage()); //$NON-NLS-1$
		_buttonApply.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent event) {
				_buttonApply.getImage().dispose();
			}
		});
		gridData = new GridData();
		gridData.horizontalAlignment = 128;
		gridData.verticalAlignment = GridData.FILL;
		_buttonApply.setLayoutData(gridData);
		// Hidden until textChanged reports the first edit.
		_buttonApply.setVisible(false);

		
		_tabFolder = new TabFolder(_compositeClient, SWT.NONE);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		_tabFolder.setLayoutData(gridData);
		
		// The source viewer is not created yet; super.createPartControl later builds it inside
		// this FillLayout composite, so it fills the Source tab.
		_compositeTextEditor = new Composite(_tabFolder, SWT.BORDER);
		gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.verticalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		_compositeTextEditor.setLayoutData(gridData);
		FillLayout fillLayout = new FillLayout();
		_compositeTextEditor.setLayout(fillLayout);
		TabItem tabItem = new TabItem(_tabFolder, SWT.NONE);
		tabItem.setText(ScriptStrings.getString("S_Source")); //$NON-NLS-1$
		tabItem.setControl(_compositeTextEditor);
		tabItem.setData(_compositeTextEditor);
	
		tabItem = new TabItem(_tabFolder, SWT.NONE);
		tabItem.setText(ScriptStrings.getString("S_Preview")); //$NON-NLS-1$
		
		_preview = new ScriptUIPreviewEditorPreviewPanel(_tabFolder, true);
		tabItem.setControl(_preview);
		tabItem.setData(_preview);
		// The Source tab is the first and initially shown tab, so the preview starts hidden.
		_preview.setVisible(false);
		
		// Runs before the source viewer exists; updatePreview returns early if the provider has no
		// model root yet.
		updatePreview();
		
		// Must follow creation of _compositeTextEditor and precede the listener setup below,
		// because getSourceViewer only has a viewer after this call.
		super.createPartControl(_compositeTextEditor);
		getSourceViewer().setRangeIndicator(new DefaultRangeIndicator());
		getSourceViewer().getTextWidget().addKeyListener(this);
		getSourceViewer().getTextWidget().addMouseListener(this);
		_tabFolder.addSelectionListener(this);
		// The tab folder and the Apply button both report to widgetSelected, which acts only when
		// the source is the Apply button.
		_buttonApply.addSelectionListener(this);
		
	}
	/**
	 The cursor has been moved in the document.
	 */
	protected void cursorMoved(TypedEvent event) {
		// Maps the caret to the model element covering its line. getLineAtOffset gives a
		// zero-based line, so a caret on the third visible line yields 2, and the element whose
		// line span includes 2 is selected. Passing false makes selectionChanged also update the
		// outline page.
		if (event.widget instanceof StyledText) {
			StyledText styledText = (StyledText) event.widget;
			int iLine = styledText.getLineAtOffset(styledText.getCaretOffset());
			ScriptUIEditorModelElement modelElementRoot = _documentProvider.getElementRoot();
			ScriptUIEditorModelElement element = modelElementRoot.getElementFromLineNumber(iLine);
			selectionChanged(element, false);
		}
	}
	/**
	 Dispose of the Editor and any resources held by it.
	 */
	public void dispose() {
		// The color provider is released before the base editor is disposed and the field is
		// cleared, so a repeated dispose skips it.
		if (fColorProvider != null) {
			fColorProvider.dispose();
			fColorProvider = null;
		}
		super.dispose();
	}
	/**
	 Applies Text Changes in the source editor.
	 */
	public String doApplyTextChanges() {
		// Returns null when nothing was pending or both phases succeeded, otherwise the message of
		// the exception from the phase that failed. On failure _bApplyNeeded stays true, so the
		// Apply button stays visible and the palette stays disabled.
		String strErrorMessage = null;
		if (_bApplyNeeded && _documentProvider.getDocument(getEditorInput()) != null) {
			String strDocument = _documentProvider.getDocument(getEditorInput()).get();

			// First Phase - parse the source text into XML elements
			ScriptUIEditorXmlParser parser = new ScriptUIEditorXmlParser();
			// Phase one turns the raw text into an XML element tree; any exception leaves
			// elementXmlRoot null, which skips phase two.
			parser.setString(strDocument);
			ScriptUIEditorXmlElement elementXmlRoot = null;
			try {
				parser.parse();
				elementXmlRoot = parser.getRootElement();
				setErrorMessage(null);
			} catch (Exception ex) {
				elementXmlRoot = null;
				strErrorMessage = ex.getMessage();
			}

			// Second Phase - Model Parser phase produces the GUI model
			ScriptUIEditorModelElement elementRoot = null;
			if (elementXmlRoot != null) {
				// The existing model object owned by the provider's current root is reused and
				// reparsed from the new XML tree.
				ScriptUIEditorModel model = _documentProvider._elementRoot.getModel();
				try {
					model.parse(elementXmlRoot);
					elementRoot = model.getRootElement();
					setErrorMessage(null);
				} catch (Exception ex) {
					strErrorMessage = ex.getMessage();
					elementRoot = null;
				}
				if (elementRoot != null) {

					// Found a valid Model
					model.makeValid();
					// Scroll position and caret line are read before the document is replaced,
					// because set resets the view; the caret line picks the element to reselect
					// afterwards.
					int iTopIndex = getSourceViewer().getTextWidget().getTopIndex();
					int iLine = getSourceViewer().getTextWidget().getLineAtOffset(getSourceViewer().getTextWidget().getCaretOffset());
					ScriptUIEditorModelElement element = elementRoot.getElementFromLineNumber(iLine);
					
					StringBuffer strb = new StringBuffer(10000);
					model.printElementString(strb);
					// The widget is hidden while the text is replaced and repositioned, then shown
					// again once the top index is restored.
					getSourceViewer().getTextWidget().setVisible(false);
					// _bApplyNeeded is still true here, so if either textChanged handler runs for
					// this replacement it returns without acting.
					_documentProvider.getDocument(getEditorInput()).set(strb.toString());
					_palette.setEnabled(true);
					if (_outlinePage != null) {
						_outlinePage.setEnabled(true);
						_outlinePage.setInput(elementRoot);
					}
					updatePreview(strb.toString());
					_bApplyNeeded = false;
					// goToElement looks the element up again by its first line in the provider's
					// root, so the reselection follows the rewritten text.
					goToElement(element);
					getSourceViewer().setTopIndex(iTopIndex);
					getSourceViewer().getTextWidget().setVisible(true);
					_buttonApply.setVisible(false);
			
				}
			}
		}
		return strErrorMessage;
	}
	/**
	 Reverts to the saved document and re-applies it to the model.
	 */
	public void doRevertToSaved() {
		// After the base class reloads the saved text, the apply runs under a busy cursor;
		// doApplyTextChanges does its work only if _bApplyNeeded is true.
		super.doRevertToSaved();
		BusyIndicator.showWhile(getDisplay(), new Runnable() {
			public void run() {
				doApplyTextChanges();
			}
		});
	}
	/**
	 * Called after an element's attributes change: the provider rewrites that element's text, the
	 * preview is refreshed, and the element is reselected in the outline and property sheet.
	 */
	public void doElementAttributeChange(ScriptUIEditorModelElement element) {
		_documentProvider.elementChanged(getEditorInput(), element);
		updatePreview();
		goToElement(element);
	}
	public void doElementCreate(ScriptUIEditorModelElement elementParent, int iType, String strName, int iLocation) {
		// Creates the new element under elementParent at iLocation; the provider then regenerates
		// the parent's text, and the outline is reset to the whole root because the tree shape has
		// changed.
		ScriptUIEditorModelElement elementNew = ScriptUIEditorModel.createChildElement(iType, strName, elementParent, iLocation);
		getSourceViewer().getTextWidget().setVisible(false);
		_documentProvider.elementChanged(getEditorInput(), elementParent);
		if (_outlinePage != null) {
			_outlinePage.setInput(_documentProvider._elementRoot);
		}
		goToElement(elementNew);
		updatePreview();
		// Passing false makes selectionChanged also highlight the new element's lines and select
		// it in the outline.
		selectionChanged(elementNew, false);
		getSourceViewer().getTextWidget().setVisible(true);
	}
	/**
	 * A root element, or one its parent does not list as a child, is left untouched. The child
	 * index is read before deletion so a neighbour can be selected afterwards.
	 */
	public void doElementDelete(ScriptUIEditorModelElement element) {
		ScriptUIEditorModelElement elementParent = null;
		if (element != null) {
			elementParent = element.getParent();
			if (elementParent == null) {
				return;
			}
			int iIndex = elementParent.getChildElementIndex(element);
			if (iIndex < 0) {
				return;
			}
			getSourceViewer().getTextWidget().setVisible(false);
			ScriptUIEditorModel.deleteElement(element);
			_documentProvider.elementChanged(getEditorInput(), elementParent);
			if (_outlinePage != null) {
				_outlinePage.doElementDelete(element);
			}
			updatePreview();
			// Selects the element that moved into the deleted slot, else the previous sibling,
			// else the parent. With three children and the last (index 2) deleted, two remain, 2 <
			// 2 fails, 2 > 0 holds, so the child at index 1 is selected.
			if (iIndex < elementParent.getNumberOfChildElements()) {
				goToElement(elementParent.getChildElementAt(iIndex));
			} else if (iIndex > 0){
				goToElement(elementParent.getChildElementAt(iIndex - 1));
			} else {
				goToElement(elementParent);
			}
			getSourceViewer().getTextWidget().setVisible(true);
		}
	}
	public void doElementMove(ScriptUIEditorModelElement elementSource, ScriptUIEditorModelElement elementTarget, boolean bAddAsChild, boolean bAfterTarget) {
		if (elementSource == null || elementTarget == null) {
			return;
		}
		// The move is checked before it is made; on success the text is regenerated from the root,
		// because the source and target may be under different parents.
		if (ScriptUIEditorModel.isMoveValid(elementSource, elementTarget, bAddAsChild, bAfterTarget)) {
			boolean bMoved = ScriptUIEditorModel.moveElement(elementSource, elementTarget, bAddAsChild, bAfterTarget);
			if (bMoved) {
				_documentProvider.elementChanged(getEditorInput(), _documentProvider._elementRoot);
				if (_outlinePage != null) {
					_outlinePage.setInput(_documentProvider._elementRoot);
				}
				updatePreview();
				goToElement(elementSource);
			}
		}
	}
	public void doElementMoveDown(ScriptUIEditorModelElement element) {
		if (element == null) {
			return;
		}
		// The parent is read before the move, so the text that is regenerated is that of the
		// element's original parent.
		ScriptUIEditorModelElement elementParent = element.getParent();

		boolean bMoved = ScriptUIEditorModel.moveElementLower(element);
		if (bMoved) {
			_documentProvider.elementChanged(getEditorInput(), elementParent);
			if (_outlinePage != null) {
				_outlinePage.setInput(_documentProvider._elementRoot);
			}
			updatePreview();
			goToElement(element);
		}
	}
	public void doElementMoveUp(ScriptUIEditorModelElement element) {
		if (element == null) {
			return;
		}
		
		// The parent is read before the move, so the text that is regenerated is that of the
		// element's original parent.
		ScriptUIEditorModelElement elementParent = element.getParent();

		boolean bMoved = ScriptUIEditorModel.moveElementHigher(element);
		if (bMoved) {
			_documentProvider.elementChanged(getEditorInput(), elementParent);
			if (_outlinePage != null) {
				_outlinePage.setInput(_documentProvider._elementRoot);
			}
			updatePreview();
			goToElement(element);
		}
	}
	/**
	 Context Menu.
	 
	 @param menu The context menu to populate.
	 */
	public void editorContextMenuAboutToShow(MenuManager menu) {
		super.editorContextMenuAboutToShow(menu);
	}
	/**
	 Get an object for the given adapter.  An IContentOutlinePage is returned
	 for use in the model element tree, and an IPropertySheetPage for the properties view.
	 
	 @param adapter The adapter to get an object for.
	 
	 @return Object The adapted object.
	 */
	public Object getAdapter(Class adapter) {
		// Both pages are created on first request, then cached and returned on every later
		// request; the outline is built from the provider's root at the time of that first call.
		if (adapter.equals(IContentOutlinePage.class)) {
			// Return Outline Page
			if (_outlinePage == null) {
				ScriptUIEditorModelElement elementRoot = _documentProvider.getElementRoot();
				_outlinePage = new ScriptUIEditorContentOutlinePage(elementRoot, _documentProvider, this);
			}
			return _outlinePage;
		}
		
		if (adapter.equals(IPropertySheetPage.class)) {
			// Return Property Sheet Page
			if (_propertySheet == null) {
				_propertySheet = new ScriptUIEditorPropertySheetPage(this);
			}
			return _propertySheet;
		}
		
		return super.getAdapter(adapter);
	}
	/**
	 * Always returns null; both BusyIndicator.showWhile calls in this class receive this value.
	 */
	public Display getDisplay() {
		return null;
	}
	/**
	 Return the shell.
	 
	 @return Shell The shell.
	 */
	public Shell getShell() {
		// Used as the parent of the error dialog opened after a failed apply.
		return super.getSite().getShell();
	}
	/**
	 * The element passed in may come from a model that has since been reparsed, so the matching
	 * element is found by its first line in the provider's current root. It then updates only the
	 * outline and property sheet, not the source highlight.
	 */
	public void goToElement(ScriptUIEditorModelElement element) {
		if (element != null) {
			// Look up the matching element in the document provider's current model by line number
			element = _documentProvider._elementRoot.getElementFromLineNumber(element._iLineNumberFirst);
			if (element != null) {
				StructuredSelection selection = new StructuredSelection(element);
				if (_outlinePage != null) {
					_outlinePage.setSelection(selection);
				}
				if (_propertySheet != null) {
					_propertySheet.selectionChanged(this, selection);
				}
			}
		}
	}
	/**
	 Initialize the editor with a site and input.
	 
	 @param site The IEditorSite to use for initialization.
	 @param input the IEditorInput to use for initialization.
	 
	 @exception PartInitException if the initialization fails.
	 */
	public void init(IEditorSite site, IEditorInput input)
			throws PartInitException {
		// Only file-based inputs are accepted; site and input are then set directly without
		// calling the base init.
		if (!(input instanceof IFileEditorInput))
			throw new PartInitException("Invalid Input: " + input + ".  Input must implement IFileEditorInput"); //$NON-NLS-2$ //$NON-NLS-1$
		setSite(site);
		setInput(input);
	}
	/**
	 Init Editor initializes the DocumentProvider, ColorProvider, Environment and SourceViewerConfiguration.
	 
	 */
	protected void initializeEditor() {
		// The provider is installed here so the text editor loads its document through it.
		super.initializeEditor();
		// Order matters: the provider and its model exist before the color provider, environment
		// and viewer configuration are set up, and before the constructor body calls setEditor on
		// the provider.
		_documentProvider = new ScriptUIEditorDocumentProvider();
		setDocumentProvider(_documentProvider);
		fColorProvider = new ScriptUIEditorColorProvider();
		ScriptUIEditorEnvironment.connect(this);
		ScriptUIEditorSourceViewerConfiguration config = new ScriptUIEditorSourceViewerConfiguration();
		setSourceViewerConfiguration(config);
	}
	/**
	 Key Events - Listened to from the text area.
	 */
	public void keyPressed(KeyEvent e) {
	}
	/**
	 * Only navigation keys move the selection; keys that change text reach textChanged instead.
	 * Nothing happens while an apply is pending.
	 */
	public void keyReleased(KeyEvent kEvent) {
		if (_bApplyNeeded) {
			return;
		}
		switch (kEvent.keyCode) {

		case SWT.ARROW_UP :
		case SWT.ARROW_DOWN :
		case SWT.ARROW_RIGHT :
		case SWT.ARROW_LEFT :
		case SWT.PAGE_DOWN :
		case SWT.PAGE_UP :
		case SWT.HOME :
		case SWT.END :
			cursorMoved(kEvent);
			break;
		}
	}
	public void mouseDoubleClick(MouseEvent e) {
	}
	public void mouseDown(MouseEvent mEvent) {
	}
	/**
	 * A click may place the caret in another element, so the selection is re-derived unless an
	 * apply is pending.
	 */
	public void mouseUp(MouseEvent mEvent) {
		if (_bApplyNeeded) {
			return;
		}
		cursorMoved(mEvent);
	}
	/**
	 * bFromOutlinePage is true when the outline started the change; it is passed on as the
	 * cursor-move flag and stops the outline from being told about its own selection.
	 */
	public void selectionChanged(ScriptUIEditorModelElement element, boolean bFromOutlinePage) {
		if (element == null) {
			return;
		}
		if (_elementSelected == element) {
			return;
		}
		_elementSelected = element;
		IDocument document = _documentProvider.getDocument(getEditorInput());
		if (document != null) {
			try {
				int iOffsetFirst = document.getLineOffset(element._iLineNumberFirst);
				int iOffsetLast = document.getLineOffset(element._iLineNumberLast) + document.getLineLength(element._iLineNumberLast);
				setHighlightRange(iOffsetFirst, (iOffsetLast - iOffsetFirst), bFromOutlinePage);
			} catch (BadLocationException e) {
			}
		}
		if (!_bApplyNeeded) {
			ISelection selection = new StructuredSelection(element);
			if (!bFromOutlinePage) {
				if (_outlinePage != null) {
					_outlinePage.setSelection(selection);
				}
			}
			if (_propertySheet != null) {
				_propertySheet.selectionChanged(this, selection);
			}
		}
		// The palette is updated even while an apply is pending, so its choices track the selected
		// element.
		_palette.selectionChanged(element);
	}
	/**
	 * A null message is shown as an empty string, which clears the status text; if the contributor
	 * has no instance, nothing is shown.
	 */
	public void setErrorMessage(String strMessage) {
		ScriptUIEditorContextContributor contributor = ScriptUIEditorContextContributor.getInstance();
		if (contributor != null) {
			if (strMessage == null) {
				contributor.setErrorMessage(STRING_EMPTY);
			} else {
				contributor.setErrorMessage(strMessage);
			}
		}
	}
	/**
	 * No highlight is set while an apply is pending, since element line numbers may not match the
	 * edited text.
	 */
	public void setHighlightRange(int iOrigin, int iExtent, boolean bMoveCursor) {
		if (_bApplyNeeded) {
			return;
		}
		try {
			// Any exception the base call throws is caught and dropped, so callers such as
			// selectionChanged carry on.
			super.setHighlightRange(iOrigin, iExtent, bMoveCursor);
		} catch (Exception e) {
		}
	}
	
	/**
	 * Only the first edit after a clean state acts: it shows Apply, disables the palette and
	 * outline, clears the highlight and points the property sheet at the root. Later edits return
	 * at once until an apply clears the flag.
	 */
	public void textChanged(DocumentEvent event) {
		if (!_bApplyNeeded) {
			_bApplyNeeded = true;
			_buttonApply.setVisible(true);
			_palette.setEnabled(false);			
			resetHighlightRange();
			if (_outlinePage != null) {
				_outlinePage.setEnabled(false);
			}
			if (_propertySheet != null) {
				ISelection selection = new StructuredSelection(_documentProvider.getElementRoot());
				_propertySheet.selectionChanged(this, selection);
			}
		}
	}
	/**
	 * Same handling as the DocumentEvent form, for edits reported by the StyledText widget.
	 */
	public void textChanged(TextChangedEvent event) {
		if (!_bApplyNeeded) {
			_bApplyNeeded = true;
			_buttonApply.setVisible(true);
			_palette.setEnabled(false);			
			resetHighlightRange();
			if (_outlinePage != null) {
				_outlinePage.setEnabled(false);
			}
			if (_propertySheet != null) {
				ISelection selection = new StructuredSelection(_documentProvider.getElementRoot());
				_propertySheet.selectionChanged(this, selection);
			}
		}
	}

	/**
	 * Skipped until the provider holds a model root; otherwise the current document text is handed
	 * to the preview for rendering.
	 */
	protected void updatePreview() {
		if (_documentProvider._elementRoot == null) {
			return;
		}
		IDocument document = _documentProvider.getDocument(getEditorInput());
		if (document != null) {
			_preview.setPresentationString(document.get());
			_preview.renderWhenVisible();
		}
	}
	/**
	 * Used after an apply with the freshly printed text; unlike the other form, it does not check
	 * for a model root.
	 */
	protected void updatePreview(String strDocument) {
		_preview.setPresentationString(strDocument);
		_preview.renderWhenVisible();
	}

	public void widgetDefaultSelected(SelectionEvent e) {
	}
	
	/**
	 * Only the Apply button acts here; tab-folder selections arrive too and are ignored. A failed
	 * apply shows the message both in a dialog and in the status line.
	 */
	public void widgetSelected(SelectionEvent e) {
		if (e.widget == _buttonApply) {
			BusyIndicator.showWhile(getDisplay(), new Runnable() {
				public void run() {
					String strErrorMessage = doApplyTextChanges();
					if (strErrorMessage != null) {
						MessageDialog.openError(getShell(), ScriptStrings.getString("S_An_error_was_detected"), strErrorMessage); //$NON-NLS-1$
						setErrorMessage(strErrorMessage);
					}
				}
			});
			// Focus goes back to the source text after the apply, whether or not it succeeded.
			getSourceViewer().getTextWidget().setFocus();
		}
	}
}
