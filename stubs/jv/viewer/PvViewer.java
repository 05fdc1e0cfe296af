// Stand-in for JavaView's jv.viewer.PvViewer: it holds the applet's project, and starts and stops it.
package jv.viewer;

import java.applet.Applet;
import java.awt.Frame;

import jv.project.PjProject;

public class PvViewer {
	private PjProject project;

	public PvViewer(Applet applet, Frame frame) {
	}

	public void addProject(PjProject p) {
		project = p;
	}

	public void selectProject(PjProject p) {
		project = p;
	}

	/** JavaView shows one of its control panels here; the stand-in has none. */
	public void showPanel(int panel) {
	}

	public void start() {
		project.start();
	}

	public void stop() {
		project.stop();
	}

	public void destroy() {
		project = null;
	}
}
