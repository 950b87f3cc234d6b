package org.eclipse.scripting.adapters.javascript;

import org.eclipse.scripting.internal.ScriptEngineException;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.ContextFactory;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.ScriptableObject;

/**
 * The JavaScript engine that ScriptManager loads by name and calls by reflection. It runs
 * scripts on Rhino in one top-level scope per engine, so declared beans and the functions and
 * variables of one script stay visible to the scripts evaluated after it. initialize must be
 * called before use.
 */
public class ScriptEngineJavaScript
{
	/** The shared top-level scope; null until initialize. */
	protected ScriptableObject _scope = null;

	/**
	 * Makes contexts that hand whole numbers to Java as Integer or Long, so that for example
	 * toolkit.print(2) prints "2" and not "2.0".
	 */
	protected static ContextFactory _contextFactory = new ContextFactory()
	{
		protected boolean hasFeature(Context context, int iFeature)
		{
			if (iFeature == Context.FEATURE_INTEGER_WITHOUT_DECIMAL_PLACE)
			{
				return true;
			}
			return super.hasFeature(context, iFeature);
		}
	};

	/**
	 * Enters a Rhino context on the calling thread, set up for this engine.
	 * @return Context The context, to be left with Context.exit().
	 */
	protected Context enter()
	{
		Context context = _contextFactory.enterContext();
		context.setLanguageVersion(Context.VERSION_ES6);
		context.setOptimizationLevel(-1);
		// Java strings and numbers returned to scripts act as JavaScript values.
		context.getWrapFactory().setJavaPrimitiveWrap(false);
		return context;
	}

	/**
	 * Creates the top-level scope with the standard objects, the Java packages and
	 * importPackage / importClass.
	 */
	public void initialize()
	{
		Context context = enter();
		try
		{
			_scope = new ImporterTopLevel(context);
		}
		finally
		{
			Context.exit();
		}
	}

	/**
	 * Evaluates a script in the top-level scope.
	 * @param strFilename The file the script comes from, used in messages.
	 * @param integerLine The zero based line of the script's first line in that file.
	 * @param integerColumn The zero based column; unused.
	 * @param objText The script text.
	 * @throws ScriptEngineException for a syntax or runtime error, its message naming the
	 * file and the one based line, and the line's text when Rhino knows it.
	 */
	public void eval(String strFilename, Integer integerLine, Integer integerColumn, Object objText)
		throws ScriptEngineException
	{
		if (objText == null)
		{
			return;
		}
		Context context = enter();
		try
		{
			int iLine = integerLine != null ? integerLine.intValue() + 1 : 1;
			context.evaluateString(_scope, objText.toString(), strFilename, iLine, null);
		}
		catch (RhinoException ex)
		{
			// Covers EcmaError, EvaluatorException, JavaScriptException and WrappedException;
			// the message reads "details (file#line)", then, for a syntax error, the line's text.
			String strMessage = ex.getMessage();
			if (ex.lineSource() != null)
			{
				strMessage = strMessage + "\n" + ex.lineSource();
			}
			throw new ScriptEngineException(strMessage);
		}
		finally
		{
			Context.exit();
		}
	}

	/**
	 * Declares a global of the scope; Java objects are wrapped so scripts can call them.
	 * @param strName The name of the global.
	 * @param objBean The value; it stays until undeclared or declared again.
	 */
	public void declareBean(String strName, Object objBean)
	{
		Context context = enter();
		try
		{
			ScriptableObject.putProperty(_scope, strName, Context.javaToJS(objBean, _scope, context));
		}
		finally
		{
			Context.exit();
		}
	}

	/**
	 * Removes a global of the scope.
	 * @param strName The name of the global.
	 */
	public void undeclareBean(String strName)
	{
		ScriptableObject.deleteProperty(_scope, strName);
	}
}
