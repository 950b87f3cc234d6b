package org.eclipse.scripting.internal;

/**
 * Node of an XML data model tree.
 */
public interface IXGRDataNodeXml extends IXGRDataNode {
}
