// Stand-in for JavaView's jv.vecmath.PdVector: a 3D vector, with only the members this project calls.
package jv.vecmath;

public class PdVector {
	public double[] m_data;

	public PdVector(double x, double y, double z) {
		m_data = new double[] {x, y, z};
	}

	public int getSize() {
		return m_data.length;
	}

	public void set(double x, double y, double z) {
		m_data[0] = x;
		m_data[1] = y;
		m_data[2] = z;
	}

	public static double dot(PdVector u, PdVector v) {
		return u.m_data[0]*v.m_data[0] + u.m_data[1]*v.m_data[1] + u.m_data[2]*v.m_data[2];
	}

	public static PdVector crossNew(PdVector u, PdVector v) {
		double[] a = u.m_data, b = v.m_data;
		return new PdVector(a[1]*b[2] - a[2]*b[1], a[2]*b[0] - a[0]*b[2], a[0]*b[1] - a[1]*b[0]);
	}
}
