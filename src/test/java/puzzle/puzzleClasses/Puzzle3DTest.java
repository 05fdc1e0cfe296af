/*
 * Checks the applet's 3D view against the 2D board: the 16 faces in `Puzzle3D.ciliDefs`, the glued
 * surfaces and their parts, the gluing animation, the camera, picking, and images, size and reset.
 * The applet is started once for the whole class, so every test reads and changes the same static
 * state of `AppletPuzzle`, `Puzzle2D` and `Puzzle3D`. Clicks and picks go through `naEDT`, and
 * `esperar` waits on conditions. Each test first clicks the surface or step it needs before it
 * checks shapes or the camera. The helpers check a state that holds after any move or image
 * change: faces show their tiles' images and highlight the movable ones.
 */
package puzzle.puzzleClasses;

import static org.junit.Assert.*;

import java.util.Arrays;

import javax.swing.JRadioButtonMenuItem;

import jv.geom.PgElementSet;
import jv.vecmath.PdVector;
import jv.viewer.PvCamera;

import org.junit.BeforeClass;
import org.junit.Test;

/** A vista 3D: as faces, as superfícies, a colagem, a câmara e a escolha. */
public class Puzzle3DTest extends Arranque {
	/**
	 * Tolerance for plane offsets, camera distances and view directions; vertices on surfaces are
	 * compared more loosely, within 1e-3.
	 */
	static final double eps = 1e-6;

	@BeforeClass
	public static void inicio() throws Exception {
		// Runs once before all tests; later tests inherit whatever surface, board and animation
		// value earlier ones left.
		arrancar(simples);
	}

	static void escolher(JRadioButtonMenuItem[] superficie) throws Exception {
		// Clicks element 0 of the given menu's items on the event thread.
		naEDT(() -> superficie[0].doClick());
	}

	static PvCamera camara() {
		return AppletPuzzle.puzzle3D.m_dispDef.getCamera();
	}

	/** Cada face mostra a imagem da placa que está na sua posição; a do espaço vazio, nenhuma. */
	static void facesMostramAsPlacas() {
		// Entry 0 of `Placas` is the empty space, so its face must carry no image; `assertSame`
		// demands the very `BImg` object, not an equal one.
		for (int k=0; k<Puzzle2D.Placas.length; k++)
			assertSame("placa " + k, k==0 ? null : AppletPuzzle.BImg[k], imagemNaFace(Puzzle2D.Placas[k]));
	}

	/** Só as faces das placas que o tabuleiro 2D deixa mover mostram a borda. */
	static void destacadasAsPlacasMoveis() {
		// Board positions beside the empty space, turned into face indices with `parOrdInd(c, 4,
		// 4)`; the loop then wants a boundary on exactly those faces among all 16.
		java.util.List<Integer> moveis = new java.util.ArrayList<>();
		for (int[] c : Func.Contig(Puzzle2D.Placas[0]))
			moveis.add(Metodos.parOrdInd(c, 4, 4));
		for (int i=0; i<16; i++)
			assertEquals(Dados.S + " " + i, moveis.contains(i), Puzzle3D.ciliDefs[i].isShowingBoundaries());
	}

	static void todosNoPlano() {
		// Fixes a plane from three points: the first and last vertex of face 0 and the first
		// vertex of the last face.
		PdVector a = Puzzle3D.ciliDefs[0].getVertex(0), b = Puzzle3D.ciliDefs[0].getVertex(Puzzle3D.numLines-1);
		PdVector c = Puzzle3D.ciliDefs[Puzzle3D.ciliDefs.length-1].getVertex(0);
		// Unit normal of that plane; each vertex's offset from `a` must have zero dot product with
		// it, within `eps`.
		PdVector n = Metodos.uni(Metodos.cross(Metodos.uv(a, b), Metodos.uv(a, c)));
		for (PgElementSet face : Puzzle3D.ciliDefs)
			for (int v=0; v<face.getNumVertices(); v++)
				assertEquals(0, Metodos.produtoEscalar(n, Metodos.uv(a, face.getVertex(v))), eps);
	}

	/** Cada vértice de cada face está na parte da superfície colada com a mesma posição. */
	static void todosNasPartes(PgElementSet[] partes) {
		for (int i=0; i<partes.length; i++)
			for (int v=0; v<Puzzle3D.ciliDefs[i].getNumVertices(); v++) {
				boolean esta = false;
				// `|=` keeps looking through every vertex of the part; one match within 1e-3 is
				// enough.
				for (int w=0; w<partes[i].getNumVertices(); w++)
					esta |= Metodos.iguais(Puzzle3D.ciliDefs[i].getVertex(v), partes[i].getVertex(w), 1e-3);
				assertTrue("face " + i + ", vértice " + v, esta);
			}
	}

	@Test
	public void aVista3DComecaComOTabuleiroPlano() {
		assertEquals(16, Puzzle3D.ciliDefs.length);
		// Face `ind = 4*i + j` must lie in the unit square at x in [i, i+1] and z in [-j-1, -j],
		// with y exactly 0; for example, `ind` 5 gives x in [1, 2] and z in [-2, -1].
		for (int i=0, ind=0; i<4; i++)
			for (int j=0; j<4; j++, ind++)
				for (int v=0; v<Puzzle3D.ciliDefs[ind].getNumVertices(); v++) {
					double[] p = Puzzle3D.ciliDefs[ind].getVertex(v).m_data;
					assertEquals(0, p[1], 0);
					assertTrue(p[0]>=i && p[0]<=i+1 && p[2]<=-j && p[2]>=-j-1);
				}
		assertTrue(Arrays.asList(AppletPuzzle.puzzle3D.m_dispDef.getGeometries()).containsAll(Arrays.asList(Puzzle3D.ciliDefs)));
		facesMostramAsPlacas();
	}

	@Test
	public void cadaSuperficieColadaComAsSuasPartesEACamara() throws Exception {
		JRadioButtonMenuItem[][] sup = {AppletPuzzle.Cil, AppletPuzzle.Tor, AppletPuzzle.Moeb, AppletPuzzle.Klein, AppletPuzzle.Rect};
		// Camera distance expected once each surface is fully glued, matched to `sup` by index.
		double[] distancia = {4, 7, 7.5, 37, 4.8};
		for (int s=0; s<5; s++) {
			escolher(sup[s]);
			naEDT(() -> AppletPuzzle.fimEnrolar[0].doClick());
			Puzzle3D t = AppletPuzzle.puzzle3D;
			assertEquals(distancia[s], camara().getDist(), eps);
			PgElementSet[][] partes = {t.facesCili, t.facesToro, t.facesTiraM, t.facesGarrafaK};
			for (int q=0; q<4; q++)
				assertEquals(s + " " + q, q==s, partes[q][0].isVisible());
			if (s<4)
				assertTrue(Arrays.asList(t.m_dispDef.getGeometries()).containsAll(Arrays.asList(partes[s])));
			if (s!=2 && s<4)
				todosNasPartes(partes[s]);
			facesMostramAsPlacas();
			destacadasAsPlacasMoveis();
		}
	}

	@Test
	public void naColagemOTabuleiroPlanoFicaNaSuperficie() throws Exception {
		JRadioButtonMenuItem[][] sup = {AppletPuzzle.Cil, AppletPuzzle.Tor, AppletPuzzle.Moeb, AppletPuzzle.Klein};
		for (int s=0; s<4; s++) {
			escolher(sup[s]);
			// At the start of gluing the faces must still share one plane.
			naEDT(() -> AppletPuzzle.iniEnrolar[0].doClick());
			todosNoPlano();
			naEDT(() -> AppletPuzzle.fimEnrolar[0].doClick());
			// The flat board spans x from 0 to 4, so closing it into a circle of circumference 4
			// gives a radius of 4/(2π), about 0.6366.
			double R = Puzzle3D.RaioToro, r = s==0 ? 4/(2*Math.PI) : Puzzle3D.raioToro;
			for (PgElementSet face : Puzzle3D.ciliDefs)
				for (int v=0; v<face.getNumVertices(); v++) {
					double[] p = face.getVertex(v).m_data;
					// `rho` is the distance from the z axis and `u` the angle around it; the torus
					// check wants the distance to the circle of radius `R` in the xy plane to
					// equal `r`.
					double rho = Math.hypot(p[0], p[1]), u = Math.atan2(p[1], p[0]);
					if (s==0)
						assertEquals("cilindro", r, rho, 1e-3);
					else if (s==1)
						assertEquals("toro", r, Math.hypot(rho-R, p[2]), 1e-3);
					else if (s==2)
						assertEquals("tira", 0, (rho-Puzzle3D.raioMoebius)*Math.cos(u/2)-p[2]*Math.sin(u/2), 1e-3);
				}
			if (s==1)
				todosNasPartes(AppletPuzzle.puzzle3D.facesToro);
			if (s==3)
				todosNasPartes(AppletPuzzle.puzzle3D.facesGarrafaK);
		}
	}

	@Test
	public void verEPararAColagem() throws Exception {
		escolher(AppletPuzzle.Tor);
		naEDT(() -> AppletPuzzle.cbEnrolar[0].doClick());
		assertEquals(Legendas.stopEnrLegenda, AppletPuzzle.cbEnrolar[0].getText());
		// The check box deselects itself when the animation ends, which must leave the value at 1
		// and the caption restored.
		esperar(() -> !AppletPuzzle.cbEnrolar[0].isSelected());
		assertEquals(1.0, Puzzle3D.m_aDef.getValue(), 0);
		assertEquals("toro", Dados.S);
		assertEquals(Legendas.enrolarLegenda, AppletPuzzle.cbEnrolar[0].getText());
		naEDT(() -> AppletPuzzle.iniEnrolar[0].doClick());
		naEDT(() -> AppletPuzzle.cbEnrolar[0].doClick());
		esperar(() -> Puzzle3D.m_aDef.getValue()>0.2);
		naEDT(() -> AppletPuzzle.cbEnrolar[0].doClick());
		// Gluing is restarted from the start and stopped after passing 0.2, so the stopped value
		// lies strictly inside (0.2, 1).
		double parada = Puzzle3D.m_aDef.getValue();
		assertTrue(parada>0.2 && parada<1);
		Thread.sleep(200);
		acabar();
		// After 200 ms the value must not have moved, showing that the second click halted the
		// clock.
		assertEquals(parada, Puzzle3D.m_aDef.getValue(), 0);
		naEDT(() -> AppletPuzzle.fimEnrolar[0].doClick());
		// `fimEnrolar` sets the end value directly, without running the animation.
		assertEquals(1.0, Puzzle3D.m_aDef.getValue(), 0);
	}

	@Test
	public void melhorarPosicaoRodaACamaraParaOVazio() throws Exception {
		escolher(AppletPuzzle.Cil);
		naEDT(() -> AppletPuzzle.fimEnrolar[0].doClick());
		PdVector antes = camara().getViewDir(), interesse = camara().getInterest();
		naEDT(() -> AppletPuzzle.animar[0].doClick());
		esperar(() -> !AppletPuzzle.animar[0].isSelected());
		PdVector normal = Puzzle3D.normalCiliDefs[Metodos.parOrdInd(Puzzle2D.Placas[0], 4, 4)];
		// The view must not face the empty space beforehand, or the check on the next line would
		// prove nothing.
		assertFalse(Metodos.iguais(Metodos.uni(antes), normal, 1e-3));
		assertTrue(Metodos.iguais(camara().getViewDir(), normal, 1e-6));
		// Only the view direction turns: the point of interest stays the same object.
		assertSame(interesse, camara().getInterest());
		assertEquals(0.0, AppletPuzzle.puzzle3D.m_a.getValue(), 0);
	}

	@Test
	public void escolherUmaFaceAoLadoDoVazioMoveAPlaca() throws Exception {
		naEDT(() -> AppletPuzzle.pick[0].doClick());
		assertEquals(6, AppletPuzzle.puzzle3D.m_dispDef.getMajorMode());
		// `vazio` is cloned so that it keeps the old position after the move; the face tried is
		// the one whose second coordinate is one less.
		int[] vazio = Puzzle2D.Placas[0].clone(), ao_lado = {vazio[0], vazio[1]-1};
		int placa = Func.invPlacas(ao_lado, Puzzle2D.Placas);
		int[][] antes = Puzzle2D.Placas.clone();
		naEDT(() -> AppletPuzzle.puzzle3D.pickVertex(Puzzle3D.ciliDefs[0], 0));
		assertArrayEquals(antes, Puzzle2D.Placas);
		// Picking that face swaps the tile with the empty space in `Placas`.
		naEDT(() -> AppletPuzzle.puzzle3D.pickVertex(Puzzle3D.ciliDefs[Metodos.parOrdInd(ao_lado, 4, 4)], 0));
		assertArrayEquals(ao_lado, Puzzle2D.Placas[0]);
		assertArrayEquals(vazio, Puzzle2D.Placas[placa]);
		facesMostramAsPlacas();
	}

	@Test
	public void asFacesSeguemAsImagensOTamanhoEOReinicio() throws Exception {
		naEDT(() -> AppletPuzzle.TodasImg[0][2].doClick());
		facesMostramAsPlacas();
		// A board of 3 by 2 has 6 tiles; reset returns to 16.
		Jogo2DTest.tamanho("3", "2");
		assertEquals(6, Puzzle2D.Placas.length);
		facesMostramAsPlacas();
		naEDT(() -> AppletPuzzle.reset[0].doClick());
		assertEquals(16, Puzzle2D.Placas.length);
		facesMostramAsPlacas();
	}
}
