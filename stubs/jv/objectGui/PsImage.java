// Stand-in for JavaView's jv.objectGui.PsImage: an image read from a file path.
package jv.objectGui;

import javax.swing.ImageIcon;

public class PsImage extends ImageIcon {
	private static final long serialVersionUID = 1L;

	public PsImage(String path) {
		super(path);
	}
}
