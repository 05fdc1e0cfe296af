// Stand-in for JavaView's jv.project.PjProject: the base of a project that a PvViewer holds and starts.
package jv.project;

public class PjProject {
	public PjProject(String name) {
	}

	public void init() {
	}

	public void start() {
	}

	public void stop() {
	}

	public boolean update(Object event) {
		return true;
	}
}
