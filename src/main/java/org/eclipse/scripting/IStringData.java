package org.eclipse.scripting;

/**
 * String data source
 * Marks objects that are assigned as string data rather than as plain string values.
 */
public interface IStringData {
}
