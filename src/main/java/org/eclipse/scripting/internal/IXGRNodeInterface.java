package org.eclipse.scripting.internal;

/**
 * Node of a parsed XGR document.
 */
public interface IXGRNodeInterface {
}
