// Stand-in for JavaView's jv.geom.PgElementSet: a surface of vertices and quad elements, with its
// look (flags, colours, sizes) and texture image, holding only what this project sets and reads.
// Nothing renders it.
package jv.geom;

import java.awt.Color;
import java.awt.Image;
import java.util.Arrays;

import jv.vecmath.PdVector;

public class PgElementSet {
	private PdVector[] vertices = new PdVector[0];
	private int[][] elements = new int[0][];
	private PdVector[] elementNormals, vertexNormals;
	private boolean transparent, edges, elements_ = true, boundaries, showVertices, elementColors,
			smoothColors, smoothLighting, backColors, visible = true;
	private double transparency, edgeSize, bndSize;
	private Color elementColor, edgeColor, bndColor;
	private Image texture;

	/**
	 * The vertex dimension passed here is ignored in this stub, where every vertex is a
	 * three-component PdVector; JavaView's constructor uses this argument as the dimension of the
	 * set's vertices.
	 */
	public PgElementSet(int dimOfVertices) {
	}

	public void setNumVertices(int n) {
		vertices = Arrays.copyOf(vertices, n);
	}

	public int getNumVertices() {
		return vertices.length;
	}

	public void setNumElements(int n) {
		elements = Arrays.copyOf(elements, n);
	}

	public void setVertex(int i, double x, double y, double z) {
		vertices[i] = new PdVector(x, y, z);
	}

	public void setVertex(int i, PdVector v) {
		setVertex(i, v.m_data[0], v.m_data[1], v.m_data[2]);
	}

	public PdVector getVertex(int i) {
		return vertices[i];
	}

	/** Joins a grid of numU x numV vertices, vertex i*numV+j at (i,j), into quads. */
	public void makeQuadrConn(int numU, int numV) {
		elements = new int[(numU-1)*(numV-1)][];
		for (int i=0, e=0; i<numU-1; i++)
			for (int j=0; j<numV-1; j++)
				elements[e++] = new int[] {i*numV+j, (i+1)*numV+j, (i+1)*numV+j+1, i*numV+j+1};
	}

	public void computePlane(int numU, int numV, double uMin, double vMin, double uMax, double vMax) {
		setNumVertices(numU*numV);
		for (int i=0; i<numU; i++)
			for (int j=0; j<numV; j++)
				setVertex(i*numV+j, uMin+(uMax-uMin)*i/(numU-1), vMin+(vMax-vMin)*j/(numV-1), 0);
		makeQuadrConn(numU, numV);
	}

	public void computeSphere(int numU, int numV, double radius) {
		setNumVertices(numU*numV);
		for (int i=0; i<numU; i++)
			for (int j=0; j<numV; j++) {
				double theta = Math.PI*i/(numU-1), phi = 2*Math.PI*j/(numV-1);
				setVertex(i*numV+j, radius*Math.sin(theta)*Math.cos(phi),
						radius*Math.sin(theta)*Math.sin(phi), radius*Math.cos(theta));
			}
		makeQuadrConn(numU, numV);
	}

	public void translate(PdVector t) {
		for (PdVector v : vertices)
			v.set(v.m_data[0]+t.m_data[0], v.m_data[1]+t.m_data[1], v.m_data[2]+t.m_data[2]);
	}

	public void makeElementNormals() {
		elementNormals = new PdVector[elements.length];
		for (int e=0; e<elements.length; e++) {
			double[] a = vertices[elements[e][0]].m_data, b = vertices[elements[e][1]].m_data,
					c = vertices[elements[e][2]].m_data;
			PdVector n = PdVector.crossNew(new PdVector(b[0]-a[0], b[1]-a[1], b[2]-a[2]),
					new PdVector(c[0]-a[0], c[1]-a[1], c[2]-a[2]));
			elementNormals[e] = unit(n);
		}
	}

	/** Each vertex normal is the mean of the normals of the elements around it. */
	public void makeVertexNormals() {
		vertexNormals = new PdVector[vertices.length];
		for (int i=0; i<vertices.length; i++)
			vertexNormals[i] = new PdVector(0, 0, 0);
		for (int e=0; e<elements.length; e++)
			for (int i : elements[e]) {
				double[] s = vertexNormals[i].m_data, n = elementNormals[e].m_data;
				vertexNormals[i].set(s[0]+n[0], s[1]+n[1], s[2]+n[2]);
			}
		for (int i=0; i<vertices.length; i++)
			vertexNormals[i] = unit(vertexNormals[i]);
	}

	private static PdVector unit(PdVector v) {
		double n = Math.sqrt(PdVector.dot(v, v));
		return n == 0 ? v : new PdVector(v.m_data[0]/n, v.m_data[1]/n, v.m_data[2]/n);
	}

	/** Closes the surface at its seams: elements use one vertex wherever several coincide. */
	public void close() {
		for (int[] element : elements)
			for (int k=0; k<element.length; k++)
				for (int j=0; j<element[k]; j++)
					if (Arrays.equals(vertices[j].m_data, vertices[element[k]].m_data)) {
						element[k] = j;
						break;
					}
	}

	public void showTransparency(boolean flag) { transparent = flag; }
	public void setTransparency(double value) { transparency = value; }
	public void showEdges(boolean flag) { edges = flag; }
	public boolean isShowingEdges() { return edges; }
	public void showElements(boolean flag) { elements_ = flag; }
	public boolean isShowingElements() { return elements_; }
	public void showBoundaries(boolean flag) { boundaries = flag; }
	public boolean isShowingBoundaries() { return boundaries; }
	public void showVertices(boolean flag) { showVertices = flag; }
	public void showElementColors(boolean flag) { elementColors = flag; }
	public void showSmoothElementColors(boolean flag) { smoothColors = flag; }
	public void showSmoothLighting(boolean flag) { smoothLighting = flag; }
	public void showElementBackColors(boolean flag) { backColors = flag; }
	public void setGlobalElementColor(Color color) { elementColor = color; }
	public Color getGlobalElementColor() { return elementColor; }
	public void setGlobalEdgeColor(Color color) { edgeColor = color; }
	public void setGlobalEdgeSize(double size) { edgeSize = size; }
	public void setGlobalBndColor(Color color) { bndColor = color; }
	public void setGlobalBndSize(double size) { bndSize = size; }
	public void setVisible(boolean flag) { visible = flag; }
	public boolean isVisible() { return visible; }
	public void setTextureImage(Image image) { texture = image; }
	public Image getTextureImage() { return texture; }
	public void removeTexture() { texture = null; }

	/** JavaView would redraw the displays that show this geometry; the stand-in draws none. */
	public boolean update(Object event) {
		return true;
	}
}
