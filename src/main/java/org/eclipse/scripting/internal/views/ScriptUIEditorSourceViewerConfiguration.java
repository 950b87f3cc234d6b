package org.eclipse.scripting.internal.views;

import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextAttribute;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.rules.IRule;
import org.eclipse.jface.text.rules.MultiLineRule;
import org.eclipse.jface.text.rules.RuleBasedScanner;
import org.eclipse.jface.text.rules.Token;
import org.eclipse.jface.text.rules.WhitespaceRule;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.swt.graphics.RGB;

/**
 * Colours the UI editor's XML source: comments, tags and the text between them. It takes the
 * colour provider of the editor connected to ScriptUIEditorEnvironment just before.
 */
public class ScriptUIEditorSourceViewerConfiguration extends SourceViewerConfiguration {
	protected ScriptUIEditorColorProvider _colorProvider = ScriptUIEditorEnvironment.getColorProvider();

	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		RuleBasedScanner scanner = new RuleBasedScanner();
		// The comment rule comes first, so "<!--" is not taken for a tag.
		scanner.setRules(new IRule[] {
			new MultiLineRule("<!--", "-->", token(ScriptUIEditorColorProvider.RGB_COMMENT)), //$NON-NLS-1$ //$NON-NLS-2$
			new MultiLineRule("<", ">", token(ScriptUIEditorColorProvider.RGB_TAG)), //$NON-NLS-1$ //$NON-NLS-2$
			new WhitespaceRule(new ScriptUIEditorWhitespaceDetector()) });
		scanner.setDefaultReturnToken(token(ScriptUIEditorColorProvider.RGB_DEFAULT));
		PresentationReconciler reconciler = new PresentationReconciler();
		DefaultDamagerRepairer damagerRepairer = new DefaultDamagerRepairer(scanner);
		reconciler.setDamager(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(damagerRepairer, IDocument.DEFAULT_CONTENT_TYPE);
		return reconciler;
	}

	protected Token token(RGB rgb) {
		return new Token(new TextAttribute(_colorProvider.getColor(rgb)));
	}
}
