package org.eclipse.scripting.internal.uirenderer;

import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.Image;

/**
 * A preference node is a default implementation of a traversable tree node that
 * can have a preference page as its value. Each preference node has a label,
 * and image and a pointer to a preference page.
 * Optionally, a preference node may have sub preference nodes from its superclass.
 */
public class ScriptPreferenceNode extends ScriptDefaultContributionNode implements
		IScriptPreferenceNode {

	/**
	 * <code>fLabel</code> is used for displaying in the tree control
	 */
	private String fLabel;

	/**
	 * Only the constructor that takes a descriptor sets this. getImage builds the image from it
	 * once, and release disposes that image.
	 */
	private ImageDescriptor imageDescriptor;

	private Image image;

	/**
	 * <code>fClassname</code> the classname of the preference page to be used with this node.
	 */
	private String fClassname;

	/**
	 * <code>fLoader</code> the loader to use to load the class of the associated preference page
	 */
	private ClassLoader fLoader;

	/**
	 * <code>fPage</code> the preference page for this node
	 */
	private IPreferencePage fPage;

	/**
	 * Create a new <code>ScriptPreferenceNode</code> with id <code>id</code>
	 * and with <code>label</code> being used for display.
	 */
	public ScriptPreferenceNode(String id, String label, String className,
			ClassLoader loader) {
		super(id);
		init(label, className, loader);
	}

	/**
	 * Create a new <code>ScriptPreferenceNode</code> with id <code>id</code>
	 * and with <code>label</code> being used for display and image to the image which can
	 * be created from <code>imageDescriptor</code>.
	 */
	public ScriptPreferenceNode(String id, String label,
			ImageDescriptor imageDescriptor, String className, ClassLoader loader) {
		super(id);
		init(label, className, loader);
		this.imageDescriptor = imageDescriptor;
	}

	/**
	 * Create a new <code>ScriptPreferenceNode</code> with id <code>id</code>
	 * backed by the given preference page.
	 */
	public ScriptPreferenceNode(String id, IPreferencePage preferencePage) {
		super(id);
		fPage= preferencePage;
	}

	/**
	 * Factory method to create instances of the given class name
	 */
	private Object createObject(Class check, String className,
			ClassLoader loader) {
		// Without a class name, the name of check itself is loaded.
		if (className == null)
			className = check.getName();
		Class clazz = null;
		try {
			// A supplied loader is preferred, so classes visible only to it can be found.
			// Otherwise Class.forName resolves the name.
			if (loader != null)
				clazz = loader.loadClass(className);
			else
				clazz = Class.forName(className);
			if (clazz != null) {
				Object object = clazz.newInstance();
				if (object != null) {
					// A mismatched type is printed and ends in the null return below, like a load
					// failure.
					if (!check.isInstance(object)) {
						System.out
								.println("Utilities.createObject: object not instance of "
										+ check.getName());
						return null;
					}
				} else {
					System.out
							.println("Utilities.createObject: newinstance returns null");
				}
				return object;
			} else {
				System.out.println("Utilities.createObject: can't find "
						+ className);
			}
		} catch (ClassNotFoundException e) {
			// Load and instantiation failures are printed to standard output, not thrown. Each of
			// them ends in the null return below.
			System.out.println("Utilities.createObject: class not found "
					+ className);
		} catch (InstantiationException e) {
			System.out
					.println("Utilities.createObject: got InstantiationException");
		} catch (IllegalAccessException e) {
			System.out
					.println("Utilities.createObject: got IllegalAccessException");
		} catch (NoSuchMethodError e) {
			System.out.println("Utilities.createObject: got NoSuchMethodError");
		}
		return null;
	}
	/*
	 * (non-Javadoc)
	 * Method declared on IScriptPreferenceNode.
	 */
	public Image getImage() {
		// The image is made at most once, on first request, and this node owns it until release.
		if (image == null && imageDescriptor != null)
			image = imageDescriptor.createImage();
		return image;
	}
	/*
	 * (non-Javadoc)
	 * Method declared on IScriptPreferenceNode.
	 */
	public String getLabel() {
		// Once a page exists its title wins over the stored label. A node built from a page
		// instance has no label of its own.
		if (fPage != null)
			return fPage.getTitle();
		return fLabel;
	}
	/*
	 * (non-Javadoc)
	 * Method declared on IScriptPreferenceNode.
	 */
	public IPreferencePage getPreferencePage() {
		if (fPage != null) {
			return fPage;
		}
		// The new page is kept in fPage, so reflection runs once per node until release. The page
		// then gets this node's label as its title and, when an image could be made, the
		// descriptor.
		fPage = (IPreferencePage) createObject(IPreferencePage.class, fClassname, fLoader);
		// A page that could not be made is answered as null.
		if (fPage == null)
			return null;
		
		// set image and title of page
		if (getImage() != null)
			fPage.setImageDescriptor(imageDescriptor);
		fPage.setTitle(fLabel);
		return fPage;
	}

	/*
	 * Initialize the preference node with the class name. The class is used to create a new instance of the
	 * <code>IPreferencePage</code> class
	 */
	private void init(String label, String className, ClassLoader loader) {
		fLabel = label;
		fClassname = className;
		fLoader = loader;
	}
	/*
	 * (non-Javadoc)
	 * Method declared on IScriptPreferenceNode
	 */
	public boolean isPageCreated() {
		// True once a page was passed in or created, and false again after release unless it was
		// passed in.
		if (fPage != null)
			return true;
		return false;
	}
	/*
	 * (non-Javadoc)
	 * Method declared on IScriptPreferenceNode
	 */
	public void release() {
		// The page is dropped but not disposed here. The next getPreferencePage call creates a new
		// one through createObject. A node built from a page instance has no class name to make
		// one from, so it keeps its page.
		if (fClassname != null)
			fPage= null;
		if (image != null) {
			// Only the Image is disposed. The descriptor is kept, so a later getImage makes a
			// fresh image.
			image.dispose();
			image= null;
		}
	}
}
