package org.eclipse.scripting.internal.views;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.DocumentEvent;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentListener;
import org.eclipse.scripting.internal.ScriptConstants;
import org.eclipse.ui.editors.text.FileDocumentProvider;
import org.eclipse.ui.part.FileEditorInput;

/**
 * Keeps the text document and the model tree in step: text edits are forwarded to the editor, and
 * model changes rewrite the element's lines in the text.
 */
public class ScriptUIEditorDocumentProvider extends FileDocumentProvider implements IDocumentListener {
	
	protected ScriptUIEditorModelElement _elementRoot = null;
	
	protected ScriptUIEditor _editor = null;

	/**
	 * Added only when saving; the document text itself is printed from the model and never
	 * contains this header.
	 */
	protected static final String _strXmlHeader = 
"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
"<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"xhtml1-transitional.dtd\">\n";

	public void documentAboutToBeChanged(DocumentEvent event) {
	}

	public void documentChanged(DocumentEvent event) {
		if (_editor != null) {
			_editor.textChanged(event);
		}
	}

	protected void doSaveDocument(IProgressMonitor monitor,
			Object element,
			IDocument document) throws CoreException {
		
		boolean bSave = true;
		
		// Only file editor inputs are written; any other input is left unsaved.
		if (element instanceof FileEditorInput) {
			
			// text needs to be saved so apply before saving
			String strErrorMessage = _editor.doApplyTextChanges();
			
			// return a non-null string if there was a problem
			if (strErrorMessage != null) {
				// errors where encountered so warn the user
				_editor.setErrorMessage(strErrorMessage);
				
				// ask user what they want to do
				bSave = MessageDialog.openQuestion(_editor.getShell(),
								"Errors were detected",
								strErrorMessage + "\n\n"
									+ "Do you still wish to save?");
			}
			
			if (bSave) {
				StringBuffer strbContent = new StringBuffer();
				strbContent.append(_strXmlHeader);
				strbContent.append(document.get());
				InputStream stream = new ByteArrayInputStream(strbContent.toString().getBytes(StandardCharsets.UTF_8));
				
				IFile file = ((FileEditorInput)element).getFile();
				
				if (file.exists()) {
					// force is false and history is kept, so an out-of-sync resource makes this
					// call throw.
					file.setContents(stream, false, true, monitor);
				}
				else {
					file.create(stream, false, monitor);
				}
			}
		}
	}
	
	public void elementAttributeChanged(ScriptUIEditorModelElement element) {
		_editor.doElementAttributeChange(element);
	}
	
	public void elementChanged(Object objEditorInput, Object element) {

		IDocument document = this.getDocument(objEditorInput);
		
		if (document != null) {
			
			if (element instanceof ScriptUIEditorModelElement) {

				// The root element is replaced by its first child
				ScriptUIEditorModelElement modelElement = (ScriptUIEditorModelElement)element; 

				if (modelElement == _elementRoot) {
					modelElement = modelElement.getChildElementAt(0);
				}
				
				try {
					int iOffset = document.getLineOffset(modelElement._iLineNumberFirst);
					
					int iLength = document.getLineLength(modelElement._iLineNumberFirst);
					
		            String strLineCurrent = document.get(iOffset, iLength);
		        	
		            int iIndentation = 0;
		            // Only leading spaces count; a tab or any other character ends the
		            // indentation.
		            for (int i = 0; i < strLineCurrent.length(); i++) {
		            	if (strLineCurrent.charAt(i) == ' ') {
		                	iIndentation++;
		                }
		                else {
		                	break;
		                }
		            }
	
					int iCharFirst = document.getLineOffset(modelElement._iLineNumberFirst);
					
					int iCharLast = 0;
					
					try {
						// Index of the last character including the line delimiter, e.g. a last
						// line at offset 40 with length 12 gives 51.
						iCharLast = document.getLineOffset(modelElement._iLineNumberLast) +
								document.getLineLength(modelElement._iLineNumberLast) - 1;
					}
					catch (BadLocationException e) {
						// Should only get here when last line of document has no new line char
						iCharLast = document.getLength() - 1;
					}
					
					StringBuffer strb = new StringBuffer(10000);
					
					// This function will append line terminator to StringBuffer
					modelElement.printElementString(strb, modelElement._iLineNumberFirst, iIndentation);
					
					// Detached during the replace so this model-driven rewrite is not forwarded to
					// the editor as a text edit.
					document.removeDocumentListener(this);

					iLength = iCharLast - iCharFirst + 1;

					// At offset zero the length must not exceed the document length
					if (iCharFirst == 0) {
						int iDocumentLength = document.getLength();
						iLength = Math.min(iLength, iDocumentLength);
					}

					document.replace(iCharFirst, iLength, strb.toString());
					
					document.addDocumentListener(this);
					
					ScriptUIEditorModel model = modelElement.getModel();

					// In the strange case where the removed line # is above this element,
					// the line number wont get updated if we don't do it here
					model.generateLineNumbers();

				} catch (Exception e) { }
			}
		}
	}

	public ScriptUIEditorModelElement getElementRoot() {
		return _elementRoot;
	}
	
	/**
	 * The file is read as UTF-8, the encoding its header declares. A parse error is thrown, so a
	 * file that fails to parse is not opened and its content is not replaced by a default model;
	 * otherwise makeValid completes the model, and the document receives text printed from the
	 * model, never the raw file content.
	 */
	protected void setDocumentContent(IDocument document, InputStream contentStream) throws CoreException {
		
		ScriptUIEditorXmlParser parser = new ScriptUIEditorXmlParser();
		
		try {
			parser.setString(new String(contentStream.readAllBytes(), StandardCharsets.UTF_8));

			parser.parse();
			
		} catch (Exception e) {
			throw new CoreException(new Status(IStatus.ERROR, ScriptConstants.getPluginID(), 0, e.getMessage(), e));
		}
		
		ScriptUIEditorXmlElement elementXmlRoot = parser.getRootElement();
		
		ScriptUIEditorModel model = new ScriptUIEditorModel(this);

		if (elementXmlRoot != null) {
			try {
				model.parse(elementXmlRoot);
				
			} catch (Exception e) {
				throw new CoreException(new Status(IStatus.ERROR, ScriptConstants.getPluginID(), 0, e.getMessage(), e));
			}
		}

		model.makeValid();
		
		_elementRoot = model.getRootElement();
		
		StringBuffer strbDocument = new StringBuffer(10000);
		
		_elementRoot.printElementString(strbDocument);
		
		document.set(strbDocument.toString());

		// Attached after set so the initial load is not reported to the editor as a change.
		document.addDocumentListener(this);
	}
	
	public void setEditor(ScriptUIEditor editor) {
		_editor = editor;
	}
}
