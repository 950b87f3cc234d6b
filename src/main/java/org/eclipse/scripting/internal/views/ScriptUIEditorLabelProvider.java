/*
 * Supplies the icon for each model element type. The constructor creates every image once from the
 * plugin's icons/full/obj16 folder, getImage picks one by the element's _iType, and dispose
 * releases them all. The provider owns these images, so they stay valid until dispose and callers
 * must not dispose them. An icon that cannot be found stays null, and elements of that type get no
 * image.
 */
package org.eclipse.scripting.internal.views;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.swt.graphics.Image;

public class ScriptUIEditorLabelProvider extends LabelProvider {
	
	/**
	 * Folder prefix, relative to the plugin, that loadImage puts before every file name.
	 */
	protected static final String _strImagePath = "icons/full/obj16/";

	/**
	 * Each image field is filled once in the constructor, may be null when its icon is missing,
	 * and is freed in dispose.
	 */
	protected Image _imageBody = null;
	
	protected Image _imageBreak = null;

	protected Image _imageButton = null;

	protected Image _imageCheckbox = null;

	protected Image _imageCombobox = null;

	protected Image _imageComment = null;

	protected Image _imageForm = null;

	protected Image _imageFieldset = null;

	protected Image _imageHead = null;
	
	protected Image _imageHtml = null;

	protected Image _imageHorzrule = null;

	protected Image _imageImage = null;

	protected Image _imageLabel = null;

	protected Image _imageListbox = null;
	
	protected Image _imageMeta = null;
	
	protected Image _imageRadioButton = null;
	
	protected Image _imageScript = null;
	
	protected Image _imageTable = null;

	protected Image _imageTableData = null;

	protected Image _imageTableRow = null;
	
	protected Image _imageTextArea = null;
	
	protected Image _imageTextField = null;

	/**
	 * Each loadImage call creates a new Image, so every provider instance holds its own set of 22
	 * images.
	 */
	public ScriptUIEditorLabelProvider() {
		_imageBody = loadImage("body_obj.gif");
		
		_imageBreak = loadImage("break_obj.gif");

		_imageButton = loadImage("button_obj.gif");

		_imageCheckbox = loadImage("checkbox_obj.gif");

		_imageCombobox = loadImage("combobox_obj.gif");

		_imageComment = loadImage("comment_obj.gif");

		_imageFieldset = loadImage("fieldset_obj.gif");

		_imageForm = loadImage("form_obj.gif");

		_imageHead = loadImage("head_obj.gif");
		
		_imageHtml = loadImage("html_obj.gif");

		_imageHorzrule = loadImage("horzrule_obj.gif");

		_imageImage = loadImage("image_obj.gif");

		_imageLabel = loadImage("label_obj.gif");

		_imageListbox = loadImage("listbox_obj.gif");
		
		_imageMeta = loadImage("meta_obj.gif");
		
		_imageRadioButton = loadImage("radiobutton_obj.gif");
		
		_imageScript = loadImage("script_obj.gif");
		
		_imageTable = loadImage("table_obj.gif");

		_imageTableData = loadImage("tabledata_obj.gif");

		_imageTableRow = loadImage("tablerow_obj.gif");

		_imageTextArea = loadImage("textarea_obj.gif");

		_imageTextField = loadImage("textfield_obj.gif");
	}

	/**
	 * Returns the shared image for a model element's type; returns null for objects that are not
	 * model elements and for types with no case, which leaves them without an icon.
	 */
	public Image getImage(Object element) {
		if (element instanceof ScriptUIEditorModelElement) {

			switch (((ScriptUIEditorModelElement)element)._iType) {
			
			case ScriptUIEditor.BODY:
				return _imageBody;
			
			case ScriptUIEditor.BREAK:
				return _imageBreak;

			case ScriptUIEditor.BUTTON:
				return _imageButton;

			case ScriptUIEditor.CHECK:
				return _imageCheckbox;

			case ScriptUIEditor.COMBO:
				return _imageCombobox;

			case ScriptUIEditor.COMMENT:
				return _imageComment;

			case ScriptUIEditor.FIELDSET:
				return _imageFieldset;

			case ScriptUIEditor.FORM:
				return _imageForm;

			case ScriptUIEditor.HEAD:
				return _imageHead;
			
			case ScriptUIEditor.HTML:
				return _imageHtml;

			case ScriptUIEditor.HORZRULE:
				return _imageHorzrule;

			case ScriptUIEditor.IMG:
				return _imageImage;

			case ScriptUIEditor.LABEL:
				return _imageLabel;
				
			case ScriptUIEditor.META:
				return _imageMeta;

			case ScriptUIEditor.LIST:
				return _imageListbox;
				
			case ScriptUIEditor.RADIO:
				return _imageRadioButton;
				
			case ScriptUIEditor.SCRIPT:
				return _imageScript;

			case ScriptUIEditor.TABLE:
				return _imageTable;

			case ScriptUIEditor.TABLEDATA:
				return _imageTableData;

			case ScriptUIEditor.TABLEROW:
				return _imageTableRow;

			case ScriptUIEditor.TEXTAREA:
				return _imageTextArea;

			case ScriptUIEditor.TEXTFIELD:
				return _imageTextField;

			default:
				return null;
			}
		}
		else {
			return null;
		}
	}
	
	/**
	 * Disposes the images this provider created.
	 */
	public void dispose() {
		// Lists every image field so each is freed once; a field left out of this array would
		// never be disposed. Null entries come from icons that were not found.
		Image[] images = {_imageBody, _imageBreak, _imageButton, _imageCheckbox, _imageCombobox, _imageComment,
			_imageForm, _imageFieldset, _imageHead, _imageHtml, _imageHorzrule, _imageImage, _imageLabel,
			_imageListbox, _imageMeta, _imageRadioButton, _imageScript, _imageTable, _imageTableData,
			_imageTableRow, _imageTextArea, _imageTextField};
		for (int i = 0; i < images.length; i++) {
			if (images[i] != null) {
				images[i].dispose();
			}
		}
		// Passes on to LabelProvider's own disposal after the images are freed.
		super.dispose();
	}
	
	/**
	 * Returns a new Image that its owner must dispose, or null when the plugin gives no
	 * descriptor; for example, "form_obj.gif" is looked up as icons/full/obj16/form_obj.gif.
	 */
	public Image loadImage(String strImageName) {
		ImageDescriptor imageDescriptor = ScriptPlugin.getImageDescriptor(
				_strImagePath + strImageName);
		
		if (imageDescriptor != null) {
			return imageDescriptor.createImage();
		}
		else {
			return null;
		}
	}
}
