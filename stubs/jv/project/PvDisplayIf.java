// Stand-in for JavaView's jv.project.PvDisplayIf: a 3D display, with only the members this project calls.
package jv.project;

import java.awt.event.KeyListener;

import jv.geom.PgElementSet;
import jv.viewer.PvCamera;

public interface PvDisplayIf {
	void addGeometry(PgElementSet geom);
	void removeGeometry(PgElementSet geom);
	PgElementSet[] getGeometries();
	PvCamera getCamera();
	void setMajorMode(int mode);
	int getMajorMode();
	boolean update(Object event);
	void addKeyListener(KeyListener listener);
}
