/*
 * Preference page that lets the user pick which installed plug-ins the user-scripts plug-in
 * declares as prerequisites. It lists every plug-in that has a label, except the user-scripts
 * plug-in, in a sorted checkbox table. Rows whose identifiers are already required are checked,
 * and four core plug-ins are forced checked and grayed. Apply and OK rebuild the requires list of
 * the user-scripts manifest from the checked rows and save it, rolling back on a write error. The
 * label-to-identifier map filled while building the table is what saving uses to turn rows back
 * into identifiers.
 */
package org.eclipse.scripting.internal.views;

import java.io.IOException;
import java.util.Hashtable;
import java.util.TreeSet;

import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.core.runtime.IPluginRegistry;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.model.PluginDescriptorModel;
import org.eclipse.core.runtime.model.PluginPrerequisiteModel;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.scripting.internal.ScriptPlugin;
import org.eclipse.scripting.internal.ScriptStrings;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class ScriptDevelopmentPreferencePage extends PreferencePage implements IWorkbenchPreferencePage, SelectionListener
{
    protected Table         _tablePluginLabels = null;  // This buddy has checkboxes.
    /**
     * Maps each listed label to its plug-in identifier; when two plug-ins share a label, the later
     * one's identifier wins and only one row is shown.
     */
    protected Hashtable     _hashLabelsToIDs = null;

    public ScriptDevelopmentPreferencePage()
    {
        super();
    }
    /*
     *  @see PreferencePage# createContents(Composite)
     */
    protected Control createContents(Composite compositeParent)
    {
        Composite compositeContent = new Composite(compositeParent, SWT.NONE);
        GridLayout layout = new GridLayout();
        compositeContent.setLayout(layout);
 
        GridData gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        gridData.grabExcessHorizontalSpace = true;
        gridData.grabExcessVerticalSpace = true;
        compositeContent.setLayoutData(gridData);

        Label label = new Label(compositeContent, SWT.NONE);
        label.setText(ScriptStrings.getString("S_Select_plug-ins_to_be_exposed_to_scripts"));

        // CHECK gives every row a checkbox, and the checked state is what saving reads.
        int style = SWT.MULTI | SWT.CHECK | SWT.V_SCROLL | SWT.H_SCROLL | SWT.FULL_SELECTION | SWT.BORDER;
        _tablePluginLabels = new Table(compositeContent, style);

        String[] columnTitles = {ScriptStrings.getString("")};
        // A single column with weight 100 takes the table's full width.
        int[] iColumnWeight = {100};
        ColumnLayoutData cLayout;
        TableColumn tableColumn;
        TableLayout layoutTable = new TableLayout();
        
        for(int i = 0;i < columnTitles.length;i++)
        {
            tableColumn = new TableColumn(_tablePluginLabels, SWT.NONE);
            tableColumn.setText(columnTitles[i]);
            cLayout = new ColumnWeightData(iColumnWeight[i], true);
            layoutTable.addColumnData(cLayout);
        }
        _tablePluginLabels.setLinesVisible(true);
        _tablePluginLabels.setHeaderVisible(false);
        _tablePluginLabels.setLayout(layoutTable);
        
        gridData = new GridData();
        gridData.horizontalAlignment = GridData.FILL;
        gridData.verticalAlignment = GridData.FILL;
        // Preferred size of 400 by 300 pixels; unlike the composite around it, the table does not
        // grab extra space.
        gridData.heightHint = 300;
        gridData.widthHint = 400;
        _tablePluginLabels.setLayoutData(gridData);

        // The page itself listens so it can re-check grayed rows after a click.
        _tablePluginLabels.addSelectionListener(this);
        
        // Needs the table to exist, since it fills it with rows.
        initializeContent();

        return compositeContent;
    }
    /*
     *  @see IWorkbenchPreferencePage#init(IWorkbench)
     */
    public void init(IWorkbench workbench)
    {
    }
    protected void initializeContent()
    {
        _hashLabelsToIDs = new Hashtable();
        TableItem tableItem = null;
        // Local reverse lookup from identifier to row, used only to check rows by identifier
        // below.
        Hashtable hashIDsToTableItems = new Hashtable();

        IPluginRegistry registry = Platform.getPluginRegistry();
        IPluginDescriptor[] descriptors = registry.getPluginDescriptors();
        // The tree set sorts labels alphabetically and keeps one copy of each, which sets the
        // order of the table rows.
        TreeSet treeSet = new TreeSet();
        for(int i = 0;i < descriptors.length;i++)
        {
            // Never allow the UserScripts plugin to be a prerequisite import.
            if(descriptors[i].getLabel() != null && ! descriptors[i].getUniqueIdentifier().equals("org.eclipse.scripting.userscripts"))
            {
                treeSet.add(descriptors[i].getLabel());
                _hashLabelsToIDs.put(descriptors[i].getLabel(), descriptors[i].getUniqueIdentifier());
            }
        }
        Object[] objStrings = treeSet.toArray();
        for(int i = 0;i < objStrings.length;i++)
        {
            // Guards the cast below; null labels were already filtered out before entering the
            // set.
            if(objStrings[i] != null)
            {
                tableItem = new TableItem(_tablePluginLabels, SWT.NONE);
                tableItem.setText(0, (String)objStrings[i]);
                // Keyed by identifier, found through the label map, so a required identifier can
                // find its row.
                hashIDsToTableItems.put(_hashLabelsToIDs.get(objStrings[i]), tableItem);
            }
        }
        String[] straImports = loadImportList();
        boolean bPluginMissing = false;
        // Example: if the manifest requires a and b and only a is installed, a's row is checked
        // and the missing flag is set because of b.
        for(int i = 0;i < straImports.length;i++)
        {
            tableItem = (TableItem)hashIDsToTableItems.get(straImports[i]);
            if(tableItem != null)
                tableItem.setChecked(true);
            else
                bPluginMissing = true;  // we have a reference to a plugin which is no longer present in the system.
        }
        // Check and disable some required items.
        tableItem = (TableItem)hashIDsToTableItems.get("org.eclipse.core.boot");
        if(tableItem != null)
        {
            tableItem.setChecked(true);
            tableItem.setGrayed(true);      // This one is a no-no.
        }
        tableItem = (TableItem)hashIDsToTableItems.get("org.eclipse.core.resources");
        if(tableItem != null)
        {
            tableItem.setChecked(true);
            tableItem.setGrayed(true);      // This one is a no-no.
        }
        tableItem = (TableItem)hashIDsToTableItems.get("org.eclipse.core.runtime");
        if(tableItem != null)
        {
            tableItem.setChecked(true);
            tableItem.setGrayed(true);      // This one is a no-no.
        }
        tableItem = (TableItem)hashIDsToTableItems.get("org.eclipse.scripting");
        if(tableItem != null)
        {
            tableItem.setChecked(true);
            tableItem.setGrayed(true);      // This one is a no-no.
        }
        // Saving runs only when an identifier was missing; it rebuilds the list from the checked
        // rows, which drops the missing one, and the message appears only if the write succeeded.
        if(bPluginMissing && saveImportList())      // If there are any outstanding plugin imports that are no longer available, fix it here and now.
        {
            String strMessage = ScriptStrings.getString("S_The_removal_of_one_or_more_selected_plug-ins_has_been_detected");
            strMessage += "\n";
            strMessage += ScriptStrings.getString("S_You_must_restart_the_workbench_to_activate_the_correction");
            MessageDialog.openInformation(getShell(), ScriptStrings.getString("S_Scripts"), strMessage);
        }
    }
    protected String[] loadImportList()
    {
        ScriptPlugin scriptPlugin = ScriptPlugin.getPluginInstance();
        PluginDescriptorModel descriptorModel = scriptPlugin.getUserScriptsPluginManifest();
        // Reads the prerequisites from the user-scripts manifest model; a null requires list gives
        // an empty array, so callers can loop without a null check.
        PluginPrerequisiteModel[] prerequisiteModels = descriptorModel.getRequires();
        String[] straIDs = null;
        if(prerequisiteModels != null)
        {
            straIDs = new String[prerequisiteModels.length];
            for (int i = 0; i < prerequisiteModels.length; i++)
            {
                straIDs[i] = prerequisiteModels[i].getPlugin();
            }
        }
        else
            straIDs = new String[0];
        return straIDs;
    }
    /*
     *  @see IPreferencePage#performApply()
     */
    protected void performApply()
    {
        // On a failed save the error dialog has already been shown, so no restart notice follows.
        if(saveImportList())
            MessageDialog.openInformation(getShell(), ScriptStrings.getString("S_Scripts"), ScriptStrings.getString("S_You_must_restart_the_workbench_to_activate_any_changes"));
    }
    /*
     *  @see PreferencePage#performOk
     */
    public boolean performOk()
    {
        // Returning false keeps the preference dialog from closing after a failed save.
        if(!saveImportList())
            return false;
        MessageDialog.openInformation(getShell(), ScriptStrings.getString("S_Scripts"), ScriptStrings.getString("S_You_must_restart_the_workbench_to_activate_any_changes"));
        return true;
    }
    /**
     * Replaces the whole requires list with the checked rows' identifiers, sorted and without
     * duplicates, then writes the manifest. Unchecked rows are left out. Returns false, after
     * telling the user, when the manifest cannot be written; the model then keeps its old list.
     */
    protected boolean saveImportList()
    {
        ScriptPlugin scriptPlugin = ScriptPlugin.getPluginInstance();
        PluginDescriptorModel descriptorModel = scriptPlugin.getUserScriptsPluginManifest();
        // Reads the checked state straight from the table, so createContents must have run first.
        TableItem[] tableItems = _tablePluginLabels.getItems();
        TreeSet treeSetIDs = new TreeSet();
        String strID = null;
        for(int i = 0;i < tableItems.length;i++)
        {
            if(tableItems[i].getChecked())
            {
                // Rows are mapped back through their label text; a label missing from the map is
                // skipped.
                strID = (String)_hashLabelsToIDs.get(tableItems[i].getText(0));
                if(strID != null)
                    treeSetIDs.add(strID);
            }
        }
        // The tree set orders and de-duplicates identifiers; for example, checked rows for org.b
        // and org.a give requires [org.a, org.b].
        PluginPrerequisiteModel[] prerequisiteModels = new PluginPrerequisiteModel[treeSetIDs.size()];
        Object[] objArray = treeSetIDs.toArray();
        for(int i = 0;i < treeSetIDs.size();i++)
        {
           prerequisiteModels[i] = new PluginPrerequisiteModel();
           prerequisiteModels[i].setPlugin((String)objArray[i]);
        }
        // Kept so the model can be restored if writing the manifest fails.
        PluginPrerequisiteModel[] prerequisiteModelsSaved = descriptorModel.getRequires();
        descriptorModel.setRequires(prerequisiteModels);
        try {
            scriptPlugin.saveUserScriptsPluginManifest();
        } catch (IOException e) {
            descriptorModel.setRequires(prerequisiteModelsSaved);
            MessageDialog.openError(getShell(), ScriptStrings.getString("S_An_error_was_detected"), e.getMessage());
            return false;
        }
        return true;
    }
    /*
     *  @see SelectionListener#widgetDefaultSelected(SelectionEvent)
     */
    public void widgetDefaultSelected(SelectionEvent e)
    {
        // Default selection, such as a double-click or Enter, gets the same handling as a click.
        widgetSelected(e);
    }
    /*
     *  @see SelectionListener#widgetSelected(SelectionEvent)
     */
    public void widgetSelected(SelectionEvent e)
    {
        // Grayed items must stay checked; re-check the first one found unchecked.
        TableItem[] tableItems = _tablePluginLabels.getItems();
        for(int i = 0;i < tableItems.length;i++)
        {
            if(tableItems[i].getGrayed() && ! tableItems[i].getChecked())
            {
                tableItems[i].setChecked(true);
                // Stops after the first restored row, so one event re-checks at most one grayed
                // row.
                return;
            }
        }
    }
}
