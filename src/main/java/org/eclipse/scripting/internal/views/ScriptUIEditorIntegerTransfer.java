package org.eclipse.scripting.internal.views;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

/**
 * Carries one Integer in a drag and drop, as four bytes, high byte first. The Outline uses it to
 * move an element named by its hash value.
 */
public class ScriptUIEditorIntegerTransfer extends ByteArrayTransfer {
	protected static final String STRING_TYPE_NAME = "org.eclipse.scripting.internal.views.ScriptUIEditorIntegerTransfer"; //$NON-NLS-1$
	protected static final int TYPE_ID = registerType(STRING_TYPE_NAME);
	protected static ScriptUIEditorIntegerTransfer _instance = new ScriptUIEditorIntegerTransfer();

	protected ScriptUIEditorIntegerTransfer() {
	}

	/**
	 * Returns the one instance.
	 */
	public static ScriptUIEditorIntegerTransfer getInstance() {
		return _instance;
	}

	protected int[] getTypeIds() {
		return new int[] { TYPE_ID };
	}

	protected String[] getTypeNames() {
		return new String[] { STRING_TYPE_NAME };
	}

	/**
	 * Anything but an Integer is not converted.
	 */
	protected void javaToNative(Object object, TransferData transferData) {
		if (!(object instanceof Integer))
			return;
		int iValue = ((Integer)object).intValue();
		byte[] abValue = new byte[] { (byte)(iValue >> 24), (byte)(iValue >> 16), (byte)(iValue >> 8), (byte)iValue };
		super.javaToNative(abValue, transferData);
	}

	protected Object nativeToJava(TransferData transferData) {
		byte[] abValue = (byte[])super.nativeToJava(transferData);
		if (abValue == null || abValue.length < 4)
			return null;
		int iValue = ((abValue[0] & 0xff) << 24) | ((abValue[1] & 0xff) << 16) | ((abValue[2] & 0xff) << 8) | (abValue[3] & 0xff);
		return new Integer(iValue);
	}
}
