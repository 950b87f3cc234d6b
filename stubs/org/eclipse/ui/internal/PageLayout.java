// Stand-in for the Eclipse 2.x workbench's page layout: the tree of folders and splits that an
// IPerspectiveFactory (or the host's default layout) builds, later turned into widgets by Workbench.
package org.eclipse.ui.internal;

import java.util.Hashtable;
import java.util.Vector;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

/**
 * A layout tree: the root starts as the editor area; each createFolder splits its reference.
 */
public class PageLayout implements IPageLayout
{
    /**
     * A folder of views (or the editor area), a leaf of the tree.
     */
    public static class Folder implements IFolderLayout
    {
        public String _strId = null;
        public Vector _vectorViewIds = new Vector();

        /**
         * Creates a folder with the id.
         */
        public Folder(String strId)
        {
            _strId = strId;
        }
        /**
         * Adds a view id to the folder.
         */
        public void addView(String strViewId)
        {
            _vectorViewIds.addElement(strViewId);
        }
    }
    /**
     * A split of two nodes; the first (left or top) gets the ratio of the space.
     */
    public static class Split
    {
        public boolean _bVertical = false;
        public float _fRatio = 0.5f;
        public Object _nodeFirst = null;
        public Object _nodeSecond = null;
    }

    private Hashtable _hashFolders = new Hashtable();
    private Object _nodeRoot = null;

    /**
     * Creates a layout holding only the editor area.
     */
    public PageLayout()
    {
        _nodeRoot = new Folder(ID_EDITOR_AREA);
        _hashFolders.put(ID_EDITOR_AREA, _nodeRoot);
    }
    /**
     * Splits the reference (the editor area when unknown) and puts a new folder at the given side.
     */
    public IFolderLayout createFolder(String strFolderId, int iRelationship, float fRatio, String strRefId)
    {
        Object nodeRef = _hashFolders.get(strRefId);
        if (nodeRef == null)
            nodeRef = _hashFolders.get(ID_EDITOR_AREA);
        Folder folder = new Folder(strFolderId);
        _hashFolders.put(strFolderId, folder);
        Split split = new Split();
        split._bVertical = iRelationship == TOP || iRelationship == BOTTOM;
        split._fRatio = Math.max(0.05f, Math.min(0.95f, fRatio));
        boolean bNewFirst = iRelationship == LEFT || iRelationship == TOP;
        split._nodeFirst = bNewFirst ? folder : nodeRef;
        split._nodeSecond = bNewFirst ? nodeRef : folder;
        _nodeRoot = replace(_nodeRoot, nodeRef, split);
        return folder;
    }
    /**
     * Returns the id of the editor area.
     */
    public String getEditorArea()
    {
        return ID_EDITOR_AREA;
    }
    /**
     * Returns the root of the tree: a Folder or a Split.
     */
    public Object getRoot()
    {
        return _nodeRoot;
    }
    private Object replace(Object node, Object nodeOld, Object nodeNew)
    {
        if (node == nodeOld)
            return nodeNew;
        if (node instanceof Split)
        {
            Split split = (Split)node;
            split._nodeFirst = replace(split._nodeFirst, nodeOld, nodeNew);
            split._nodeSecond = replace(split._nodeSecond, nodeOld, nodeNew);
        }
        return node;
    }
}
