/*
 * Wraps an SWT Text widget as a form element that can be bound to a data model, to another
 * element, and to scripts. A subclass creates the widget in createWidget and then calls
 * initialize, which reads the values given to the setters once. initialize shows the caption,
 * binds either straight to data nodes from the model or to a named source element through the link
 * manager, and attaches the focus, key and modify listeners. Only the first bound data node is
 * used: it is written from the text on focus loss, its change notifications replace the text, and
 * every text modification runs the change script and passes that node to the registered UI
 * listeners.
 */
package org.eclipse.scripting.internal.uirenderer;

import java.util.Vector;

import org.eclipse.scripting.internal.IXGRDataChangedListener;
import org.eclipse.scripting.internal.IXGRDataChangedNotifier;
import org.eclipse.scripting.internal.IXGRDataModel;
import org.eclipse.scripting.internal.IXGRDataNode;
import org.eclipse.scripting.internal.IXGRElement;
import org.eclipse.scripting.internal.IXGRElementCaption;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnBlur;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnChange;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnFocus;
import org.eclipse.scripting.internal.IXGRElementEventGeneratorOnKeyPress;
import org.eclipse.scripting.internal.IXGRElementNamed;
import org.eclipse.scripting.internal.IXGRElementUI;
import org.eclipse.scripting.internal.IXGRElementUIDataPresentationElement;
import org.eclipse.scripting.internal.IXGRElementUIGridElement;
import org.eclipse.scripting.internal.IXGRElementUIListener;
import org.eclipse.scripting.internal.IXGRElementUIReadOnly;
import org.eclipse.scripting.internal.IXGRElementUISizable;
import org.eclipse.scripting.internal.IXGRElementUITextPresentationElement;
import org.eclipse.scripting.internal.ScriptDescriptor;
import org.eclipse.scripting.internal.ScriptManager;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Text element wrapper.
 * 
 */
public abstract class XGRElementUISwtText implements FocusListener, IXGRElement, 
IXGRElementCaption, IXGRElementUIListener, 
IXGRElementEventGeneratorOnBlur, IXGRElementEventGeneratorOnChange, 
IXGRElementEventGeneratorOnFocus, IXGRElementEventGeneratorOnKeyPress, IXGRElementNamed, 
IXGRElementUI, IXGRElementUIDataPresentationElement, IXGRElementUIGridElement, IXGRElementUIReadOnly, IXGRElementUISizable,
IXGRElementUITextPresentationElement,  
KeyListener, ModifyListener, IXGRDataChangedListener
{
  /**
   * Read by subclasses in createWidget to pick the READ_ONLY style, so it must be set before the
   * widget is created.
   */
  protected boolean _bReadOnly = false;

  /**
   * Saved by highlight(true) so highlight(false) can put it back; while still null,
   * highlight(false) leaves the background as it is.
   */
  private Color _colorBackground = null;
  protected Point _dimSpan = null;
  protected Point _dimSize = null;
  protected Rectangle _rectGrid = null;
  
  /**
   * Stays null until a subclass createWidget receives a Composite parent; most methods do nothing
   * while it is null.
   */
  protected Text _text = null;

  private String _strCaption = null;
  private String _strDataSourceName = null;
  private String _strLinkSourceName = null;
  private String _strName = null;

  private ScriptDescriptor _scriptDescriptorOnBlur = null;
  private ScriptDescriptor _scriptDescriptorOnChange = null;
  private ScriptDescriptor _scriptDescriptorOnFocus = null;
  private ScriptDescriptor _scriptDescriptorOnKeyPress = null;
  private ScriptManager _scriptManager = null;
  
  private IXGRDataModel _dataModel = null;
  private XGRUILinkManager _uiLinkManager = null;
  /**
   * Only index 0 is read, written or registered for change notifications, but uiChanged
   * unregisters from every entry.
   */
  private IXGRDataNode[] _dataNodes = null;
  private XGRFontManager _fontManager = null;
  /**
   * Created on the first addUIListener call; while it is null, fireUIChanged returns without
   * notifying anyone.
   */
  private Vector _vectorUIListeners = null;
  
  /**
   * Duplicates are not checked, so a listener added twice gets each notification twice.
   */
  public void addUIListener(IXGRElementUIListener uiListener)
  {
    if(_vectorUIListeners==null)
    {
      _vectorUIListeners = new Vector();
    }
    // add listener to vector of listeners
    _vectorUIListeners.addElement(uiListener);
    
    // immediately send the link source a uiChanged notification
    fireUIChanged();
  }
  
  // called when data source changes and published dataChanged events are sent out
  public void dataChanged(IXGRDataNode dataElement)
  {
    // update the text
    if(_dataNodes!=null && _dataNodes.length>0 && _dataNodes[0]==dataElement)
    {
      String newValue = dataElement.getValue();
      
      // Skipping an unchanged value avoids setText, which would fire modifyText and so rerun the
      // change script and renotify UI listeners.
      if(_text.getText()!=null && !_text.getText().equals(newValue))
      {
        // update the text widget
        _text.setText(newValue);
      }
    }
  }
  
  public void fireUIChanged()
  {
    if(_dataNodes==null || _dataNodes.length==0 || _vectorUIListeners==null || _text==null)
    {
      // nowhere to send a ui changed notification
      return;
    }
    
    // A new one-element array holding only the first node is built for each notification round and
    // shared by all listeners.
    IXGRDataNode[] dataNodes = new IXGRDataNode[]{_dataNodes[0]};
    
    // send uiChanged call to each listening element
    for(int i=0; i<_vectorUIListeners.size(); i++)
    {
      ((IXGRElementUIListener)_vectorUIListeners.elementAt(i)).uiChanged(dataNodes);
    }
  }

  public void focusGained(FocusEvent focusEvent) 
  {
    // run on focus script
    if(_scriptManager!=null)
    {
      // The descriptor is passed even when no focus script was set; evaluateScript gets whatever
      // value it holds.
      _scriptManager.evaluateScript(_scriptDescriptorOnFocus, _text);
    }
  }

  public void focusLost(FocusEvent focusEvent) 
  {
    // update local data
    if(_dataNodes!=null && _dataNodes.length>0 && _text!=null)
    {
      // The node is written before the blur script runs, so the script runs after the model holds
      // the edited text.
      IXGRDataNode dataNode = _dataNodes[0];
      
      // set data node value from the text
      dataNode.setValue(_text.getText());
    }
    
    // now run on blur script
    if(_scriptManager!=null)
    {
      _scriptManager.evaluateScript(_scriptDescriptorOnBlur, _text);
    }
  }

  /**
   * Returns null because this element is not a container for other elements.
   */
  public Composite getComposite() 
  {    
    return null;
  }

  public String getDataSourceName() 
  {
    return _strDataSourceName;
  }

  public Rectangle getGridBounds() 
  {
    return _rectGrid;
  }

  public String getName() 
  {

    return _strName;
  }

  public String getUISourceName() 
  {
    return _strLinkSourceName;
  }

  public Object getWidget() 
  {
    return _text;
  }

  public String getWidgetType() 
  {   
    // A fixed class name, matching the type of the widget that getWidget returns.
    return "org.eclipse.swt.widgets.Text";
  }

  public Control getWindow() 
  {

    return _text;
  }

  /**
   * this highlights a ui element based on error checking logic.
   */
  public void highlight(boolean bHighlight, Color colorHighlight) 
  {
    if(_text!=null)
    {
      if(bHighlight)
      {
        // Read fresh on every highlight(true) call, so it holds whatever background was showing at
        // that moment.
        _colorBackground = _text.getBackground();
        _text.setBackground(colorHighlight);
        
      }
      else
      {
        if(_colorBackground!=null)
        {
          // restore color to what it was before
          _text.setBackground(_colorBackground);
        }
        
      }
    }
  }

  public void initialize() 
  {
    if(_text!=null)
    {
      // The caption is only the starting text; a direct data binding through setData replaces it
      // right after.
      if(_strCaption!=null)
      {
        _text.setText(_strCaption);
      }
     
      // Without a data model no binding happens at all. With no link source name the element binds
      // directly to data; otherwise it registers as a UI listener of the named source element.
      if(_dataModel!=null)
      {
        // if linking directly to data, model connections are declared to data now
        if(_strLinkSourceName==null)
        {
          linkToData();
        }
        
        // get a ui manager linked up to the data source
        else if(_uiLinkManager!=null)
        {
          _uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);
        }
      }
      
      // Focus and key listeners are attached only if a script manager is set at this point, so
      // setting one later never runs focus, blur or keypress scripts.
      if(_scriptManager!=null)
      {
        // listen for focus change and keypress events so scripts can run
        _text.addFocusListener(this);
        _text.addKeyListener(this);
      }
      
      // now listen for local changes on the text area
      _text.addModifyListener(this);
      
      // register with scripts
      if(_scriptManager!=null && _strName!=null && _strName.length()>0)
      {
        // The widget is declared under the element name so scripts can refer to it by that name.
        _scriptManager.declareElement(_strName, _text);
      }
    }
  }

  /**
   * Left empty because the keypress script runs on key release instead.
   */
  public void keyPressed(KeyEvent kEvent) 
  {
  }

  public void keyReleased(KeyEvent e) 
  {
    // run on keypress scripting
    if(_scriptManager!=null)
    {
      // It runs on release, after the typed character has already reached the text.
      _scriptManager.evaluateScript(_scriptDescriptorOnKeyPress, _text);
    }
  }

  public void linkToData() 
  {
    if(_strDataSourceName!=null && _dataModel!=null)
    {
      // Replaces the bound nodes without unregistering from the previous ones.
      _dataNodes = _dataModel.getDataNodes(_strDataSourceName);
      
      // now update ui level element with data value and value type
      setData(_dataNodes);
    }    
  }

  public void linkToUI() 
  {
    if(_uiLinkManager!=null)
    {
      _uiLinkManager.addUIListenerToSource(this, _strLinkSourceName);      
    }
    
  }

  /**
   * Fires on every text change, including the setText calls made by setData, dataChanged and
   * uiChanged, so those also run the change script and notify listeners.
   */
  public void modifyText(ModifyEvent mEvent) 
  {
    // now run on change scripting
    if(_scriptManager!=null)
    {
      _scriptManager.evaluateScript(_scriptDescriptorOnChange, _text);
    }
    
    // send change update along
    fireUIChanged();
  }

  public void setCaptionText(String strCaption) 
  {
    _strCaption = strCaption;
  } 

  public void setData(IXGRDataNode[] dataNodes) 
  {
    // A null or empty array leaves the text and registrations unchanged.
    if(dataNodes!=null && _text!=null && dataNodes.length>0)
    {
      // register this element with published data updates
      if(dataNodes[0] instanceof IXGRDataChangedNotifier)
      {
        ((IXGRDataChangedNotifier)dataNodes[0]).registerDataChangedListener(this);
      }
      
      // If the modify listener is already attached, this fires modifyText.
      _text.setText(dataNodes[0].getValue());
    }
  }

  /**
   * A subclass builds the Text, assigns it to _text and calls initialize. It returns the widget,
   * or the current _text when the parent is not a Composite.
   */
  public abstract Object createWidget(Object objParent);
  
  public void setDataModel(IXGRDataModel dataModel) 
  {
    _dataModel = dataModel;
  }

  public void setDataSourceName(String strDataSourceName) 
  {
    _strDataSourceName = strDataSourceName;
  }

  public void setFontManager(XGRFontManager fontManager)
  {
    _fontManager = fontManager;
  }

  public void setGridBounds(Rectangle rectGrid) 
  {
    _rectGrid = rectGrid;
  }

  public void setName(String strName) 
  {
    _strName = strName;
  }

  public void setOnBlurScriptDescriptor(ScriptDescriptor scriptDescriptor) 
  {
    _scriptDescriptorOnBlur = scriptDescriptor;
  }

  public void setOnChangeScriptDescriptor(ScriptDescriptor scriptDescriptor) 
  {
    _scriptDescriptorOnChange = scriptDescriptor;
  }

  public void setOnFocusScriptDescriptor(ScriptDescriptor scriptDescriptor) 
  {
    _scriptDescriptorOnFocus = scriptDescriptor;
  }

  public void setOnKeyPressScriptDescriptor(ScriptDescriptor scriptDescriptor) 
  {
    _scriptDescriptorOnKeyPress = scriptDescriptor;
  }

  public void setReadOnly( boolean bReadOnly ) 
  {
    _bReadOnly = bReadOnly;    
  }

  public void setScriptManager(ScriptManager scriptManager) 
  {
    _scriptManager = scriptManager;
  }

  public void setSize(Point dimSize) 
  {
    _dimSize = dimSize;
  }

  public void setSpan(Point dimSpan) 
  {
    _dimSpan = dimSpan;
  }

  public void setUILinkManager(XGRUILinkManager uiLinkManager) 
  {
    _uiLinkManager = uiLinkManager;
  }

  public void setUISourceName(String strLinkSourceName) 
  {
    _strLinkSourceName = strLinkSourceName;
  }
  
  public void setVisible(boolean bVisible)
  {
    if(_text!=null)
    {
      _text.setVisible(bVisible);
    }    
  }

  // if source ui changes, get new data model data
  public void uiChanged(IXGRDataNode[] dataNodes) 
  {
    // Clearing the text fires modifyText while the old nodes are still bound, so listeners are
    // notified with the old first node before rebinding. If the model is null or the new array is
    // empty, the old nodes stay in _dataNodes but are no longer registered.
    if(_text!=null)
    {
      // clear old data
      _text.setText("");
      
      // unregister the element
      if(_dataNodes!=null)
      {
        for(int i=0; i<_dataNodes.length; i++)
        {
          // Only nodes that implement the notifier interface could have been registered by
          // setData, so only those are unregistered.
          if(_dataNodes[i] instanceof IXGRDataChangedNotifier)
          {
            ((IXGRDataChangedNotifier)_dataNodes[i]).unregisterDataChangedListener(this);
          }
        }
      }
      
      // if source is a data element, get new linked data
      if(_dataModel!=null && dataNodes!=null && dataNodes.length>0)
      {
        // get new linked data
        _dataNodes = _dataModel.getDataNodes(_strDataSourceName, dataNodes[0]);
        
        // set the widget with new linked data
        setData(_dataNodes);
      }
    }
  }
}
