// Stand-in for JavaView's 3D display: a plain Swing component that holds the geometries, the camera
// and the major mode it is handed. It has no renderer: it draws only its background and never picks.
package jv.viewer;

import java.awt.Dimension;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JPanel;

import jv.geom.PgElementSet;
import jv.project.PvDisplayIf;

public class PvDisplay extends JPanel implements PvDisplayIf {
	private static final long serialVersionUID = 1L;
	private final Set<PgElementSet> geometries = new LinkedHashSet<>();
	private final PvCamera camera = new PvCamera();
	private int majorMode;

	public PvDisplay() {
		setPreferredSize(new Dimension(200, 200));
	}

	public void addGeometry(PgElementSet geom) { geometries.add(geom); }
	public void removeGeometry(PgElementSet geom) { geometries.remove(geom); }
	public PgElementSet[] getGeometries() { return geometries.toArray(new PgElementSet[0]); }
	public PvCamera getCamera() { return camera; }
	public void setMajorMode(int mode) { majorMode = mode; }
	public int getMajorMode() { return majorMode; }

	public boolean update(Object event) {
		repaint();
		return true;
	}
}
