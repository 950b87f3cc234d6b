package org.eclipse.scripting.internal.views;

import org.eclipse.scripting.internal.ScriptStrings;

/**
 * This class is the root element of the hierarchy of UI elements.
 */
public class ScriptUIEditorModel extends ScriptUIEditorModelElement {
    /**
     * Internal variables
     */
    protected ScriptUIEditorModelElement _elementCurrent = null;

    protected int _iLine = -1;

    protected int _iColumn = -1;

    protected ScriptUIEditorDocumentProvider _documentProvider = null;

    /** 
     * Constructor
     * 
     * @param documentProvider Reference to the document provider
     */
    public ScriptUIEditorModel(ScriptUIEditorDocumentProvider documentProvider) {
        // The root has no parent and type -1. Java does not allow this to be passed to the super
        // constructor, so the model reference is set just after.
        super(null, null, "root", -1, //$NON-NLS-1$
                -1, -1);
        super._model = this;

        _documentProvider = documentProvider;
    }

    /**
     * Add an attribute
     * 
     * @param element Parent element
     * @param strElementAttributeName Name of the attribute
     * @param elementXml XML element
     * @param strXmlAttributeName Name of the XML attribute
     * @param strDefaultValue Default value
     */
    private static void addAttributeToElement(
            ScriptUIEditorModelElement element, String strElementAttributeName,
            ScriptUIEditorXmlElement elementXml, String strXmlAttributeName,
            String strDefaultValue) {
        ScriptUIEditorModelAttribute attribute = null;
        ScriptUIEditorXmlAttribute attributeXml = null;
        if (elementXml != null) {
            attributeXml = elementXml.getAttribute(strXmlAttributeName);
        }

        if (attributeXml != null) {
            // A value taken from the XML is trimmed and keeps the source file and position. A
            // missing value falls back to the default.
            attribute = new ScriptUIEditorModelAttribute(
                    strElementAttributeName,
                    attributeXml._strValue != null ? attributeXml._strValue
                            .trim() : strDefaultValue, attributeXml._strFilename,
                    attributeXml._iLineNumber, attributeXml._iColumnNumber);
        } else {
            // With no XML element, or no such attribute on it, the attribute gets the default
            // value and no source position.
            attribute = new ScriptUIEditorModelAttribute(
                    strElementAttributeName, strDefaultValue);
        }
        element.addAttribute(attribute);
    }

    /**
     * Creates a new child element
     * 
     * @param iType Element type
     * @param strName Name
     * @param elementParent Parent
     * @param iLocation Location of new element
     * @return <code>ScriptUIEditorModelElement</code>
     */
    public static ScriptUIEditorModelElement createChildElement(int iType,
            String strName, ScriptUIEditorModelElement elementParent,
            int iLocation) {
        ScriptUIEditorModelElement element = null;

        if (elementParent != null) {
            // New elements share the parent's model and have no source position (-1). They are
            // inserted at iLocation before their attributes are filled.
            element = new ScriptUIEditorModelElement(elementParent._model,
                    elementParent, strName, iType, -1, -1);
            elementParent.addChildElement(element, iLocation);
            // Every attribute gets its default here because no XML is passed. Types without a
            // case, such as body, head, html or TEXTFIELDHIDDEN, get no attributes.
            switch (iType) {
            case ScriptUIEditor.BUTTON: // button
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "onclick", null, "onclick", "");
                addAttributeToElement(element, "value", null, "value", "");
                break;
            case ScriptUIEditor.CHECK: // checkbox
                addAttributeToElement(element, "checked", null, "checked", "");
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "onclick", null, "onclick", "");
                addAttributeToElement(element, "value", null, "value", "");
                break;
            case ScriptUIEditor.BREAK: // br
            case ScriptUIEditor.HORZRULE: // hr
                break;
            // A comment also receives id and title through the fall-through into fieldset.
            case ScriptUIEditor.COMMENT: // comment
                addAttributeToElement(element, "#text", null, "", "");
                // fall through
            case ScriptUIEditor.FIELDSET: // fieldset
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "title", null, "title", "");
                break;
            case ScriptUIEditor.FORM: // form
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "title", null, "title", "");
                addAttributeToElement(element, "onreset", null, "onreset", "");
                addAttributeToElement(element, "onsubmit", null, "onsubmit", "");
                break;
            case ScriptUIEditor.IMG: // img
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "src", null, "src", "");
                break;
            case ScriptUIEditor.LABEL: // label
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "#text", null, "text", "");
                break;
            // The meta defaults declare the script type for the page.
            case ScriptUIEditor.META: // meta
                addAttributeToElement(element, "http-equiv", null,
                        "http-equiv", "Content-Script-Type");
                addAttributeToElement(element, "content", null, "content",
                        "text/javascript");
                break;
            case ScriptUIEditor.RADIO: // radio
                addAttributeToElement(element, "checked", null, "checked", "");
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "onclick", null, "onclick", "");
                addAttributeToElement(element, "value", null, "value", "");
                break;
            case ScriptUIEditor.SCRIPT: // script
                addAttributeToElement(element, "#text", null, "text", "");
                addAttributeToElement(element, "type", null, "type", "");
                break;
            case ScriptUIEditor.COMBO: // select
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "onchange", null, "onchange", "");
                break;
            case ScriptUIEditor.LIST: // select with size > 1
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "onchange", null, "onchange", "");
                break;
            case ScriptUIEditor.TABLE: // table
                addAttributeToElement(element, "id", null, "id", "");
                break;
            case ScriptUIEditor.TABLEDATA: // td
                // Cells default to spanning one column and one row.
                addAttributeToElement(element, "colspan", null, "colspan", "1");
                addAttributeToElement(element, "rowspan", null, "rowspan", "1");
                break;
            case ScriptUIEditor.TABLEHEADING: // th
                break;
            case ScriptUIEditor.TEXTFIELD: // text input
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "onblur", null, "onblur", "");
                addAttributeToElement(element, "onchange", null, "onchange", "");
                addAttributeToElement(element, "onfocus", null, "onfocus", "");
                addAttributeToElement(element, "onkeypress", null,
                        "onkeypress", "");
                addAttributeToElement(element, "value", null, "value", "");
                break;
            case ScriptUIEditor.TEXTAREA: // textarea
                addAttributeToElement(element, "id", null, "id", "");
                addAttributeToElement(element, "onblur", null, "onblur", "");
                addAttributeToElement(element, "onchange", null, "onchange", "");
                addAttributeToElement(element, "onfocus", null, "onfocus", "");
                addAttributeToElement(element, "onkeypress", null,
                        "onkeypress", "");
                break;
            case ScriptUIEditor.TABLEROW: // tr
                break;
            }
        }

        return element;
    }

    /**
     * Delete an existing element
     * 
     * @param element Element to delete
     */
    public static void deleteElement(ScriptUIEditorModelElement element) {
        ScriptUIEditorModelElement elementParent = null;

        if (element != null) {
            elementParent = element.getParent();
            if (elementParent != null) {
                elementParent.removeChildElement(element);
            }
        }
    }

    /**
     * Notify that an attribute has changed
     * 
     * @param element <code>ScriptUIEditorModelElement</code>
     */
    public void elementAttributeChanged(ScriptUIEditorModelElement element) {
        // Without a document provider, attribute changes are not reported to anyone.
        if (_documentProvider != null) {
            _documentProvider.elementAttributeChanged(element);
        }
    }

    /**
     * Generate line numbers
     */
    public void generateLineNumbers() {
        // Each top-level child starts with a fresh line counter, so numbering restarts at every
        // child of the root. The root itself takes no number.
        int i = 0;

        if ((super._vectorChildElements != null)
                && (super._vectorChildElements.size() > 0)) {
            for (i = 0; i < super._vectorChildElements.size(); i++) {
                ((ScriptUIEditorModelElement) super._vectorChildElements
                        .elementAt(i))
                        .generateLineNumbers(new ScriptUIEditorModelElement.IntBuffer());
            }
        }
    }

    /**
     * Returns the root element. This is the model itself.
     * 
     * @return <code>ScriptUIEditorModelElement</code>
     */
    public ScriptUIEditorModelElement getRootElement() {
        // The model object doubles as the root element.
        return (this);
    }

    /**
     * Check if a move is valid
     * 
     * @param elementSource Element to move
     * @param elementTarget Target element
     * @param bAddAsChild True if we want to add the <code>elementSource</code>
     *            as a child of the <code>elementTarget</code>
     * @param bMoveAfter Not used by this check
     * @return True if the move is valid
     */
    public static boolean isMoveValid(ScriptUIEditorModelElement elementSource,
            ScriptUIEditorModelElement elementTarget, boolean bAddAsChild,
            boolean bMoveAfter) {
        int iSourceType = -1;
        int iParentTargetType = -1;
        ScriptUIEditorModelElement elementParentSource = null;
        ScriptUIEditorModelElement elementParentTarget = null;

        if ((elementSource != null) && (elementTarget != null)) {
            iSourceType = elementSource._iType;
            // body, head and html can not be moved
            if ((iSourceType == ScriptUIEditor.BODY)
                    || (iSourceType == ScriptUIEditor.HEAD)
                    || (iSourceType == ScriptUIEditor.HTML)) {
                return (false);
            }

            // Moving an element into its own subtree is refused before anything else is compared.
            if (elementSource.hasDescendent(elementTarget)) {
                return (false);
            }

            elementParentSource = elementSource.getParent();
            elementParentTarget = (bAddAsChild == true) ? elementTarget
                    : elementTarget.getParent();

            // Reordering among the same siblings is always allowed. This comes after the
            // descendant check but before any type rules, so any movable element may be reordered.
            if (elementParentSource == elementParentTarget) {
                return (true);
            }

            // Only the parent types listed below accept elements from another parent. Any other
            // parent type falls out of the switch and the move is refused.
            iParentTargetType = elementParentTarget._iType;
            switch (iParentTargetType) {
            case ScriptUIEditor.BODY: // body
                switch (iSourceType) {
                case ScriptUIEditor.COMMENT: // comment
                case ScriptUIEditor.FORM: // form
                case ScriptUIEditor.SCRIPT: // script
                    return (true);
                default:
                    return (false);
                }
            case ScriptUIEditor.FIELDSET: // fieldset
            case ScriptUIEditor.FORM: // form
                switch (iSourceType) {
                case ScriptUIEditor.FORM: // form
                case ScriptUIEditor.META: // meta
                case ScriptUIEditor.SCRIPT: // script
                case ScriptUIEditor.TABLEDATA: // td
                case ScriptUIEditor.TABLEROW: // tr
                    return (false);
                default:
                    return (true);
                }
            case ScriptUIEditor.HEAD: // head
                switch (iSourceType) {
                case ScriptUIEditor.COMMENT: // comment
                case ScriptUIEditor.META: // meta
                case ScriptUIEditor.SCRIPT: // script
                    return (true);
                default:
                    return (false);
                }
            // The html element takes only comments from elsewhere; head and body are never
            // movable.
            case ScriptUIEditor.HTML: // html
                return (iSourceType == ScriptUIEditor.COMMENT);
            case ScriptUIEditor.TABLE: // table
                switch (iSourceType) {
                case ScriptUIEditor.COMMENT: // comment
                case ScriptUIEditor.TABLEROW: // tr
                    return (true);
                default:
                    return (false);
                }
            case ScriptUIEditor.TABLEDATA: // td
                // A td accepts a new child only while it is empty. When dropping beside an
                // existing child of a td, that child is already counted, so the move is always
                // refused.
                if (elementParentTarget.getNumberOfChildElements() == 0) {
                    switch (iSourceType) {
                    case ScriptUIEditor.FORM: // form
                    case ScriptUIEditor.META: // meta
                    case ScriptUIEditor.SCRIPT: // script
                    case ScriptUIEditor.TABLE: // table
                    case ScriptUIEditor.TABLEDATA: // td
                    case ScriptUIEditor.TABLEROW: // tr
                        return (false);
                    default:
                        return (true);
                    }
                }
                return (false);
            case ScriptUIEditor.TABLEROW: // tr
                switch (iSourceType) {
                case ScriptUIEditor.COMMENT: // comment
                case ScriptUIEditor.TABLEDATA: // td
                    return (true);
                default:
                    return (false);
                }
            }
        }

        return (false);
    }

    /**
     * Makes sure that the model is valid
     */
    protected void makeValid() {
        ScriptUIEditorModelElement elementBody = null;
        ScriptUIEditorModelElement elementForm = null;
        ScriptUIEditorModelElement elementHead = null;
        ScriptUIEditorModelElement elementHtml = null;
        ScriptUIEditorModelElement elementLabel = null;
        ScriptUIEditorModelElement elementScript = null;

        elementHtml = this.getChildElement("html"); //$NON-NLS-1$
        if (elementHtml == null) {
            elementHtml = new ScriptUIEditorModelElement(this, this, "html", //$NON-NLS-1$
                    ScriptUIEditor.HTML, -1, -1);
            // html goes at the end of the root's children when absent.
            this.addChildElement(elementHtml);
        }

        elementHead = elementHtml.getChildElement("head"); //$NON-NLS-1$
        if (elementHead == null) {
            elementHead = new ScriptUIEditorModelElement(this, elementHtml,
                    "head", ScriptUIEditor.HEAD, -1, //$NON-NLS-1$
                    -1);
            // head and its script are inserted at index 0, so head comes before any body and the
            // script comes first in head.
            elementHtml.addChildElement(elementHead, 0);
        }

        elementScript = elementHead
                .getChildElement("script"); //$NON-NLS-1$
        if (elementScript == null) {
            elementScript = new ScriptUIEditorModelElement(this, elementHead,
                    "script", //$NON-NLS-1$
                    ScriptUIEditor.SCRIPT, -1, -1);
            elementHead.addChildElement(elementScript, 0);
            addAttributeToElement(elementScript, "#text", //$NON-NLS-1$
                    null, "text", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(elementScript, "type", //$NON-NLS-1$
                    null, "type", ""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        elementBody = elementHtml
                .getChildElement("body"); //$NON-NLS-1$
        if (elementBody == null) {
            elementBody = new ScriptUIEditorModelElement(this, elementHtml,
                    "body", //$NON-NLS-1$
                    ScriptUIEditor.BODY, -1, -1);
            // body is appended after head inside html.
            elementHtml.addChildElement(elementBody);
            addAttributeToElement(elementBody, "id", null, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(elementBody, "onload", null, "onload", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(elementBody, "onunload", null, "onunload", ""); //$NON-NLS-1$ //$NON-NLS-2$
        }

        elementForm = elementBody
                .getChildElement("form"); //$NON-NLS-1$
        if (elementForm == null) {
            elementForm = new ScriptUIEditorModelElement(this, elementBody,
                    "form", //$NON-NLS-1$
                    ScriptUIEditor.FORM, -1, -1);
            elementBody.addChildElement(elementForm);
            addAttributeToElement(elementForm, "id", null, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(elementForm, "title", null, "title", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(elementForm, "onreset", null, "onreset", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(elementForm, "onsubmit", null, "onsubmit", ""); //$NON-NLS-1$ //$NON-NLS-2$
            // The starter label, with text "label", is added only when the form itself was just
            // created. An existing form with no label stays as it is.
            elementLabel = new ScriptUIEditorModelElement(this, elementForm,
                    "label", //$NON-NLS-1$
                    ScriptUIEditor.LABEL, -1, -1);
            elementForm.addChildElement(elementLabel);
            addAttributeToElement(elementLabel, "id", //$NON-NLS-1$
                    null, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(elementLabel, "#text", //$NON-NLS-1$
                    null, "text", "label"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Move an existing element
     * 
     * @param elementSource Element to move
     * @param elementTarget Target element
     * @param bAddAsChild True if we want to add the <code>elementSource</code>
     *            as the first child of the <code>elementTarget</code>
     * @param bAfterTarget If we add <code>elementSource</code> as a sibling
     *            of <code>elementTarget</code> and <code>bAfterTarget</code>
     *            is TRUE, we add <code>elementSource</code> after
     *            <code>elementTarget</code>; if <code>bAfterTarget</code> is
     *            FALSE, we add <code>elementSource</code> before
     *            <code>elementTarget</code>. Ignored when adding as a child.
     * @return True if the move occurred
     */
    public static boolean moveElement(ScriptUIEditorModelElement elementSource,
            ScriptUIEditorModelElement elementTarget, boolean bAddAsChild,
            boolean bAfterTarget) {
        int iIndex = 0;
        int iIndexSource = 0;
        int iIndexTarget = 0;
        ScriptUIEditorModelElement elementParentSource = null;
        ScriptUIEditorModelElement elementParentTarget = null;

        // A null argument or a move onto itself changes nothing and reports false. Every other
        // path reports true, whether or not isMoveValid would have allowed it.
        if ((elementSource == null) || (elementTarget == null)
                || (elementSource == elementTarget)) {
            return (false);
        }

        elementParentSource = elementSource.getParent();
        elementParentTarget = (bAddAsChild == true) ? elementTarget
                : elementTarget.getParent();

        // A move to another parent inserts into the new parent before detaching from the old one,
        // then repoints _elementParent. With bAddAsChild the source always goes to index 0 and
        // iIndex is not used.
        if (elementParentSource != elementParentTarget) {
            iIndex = elementParentTarget.getChildElementIndex(elementTarget);
            if (bAddAsChild == true) {
                elementParentTarget.addChildElement(elementSource, 0);
            } else {
                // bAfterTarget picks the slot on either side of the target. With the target at
                // index 2, false inserts at 2 and true inserts at 3.
                elementParentTarget.addChildElement(elementSource,
                        (bAfterTarget == false) ? iIndex : iIndex + 1);
            }
            elementParentSource.removeChildElement(elementSource);
            elementSource._elementParent = elementParentTarget;
        }

        else {
            iIndexSource = elementParentSource.getChildElementIndex(elementSource);
            iIndexTarget = elementParentTarget.getChildElementIndex(elementTarget);

            // Equal parents with bAddAsChild means the source is already a child of the target. It
            // is taken out of the raw vector and put back first, so only its position changes and
            // its parent link is untouched.
            if (bAddAsChild == true) {
                elementParentSource._vectorChildElements.removeElementAt(iIndexSource);
                elementParentTarget.addChildElement(elementSource, 0);
            }

            else if (bAfterTarget == false) {
                if (iIndexSource < iIndexTarget) {
                    // Within one parent, inserting before removing keeps iIndexTarget valid when
                    // the source sits earlier. For [A,B,C,D], moving A before C adds at 2 to give
                    // [A,B,A,C,D], then removing index 0 leaves [B,A,C,D].
                    elementParentTarget._vectorChildElements.add(iIndexTarget,
                            elementSource);
                    elementParentSource._vectorChildElements.removeElementAt(iIndexSource);
                }

                else {
                    // When the source sits after the target, removing first leaves the target's
                    // index unchanged. For [A,B,C,D], moving D before B removes index 3 to give
                    // [A,B,C], then adds at 1 to give [A,D,B,C].
                    elementParentSource._vectorChildElements.removeElementAt(iIndexSource);
                    elementParentTarget._vectorChildElements.add(iIndexTarget,
                            elementSource);
                }
            }

            else if (iIndexSource < iIndexTarget) {
                // Moving after an earlier-placed target: for [A,B,C,D], moving A after C adds at 3
                // to give [A,B,C,A,D], then removing index 0 leaves [B,C,A,D].
                elementParentTarget._vectorChildElements.add(iIndexTarget + 1,
                        elementSource);
                elementParentSource._vectorChildElements.removeElementAt(iIndexSource);
            }

            else {
                // For [A,B,C,D], moving D after B removes index 3, then adds at 2 to give
                // [A,B,D,C].
                elementParentSource._vectorChildElements.removeElementAt(iIndexSource);
                elementParentTarget._vectorChildElements.add(iIndexTarget + 1,
                        elementSource);
            }
        }

        return (true);
    }

    /**
     * Move an element one position up among its siblings
     * 
     * @param element Element to reorder
     * @return True if the element moved
     */
    public static boolean moveElementHigher(
            ScriptUIEditorModelElement element) {
        boolean bMoved = false;
        int iIndex = -1;
        ScriptUIEditorModelElement elementParent = null;

        if (element != null) {
            elementParent = element.getParent();
            // With a single child there is nothing to swap, so false is returned.
            if ((elementParent != null)
                    && (elementParent.getNumberOfChildElements() > 1)) {
                iIndex = elementParent._vectorChildElements.indexOf(element);
                // The first child cannot move higher. For [A,B,C], moving C removes index 2 and
                // re-adds at 1 to give [A,C,B].
                if (iIndex > 0) {
                    elementParent._vectorChildElements.removeElementAt(iIndex);
                    elementParent._vectorChildElements
                            .add(iIndex - 1, element);
                    bMoved = true;
                }
            }
        }

        return (bMoved);
    }

    /**
     * Move an element one position down among its siblings
     * 
     * @param element Element to reorder
     * @return True if the element moved
     */
    public static boolean moveElementLower(
            ScriptUIEditorModelElement element) {
        boolean bMoved = false;
        int iIndex = -1;
        ScriptUIEditorModelElement elementParent = null;

        if (element != null) {
            elementParent = element.getParent();
            if ((elementParent != null)
                    && (elementParent.getNumberOfChildElements() > 1)) {
                iIndex = elementParent._vectorChildElements.indexOf(element);
                // The last child cannot move lower. For [A,B,C], moving A removes index 0 and
                // re-adds at 1 to give [B,A,C].
                if (iIndex < elementParent.getNumberOfChildElements() - 1) {
                    elementParent._vectorChildElements.removeElementAt(iIndex);
                    elementParent._vectorChildElements
                            .add(iIndex + 1, element);
                    bMoved = true;
                }
            }
        }

        return (bMoved);
    }

    /**
     * Parse an XML tree to generate a model of UI elements
     * 
     * @param elementXmlFirst <code>ScriptUIEditorXmlElement</code> to keep
     *            track of the elements parsed
     * @throws Exception Thrown if a child element could not be parsed
     */
    public void parse(ScriptUIEditorXmlElement elementXmlFirst)
            throws Exception {
        ScriptUIEditorModelElement elementFirst = null;
        ScriptUIEditorModelException exception = null;
        int i = 0;
        int iNumberOfChildElements = 0;

        // Clear the children of this element
        this.removeAllChildElements();

        // Only a first element named <html> is parsed

        if (elementXmlFirst._strName.equals("html")) { //$NON-NLS-1$

            // If the <html> element is present, create it, add it to the
            // model, and parse the children of the <html> element

            elementFirst = new ScriptUIEditorModelElement(this, null, "html", //$NON-NLS-1$
                    ScriptUIEditor.HTML, elementXmlFirst._iLineNumberFirst,
                    elementXmlFirst._iLineNumberLast);

            iNumberOfChildElements = elementXmlFirst.getNumberOfChildElements();
            for (i = 0; i < iNumberOfChildElements; i++) {
                // Errors in one child do not stop the remaining children. Only the last one is
                // kept.
                try {
                    parseRecursive(this, elementFirst, elementXmlFirst
                            .getChildElementAt(i));
                } catch (ScriptUIEditorModelException ex) {
                    exception = ex;
                }
            }
            // html is attached even when a child failed, so the caller gets the partial model
            // along with the exception.
            this.addChildElement(elementFirst);
            elementFirst._elementParent = this;
        }

        if (exception != null) {
            throw (exception);
        }
    }

    /**
     * Parse an XML tree to generate a model of UI elements
     * 
     * @param model <code>ScriptUIEditorModel</code>
     * @param elementParent <code>ScriptUIEditorModelElement</code> parent
     * @param elementXml <code>ScriptUIEditorXmlElement</code> to parse
     */
    private void parseRecursive(ScriptUIEditorModel model,
            ScriptUIEditorModelElement elementParent,
            ScriptUIEditorXmlElement elementXml)
            throws ScriptUIEditorModelException {
        int i = 0;
        int iNumberOfChildElements = 0;
        int iSize = 0;
        ScriptUIEditorModelAttribute attribute = null;
        ScriptUIEditorModelElement element = null;
        ScriptUIEditorModelException exception = null;
        ScriptUIEditorXmlAttribute attributeXml = null;
        String strInputType = null;
        String strValue = null;

        // A comment directly inside a script is copied into the script's text attribute and
        // creates no element of its own, so it has no children to parse.
        if (elementXml._strName.equals("#comment")) { //$NON-NLS-1$
            // <SCRIPT type="text/javascript"> <!-- comment... --> </SCRIPT>
            if (elementParent._iType == ScriptUIEditor.SCRIPT) {
                attribute = elementParent
                        .getAttribute("#text"); //$NON-NLS-1$
                if (attribute != null) {
                    attributeXml = elementXml
                            .getAttribute("text"); //$NON-NLS-1$
                    if (attributeXml != null) {
                        attribute._strName = "#text"; //$NON-NLS-1$
                        attribute._strValue = attributeXml._strValue;
                        attribute._strFilename = attributeXml._strFilename;
                        attribute._iLineNumber = attributeXml._iLineNumber;
                        attribute._iColumnNumber = attributeXml._iColumnNumber;
                    }
                }
            } else {
                element = new ScriptUIEditorModelElement(model, elementParent,
                        ScriptStrings.getString("S_comment"), //$NON-NLS-1$
                        ScriptUIEditor.COMMENT, elementXml._iLineNumberFirst,
                        elementXml._iLineNumberLast);
                addAttributeToElement(element, "#text", elementXml, "text", //$NON-NLS-1$ //$NON-NLS-2$
                        ""); //$NON-NLS-1$
            }
        } else if (elementXml._strName.equals("#text")) { //$NON-NLS-1$
            // Text inside a label or script is merged into that element's #text, trimmed. Text
            // anywhere else becomes a new label element.
            if ((elementParent._iType != ScriptUIEditor.LABEL)
                    && (elementParent._iType != ScriptUIEditor.SCRIPT)) {
                element = new ScriptUIEditorModelElement(model, elementParent,
                        "label", ScriptUIEditor.LABEL, //$NON-NLS-1$
                        elementXml._iLineNumberFirst, elementXml
                                ._iLineNumberLast);
                addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "#text", elementXml, "text", //$NON-NLS-1$ //$NON-NLS-2$
                        ""); //$NON-NLS-1$
            } else {
                attribute = elementParent
                        .getAttribute("#text"); //$NON-NLS-1$
                if (attribute != null) {
                    attributeXml = elementXml
                            .getAttribute("text"); //$NON-NLS-1$
                    if (attributeXml != null) {
                        attribute._strName = "#text"; //$NON-NLS-1$
                        attribute._strValue = attributeXml._strValue.trim();
                        attribute._strFilename = attributeXml._strFilename;
                        attribute._iLineNumber = attributeXml._iLineNumber;
                        attribute._iColumnNumber = attributeXml._iColumnNumber;
                    }
                }
            }
        } else if (elementXml._strName.equals("body")) { //$NON-NLS-1$

            // If the <body> element is encountered, add the <body> element,
            // which might contain other elements as children

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.BODY, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onload", elementXml, "onload", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onunload", elementXml, "onunload", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("br")) { //$NON-NLS-1$

            // If the <br> element is encountered, add the <br> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.BREAK, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
        } else if (elementXml._strName.equals("button")) { //$NON-NLS-1$

            // If the <button> element is encountered, add the <button> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    "input", ScriptUIEditor.BUTTON, elementXml //$NON-NLS-1$
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onclick", elementXml, "onclick", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "value", elementXml, "value", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("fieldset")) { //$NON-NLS-1$

            // If the <fieldset> element is encountered, add the <fieldset>
            // element, which might contain other elements as children

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.FIELDSET, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "title", elementXml, "title", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("form")) { //$NON-NLS-1$

            // If the <form> element is encountered, add the <form> element,
            // which might contain other elements as children

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.FORM, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "title", elementXml, "title", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onreset", elementXml, "onreset", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onsubmit", elementXml, "onsubmit", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("head")) { //$NON-NLS-1$

            // If the <head> element is encountered, add the <head> element,
            // which might contain other elements as children

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.HEAD, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
        } else if (elementXml._strName.equals("hr")) { //$NON-NLS-1$

            // If the <hr> element is encountered, add the <hr> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.HORZRULE, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
        } else if (elementXml._strName.equals("img")) { //$NON-NLS-1$

            // If the <img> element is encountered, add the <img> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.IMG, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "src", elementXml, "src", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("input")) { //$NON-NLS-1$

            // An input with no type attribute is treated as a text input (TEXTFIELD).
            strInputType = elementXml.getAttributeValue("type"); //$NON-NLS-1$

            if (strInputType == null) {

                // If the <input> element without any type attribute is
                // encountered, add the <input> element

                element = new ScriptUIEditorModelElement(model, elementParent,
                        "input", ScriptUIEditor.TEXTFIELD, elementXml //$NON-NLS-1$
                                ._iLineNumberFirst, elementXml
                                ._iLineNumberLast);
                addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onblur", elementXml, "onblur", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onchange", elementXml,
                        "onchange", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onfocus", elementXml,
                        "onfocus", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onkeypress", elementXml,
                        "onkeypress", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "value", elementXml, "value", ""); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (strInputType.equals("button")) { //$NON-NLS-1$

                // If the <input> element of type button is encountered, add
                // the <input> element

                element = new ScriptUIEditorModelElement(model, elementParent,
                        "input", ScriptUIEditor.BUTTON, elementXml._iLineNumberFirst, //$NON-NLS-1$
                        elementXml._iLineNumberLast);
                addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onclick", elementXml, "onclick", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "value", elementXml, "value", ""); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (strInputType.equals("checkbox")) { //$NON-NLS-1$

                // If the <input> element of type checkbox is encountered, add
                // the <input> element

                element = new ScriptUIEditorModelElement(model, elementParent,
                        "input", ScriptUIEditor.CHECK, elementXml //$NON-NLS-1$
                                ._iLineNumberFirst, elementXml
                                ._iLineNumberLast);
                addAttributeToElement(element, "checked", elementXml, "checked", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onclick", elementXml, "onclick", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "value", elementXml, "value", ""); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (strInputType.equals("hidden")) { //$NON-NLS-1$

                // If the <input> element of type hidden is encountered, add
                // the <input> element

                element = new ScriptUIEditorModelElement(model, elementParent,
                        "input", ScriptUIEditor.TEXTFIELDHIDDEN, elementXml //$NON-NLS-1$
                                ._iLineNumberFirst, elementXml
                                ._iLineNumberLast);
                addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "value", elementXml, "value", ""); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (strInputType.equals("radio")) { //$NON-NLS-1$

                // If the <input> element of type radio is encountered, add
                // the <input> element

                element = new ScriptUIEditorModelElement(model, elementParent,
                        "input", ScriptUIEditor.RADIO, elementXml //$NON-NLS-1$
                                ._iLineNumberFirst, elementXml
                                ._iLineNumberLast);
                addAttributeToElement(element, "checked", elementXml, "checked", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onclick", elementXml, "onclick", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "value", elementXml, "value", ""); //$NON-NLS-1$ //$NON-NLS-2$
            } else if (strInputType.equals("text")) { //$NON-NLS-1$

                // If the <input> element of type text is encountered, add
                // the <input> element

                element = new ScriptUIEditorModelElement(model, elementParent,
                        "input", ScriptUIEditor.TEXTFIELD, elementXml //$NON-NLS-1$
                                ._iLineNumberFirst, elementXml
                                ._iLineNumberLast);
                addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onblur", elementXml, "onblur", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onchange", elementXml,
                        "onchange", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onfocus", elementXml, "onfocus", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "onkeypress", elementXml,
                        "onkeypress", ""); //$NON-NLS-1$ //$NON-NLS-2$
                addAttributeToElement(element, "value", elementXml, "value", ""); //$NON-NLS-1$ //$NON-NLS-2$
            } else {
                // An unknown input type still yields a text input, which is attached and parsed as
                // usual. The exception is raised only after its children are done.
                element = new ScriptUIEditorModelElement(model, elementParent,
                        "input", ScriptUIEditor.TEXTFIELD, elementXml //$NON-NLS-1$
                                ._iLineNumberFirst, elementXml
                                ._iLineNumberLast);
                exception = new ScriptUIEditorModelException(
                        ScriptStrings.getString("S_Unknown_input_type") + ": " + strInputType); //$NON-NLS-1$ //$NON-NLS-2$
            }
        } else if (elementXml._strName.equals("label")) { //$NON-NLS-1$

            // If the <label> element is encountered, add the <label> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.LABEL, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "#text", elementXml, "text", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("meta")) { //$NON-NLS-1$

            // If the <meta> element is encountered, add the <meta> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.META, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "http-equiv", elementXml, "http-equiv", //$NON-NLS-1$ //$NON-NLS-2$
                    "Content-Script-Type"); //$NON-NLS-1$
            addAttributeToElement(element, "content", elementXml, "content", //$NON-NLS-1$ //$NON-NLS-2$
                    "text/javascript"); //$NON-NLS-1$
        } else if (elementXml._strName.equals("select")) { //$NON-NLS-1$

            // If the <select> element is encountered, add the <select> element

            strValue = elementXml.getAttributeValue("size"); //$NON-NLS-1$

            // A size that does not parse as an integer falls back to the plain select (COMBO). For
            // example, "4" gives LIST, while "1", "0" or "abc" give COMBO.
            try {
                iSize = new Integer(strValue).intValue();
                if (iSize > 1) {
                    element = new ScriptUIEditorModelElement(model,
                            elementParent, elementXml._strName,
                            ScriptUIEditor.LIST, elementXml
                                    ._iLineNumberFirst, elementXml
                                    ._iLineNumberLast);
                } else {
                    element = new ScriptUIEditorModelElement(model,
                            elementParent, elementXml._strName,
                            ScriptUIEditor.COMBO, elementXml
                                    ._iLineNumberFirst, elementXml
                                    ._iLineNumberLast);
                }
            } catch (Exception e) {
                element = new ScriptUIEditorModelElement(model, elementParent,
                        elementXml._strName, ScriptUIEditor.COMBO, elementXml
                                ._iLineNumberFirst, elementXml
                                ._iLineNumberLast);
            }
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onchange", elementXml, "onchange", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("script")) { //$NON-NLS-1$

            // If the <script> element is encountered, add the <script>
            // element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.SCRIPT, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "#text", elementXml, "text", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "type", elementXml, "type", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("table")) { //$NON-NLS-1$

            // If the <table> element is encountered, add the <table> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.TABLE, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("td")) { //$NON-NLS-1$

            // If the <td> element is encountered, add the <td> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.TABLEDATA, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            addAttributeToElement(element, "colspan", elementXml, "colspan", "1"); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "rowspan", elementXml, "rowspan", "1"); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("th")) { //$NON-NLS-1$

            // If the <th> element is encountered, add the <th> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.TABLEHEADING, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
            // A th in a row (TABLEROW) marks the table holding that row as a TABLE, so later
            // isMoveValid checks on that table apply the table rules.
            if (elementParent._iType == ScriptUIEditor.TABLEROW) {
                elementParent._elementParent._iType = ScriptUIEditor.TABLE;
            }
        } else if (elementXml._strName.equals("textarea")) { //$NON-NLS-1$

            // If the <textarea> element is encountered, add the <textarea>
            // element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.TEXTAREA, elementXml._iLineNumberFirst, //$NON-NLS-1$
                    elementXml._iLineNumberLast);
            addAttributeToElement(element, "id", elementXml, "id", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onblur", elementXml, "onblur", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onchange", elementXml, "onchange", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onfocus", elementXml, "onfocus", ""); //$NON-NLS-1$ //$NON-NLS-2$
            addAttributeToElement(element, "onkeypress", elementXml,
                    "onkeypress", ""); //$NON-NLS-1$ //$NON-NLS-2$
        } else if (elementXml._strName.equals("tr")) { //$NON-NLS-1$

            // If the <tr> element is encountered, add the <tr> element

            element = new ScriptUIEditorModelElement(model, elementParent,
                    elementXml._strName, ScriptUIEditor.TABLEROW, elementXml
                            ._iLineNumberFirst, elementXml
                            ._iLineNumberLast);
        } else {
            // An unrecognised name creates no element, so the children of that XML element are
            // skipped entirely.
            exception = new ScriptUIEditorModelException(
                    ScriptStrings.getString("S_Invalid_element_name") + ": " //$NON-NLS-1$
                            + elementXml._strName);
        }

        // If an element was added, recursively parse its children

        if (element != null) {
            if (elementParent != null) {
                elementParent.addChildElement(element);
            }
            iNumberOfChildElements = elementXml.getNumberOfChildElements();
            for (i = 0; i < iNumberOfChildElements; i++) {
                try {
                    parseRecursive(model, element, elementXml
                            .getChildElementAt(i));
                } catch (ScriptUIEditorModelException ex) {
                    exception = ex;
                }
            }
        }

        if (exception != null) {
            throw (exception);
        }
    }

    /**
     * The root prints nothing of its own. It passes the buffer, line counter and indentation
     * unchanged to each child in order.
     */
    public void printElementString(StringBuffer strb, ScriptUIEditorModelElement.IntBuffer intbLineNumber, int iIndentation) {

        // Recursively print each child element

        if ((super._vectorChildElements != null)
                && (super._vectorChildElements.size() > 0)) {
            for (int i = 0; i < super._vectorChildElements.size(); i++) {
                ((ScriptUIEditorModelElement) super._vectorChildElements
                        .elementAt(i)).printElementString(strb,
                        intbLineNumber, iIndentation);
            }
        }
    }
}
