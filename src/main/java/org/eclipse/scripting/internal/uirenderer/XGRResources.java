package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.scripting.internal.ScriptNLTranslationManager;

/**
 * Holds the shared managers for the renderer. Every field starts null and the setters do no
 * checks, so each getter returns null until its setter has been called.
 */
public class XGRResources {

	/**
	 * Returns the data model.
	 * @return IXGRDataModel
	 */
	public IXGRDataModel getDataModel() {
		return _dataModel;
	}

	/**
	 * Returns the font manager.
	 * @return XGRFontManager
	 */
	public XGRFontManager getFontManager() {
		return _fontManager;
	}

	/**
	 * Returns the script manager.
	 * @return ScriptManager
	 */
	public ScriptManager getScriptManager() {
		return _scriptManager;
	}

	/**
	 * Returns the translation manager.
	 * @return ScriptNLTranslationManager
	 */
	public ScriptNLTranslationManager getNLTranslationManager() {
		return _translationManager;
	}

	/**
	 * Returns the UI link manager.
	 * @return XGRUILinkManager
	 */
	public XGRUILinkManager getUILinkManager() {
		return _uiLinkManager;
	}

	/**
	 * Returns the widget registry.
	 * @return XGRWidgetRegistry
	 */
	public XGRWidgetRegistry getWidgetRegistry() {
		return _widgetRegistry;
	}

	/**
	 * Sets the data model.
	 * @param dataModel IXGRDataModel
	 */
	public void setDataModel(IXGRDataModel dataModel) {
		_dataModel = dataModel;
	}

	/**
	 * Sets the font manager.
	 * @param fontManager XGRFontManager
	 */
	public void setFontManager(XGRFontManager fontManager) {
		_fontManager = fontManager;
	}

	/**
	 * Sets the NL translation manager.
	 * @param translationManager ScriptNLTranslationManager
	 */
	public void setNLTranslationManager(ScriptNLTranslationManager translationManager) {
		_translationManager = translationManager;
	}

	/**
	 * Sets the script manager.
	 * @param scriptManager ScriptManager
	 */
	public void setScriptManager(ScriptManager scriptManager) {
		_scriptManager = scriptManager;
	}

	/**
	 * Sets the UI link manager.
	 * @param uiLinkManager XGRUILinkManager
	 */
	public void setUILinkManager(XGRUILinkManager uiLinkManager) {
		_uiLinkManager = uiLinkManager;
	}

	/**
	 * Sets the GUI widget registry.
	 * @param widgetRegistry XGRWidgetRegistry
	 */
	public void setWidgetRegistry(XGRWidgetRegistry widgetRegistry) {
		_widgetRegistry = widgetRegistry;
	}

	// Members
	private IXGRDataModel _dataModel = null;
	private XGRUILinkManager _uiLinkManager = null;
	private XGRFontManager _fontManager = null;
	private ScriptManager _scriptManager = null;
	private ScriptNLTranslationManager _translationManager = null;
	private XGRWidgetRegistry _widgetRegistry = null;
}
