package org.eclipse.scripting.internal.views;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Gives the Outline tree the element tree of the editor's model. The input is the model's root,
 * so its children (the html element) are the top items.
 */
public class ScriptUIEditorTreeContentProvider implements ITreeContentProvider {
	protected static final Object[] EMPTY_ARRAY = new Object[0];

	public void dispose() {
	}

	public Object[] getChildren(Object objParent) {
		if (!(objParent instanceof ScriptUIEditorModelElement) || ((ScriptUIEditorModelElement)objParent).hasChildren() == false)
			return EMPTY_ARRAY;
		return ((ScriptUIEditorModelElement)objParent)._vectorChildElements.toArray();
	}

	public Object[] getElements(Object objInput) {
		return getChildren(objInput);
	}

	public Object getParent(Object objElement) {
		if (objElement instanceof ScriptUIEditorModelElement)
			return ((ScriptUIEditorModelElement)objElement).getParent();
		return null;
	}

	public boolean hasChildren(Object objElement) {
		return objElement instanceof ScriptUIEditorModelElement && ((ScriptUIEditorModelElement)objElement).hasChildren();
	}

	public void inputChanged(Viewer viewer, Object objInputOld, Object objInputNew) {
	}
}
