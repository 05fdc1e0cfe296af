// Stand-in for JavaView's jv.object.PsPanel: a plain heavyweight AWT container,
// which paints itself and its children when its window is uncovered.
package jv.object;

import java.awt.Panel;

public class PsPanel extends Panel {
	private static final long serialVersionUID = 1L;
}
