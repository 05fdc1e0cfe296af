// Stand-in for JavaView's jv.object.PsPanel: a plain Swing container.
package jv.object;

import javax.swing.JPanel;

public class PsPanel extends JPanel {
	private static final long serialVersionUID = 1L;
}
