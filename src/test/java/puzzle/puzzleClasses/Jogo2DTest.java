/*
 * Starts the program once with one board and one 3D view, then plays on the 2D board. Key, mouse
 * and menu events go through the helpers here and in Arranque, and Arranque resets the game before
 * each test. The checks cover slides and their 3D textures, wrapping and flipping across the seams
 * of glued surfaces, Func.Contig, shuffle parity, size limits, highlighting, reset, help and the
 * solution keys.
 */
package puzzle.puzzleClasses;

import static org.junit.Assert.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** O jogo no tabuleiro 2D, com um tabuleiro e uma vista 3D (simples=true). */
public class Jogo2DTest extends Arranque {

	@BeforeClass
	public static void inicio() throws Exception {
		arrancar(simples);
	}

	static void resultado() throws Exception {
		// F5 is sent through Swing's key bindings for the board. This differs from the Alt+Shift+%
		// test, which calls the key listeners directly.
		naEDT(() -> SwingUtilities.processKeyBindings(new KeyEvent(AppletPuzzle.puzzle_2[0], KeyEvent.KEY_PRESSED,
				0, 0, KeyEvent.VK_F5, KeyEvent.CHAR_UNDEFINED)));
	}

	static void tamanho(String m, String n) throws Exception {
		// postActionEvent acts as if Enter were pressed in each field, so columns are applied
		// before rows.
		naEDT(() -> {
			AppletPuzzle.mText[0].setText(m);
			AppletPuzzle.mText[0].postActionEvent();
			AppletPuzzle.nText[0].setText(n);
			AppletPuzzle.nText[0].postActionEvent();
		});
	}

	/** Escolhe a superfície e mostra-a colada ("estado final"). */
	static void colada(JRadioButtonMenuItem[] superficie) throws Exception {
		naEDT(() -> superficie[0].doClick());
		naEDT(() -> AppletPuzzle.fimEnrolar[0].doClick());
	}

	static int[] p(int m, int n) {
		return new int[] {m, n};
	}

	/** A placa que está na posição pos. */
	static int placa(int[] pos) {
		return Func.invPlacas(pos, Puzzle2D.Placas);
	}

	@Test
	public void umCliqueNumaPlacaAoLadoDoVazioFazDeslizaLa() throws Exception {
		// In the solved state the empty space is at (3,3). Clicking (3,2) moves that tile down,
		// leaves the 3D face at (3,2) without texture, and a later click on (0,0), which is not
		// next to the empty space, leaves Placas unchanged.
		resultado();
		int placa = placa(p(3,2));
		clicar(p(3,2));
		assertArrayEquals(p(3,2), Puzzle2D.Placas[0]);
		assertArrayEquals(p(3,3), Puzzle2D.Placas[placa]);
		assertSame(AppletPuzzle.BImg[placa], imagemNaFace(p(3,3)));
		assertNull(imagemNaFace(p(3,2)));
		int[][] antes = Puzzle2D.Placas.clone();
		clicar(p(0,0));
		assertArrayEquals(antes, Puzzle2D.Placas);
	}

	@Test
	public void nasSuperficiesColadasAsBordasJuntamSeENaTiraENaGarrafaAPlacaVira() throws Exception {
		JRadioButtonMenuItem[][] sup = {AppletPuzzle.Cil, AppletPuzzle.Tor, AppletPuzzle.Moeb, AppletPuzzle.Klein};
		// The empty space is at (3,3). On the cylinder and torus, (0,3) touches it across the
		// column seam. On the Moebius strip and the Klein bottle, the seam reverses rows, so (0,0)
		// is the neighbour, and the tile arrives flipped (Flip[placa][1]).
		int[][] doOutroLado = {p(0,3), p(0,3), p(0,0), p(0,0)};
		for (int s=0; s<4; s++) {
			colada(sup[s]);
			resultado();
			int placa = placa(doOutroLado[s]);
			clicar(doOutroLado[s]);
			assertArrayEquals(Dados.S, p(3,3), Puzzle2D.Placas[placa]);
			assertEquals(Dados.S, s>=2, Puzzle2D.Flip[placa][1]);
		}
		// Klein is still selected here, so the row seam also joins (3,0) to (3,3).
		resultado();
		int placa = placa(p(3,0));
		clicar(p(3,0));
		assertArrayEquals("na garrafa de Klein, as linhas também se juntam", p(3,3), Puzzle2D.Placas[placa]);
	}

	@Test
	public void contigDaAsPosicoesAoLadoEmCadaSuperficie() {
		String[] sup = {"rectângulo", "cilindro", "toro", "moebius", "klein"};
		// The results for (0,1) are left, right, up and down on the 4x4 board. The rectangle gives
		// an off-board (-1,1). The cylinder and torus wrap to (3,1), while the Moebius strip and
		// Klein bottle wrap to (3,2), because row 1 becomes 4-1-1=2.
		int[][][] esperado = {
			{p(-1,1), p(1,1), p(0,0), p(0,2)},
			{p(3,1), p(1,1), p(0,0), p(0,2)},
			{p(3,1), p(1,1), p(0,0), p(0,2)},
			{p(3,2), p(1,1), p(0,0), p(0,2)},
			{p(3,2), p(1,1), p(0,0), p(0,2)}};
		for (int s=0; s<5; s++)
			assertArrayEquals(sup[s], esperado[s], Func.Contig(sup[s], p(0,1)));
		assertArrayEquals(p(0,3), Func.Contig("toro", p(0,0))[2]);
		assertArrayEquals(p(0,0), Func.Contig("klein", p(0,3))[3]);
		assertArrayEquals(p(0,0), Func.Contig("moebius", p(3,3))[1]);
	}

	@Test
	public void naTira2xImparAMetadeClicadaDizSeAPlacaPassaPelaColagem() throws Exception {
		// On a 2x3 board with the empty space at (1,1), the tile at (0,1) reaches it both directly
		// and across the Moebius seam, since row 1 maps to 3-1-1=1. Clicking the left quarter of
		// the tile (0.25) must take the seam and flip it; the right quarter (0.75) moves it
		// straight, without a flip.
		tamanho("2", "3");
		colada(AppletPuzzle.Moeb);
		for (int metade=0; metade<2; metade++) {
			resultado();
			clicar(p(1,1));
			assertArrayEquals(p(1,1), Puzzle2D.Placas[0]);
			int placa = placa(p(0,1));
			clicar(p(0,1), metade==0 ? 0.25 : 0.75);
			assertArrayEquals(p(1,1), Puzzle2D.Placas[placa]);
			assertEquals("metade " + metade, metade==0, Puzzle2D.Flip[placa][1]);
		}
	}

	/** Paridade da distribuição das placas 1 a M*N-1 nas posições, em relação à solução. */
	static int paridade(int[][] placas) {
		// Counts inversions among tiles 1 to n-1; the empty space at index 0 is skipped. Each
		// position is ranked as the pair {row, column} against dimensions N and M, and the result
		// is the count mod 2.
		int n = placas.length, inv = 0;
		for (int i=1; i<n; i++)
			for (int j=i+1; j<n; j++)
				if (Metodos.parOrdInd(new int[] {placas[i][1], placas[i][0]}, Dados.N, Dados.M)
						> Metodos.parOrdInd(new int[] {placas[j][1], placas[j][0]}, Dados.N, Dados.M))
					inv++;
		return inv%2;
	}

	@Test
	public void baralharComPermutacaoParOuImpar() throws Exception {
		// Shuffle item 0 must give an even permutation and item 1 an odd one, with the empty space
		// kept at (3,3) in both.
		for (int i=0; i<2; i++) {
			int[][] antes = Puzzle2D.Placas.clone();
			int item = i;
			naEDT(() -> AppletPuzzle.Mbaralha1[0].getItem(item).doClick());
			assertFalse(java.util.Arrays.deepEquals(antes, Puzzle2D.Placas));
			assertArrayEquals(p(3,3), Puzzle2D.Placas[0]);
			assertEquals(i, paridade(Puzzle2D.Placas));
		}
	}

	@Test
	public void placasIDaUmaPermutacaoPar() {
		// Dados.M and Dados.N are set because paridade reads them. For every size from 2x2 to
		// 10x10, the start layout must be even, keep the empty space at the last position and have
		// m*n distinct positions, counted through each pair's text form.
		for (int m=2; m<=10; m++)
			for (int n=2; n<=10; n++) {
				Dados.M = m;
				Dados.N = n;
				int[][] placas = Func.PlacasI(m, n);
				assertArrayEquals(p(m-1,n-1), placas[0]);
				assertEquals(m + "x" + n, 0, paridade(placas));
				assertEquals(m*n, java.util.Arrays.stream(placas).map(java.util.Arrays::toString).distinct().count());
			}
	}

	@Test
	public void tamanhoDoTabuleiro() throws Exception {
		tamanho("5", "3");
		assertEquals(5, Dados.M);
		assertEquals(3, Dados.N);
		assertEquals(15, Puzzle2D.Placas.length);
		assertEquals(15, Puzzle3D.valorM*Puzzle3D.valorN);
		assertNotNull(imagemNaFace(Puzzle2D.Placas[14]));
	}

	@Test
	public void limitesDoTamanho() throws Exception {
		// 12 and 11 are clamped to 10. A 1x2 board, with fewer than 3 tiles, is rejected, so both
		// sizes stay 10. The dots image then caps M at 4, an empty field keeps 4 and shows it
		// again after the other field's action, and -3 is read as 3.
		tamanho("12", "11");
		assertEquals("10", AppletPuzzle.mText[0].getText());
		assertEquals(10, Dados.M);
		assertEquals(10, Dados.N);
		tamanho("1", "2");
		assertEquals("menos de 3 placas não", 10, Dados.M);
		assertEquals(10, Dados.N);
		naEDT(() -> AppletPuzzle.TodasImg[0][1].doClick());
		assertEquals("pontos: até 4", 4, Dados.M);
		tamanho("9", "4");
		assertEquals(4, Dados.M);
		naEDT(() -> {
			AppletPuzzle.mText[0].setText("");
			AppletPuzzle.mText[0].postActionEvent();
		});
		assertEquals(4, Dados.M);
		naEDT(() -> AppletPuzzle.nText[0].postActionEvent());
		assertEquals("o campo vazio volta ao valor", "4", AppletPuzzle.mText[0].getText());
		tamanho("-3", "4");
		assertEquals("o sinal não conta", 3, Dados.M);
	}

	/** A cor do tabuleiro 2D desenhado, no contorno interior da placa da posição pos. */
	static int contorno(int[] pos) throws Exception {
		// Paints the board off screen and samples 3 pixels inside the tile's left edge, at
		// mid-height.
		BufferedImage img = new BufferedImage(AppletPuzzle.puzzle_2[0].getWidth(), AppletPuzzle.puzzle_2[0].getHeight(),
				BufferedImage.TYPE_INT_RGB);
		naEDT(() -> AppletPuzzle.puzzle_2[0].paint(img.getGraphics()));
		return img.getRGB(Dados.Orig[0]+pos[0]*Dados.escalaW+3, Dados.Orig[1]+pos[1]*Dados.escalaH+Dados.escalaH/2) & 0xffffff;
	}

	@Test
	public void destacarPecasMoveis() throws Exception {
		// With the empty space at (3,3), only (2,3) and (3,2) may move. Only their 3D faces may
		// show boundaries, and only (2,3)'s 2D outline is yellow.
		resultado();
		assertTrue(AppletPuzzle.luzes[0].isSelected());
		assertEquals(0xffff00, contorno(p(2,3)));
		assertNotEquals(0xffff00, contorno(p(0,0)));
		int[] junto = {Metodos.parOrdInd(p(2,3), 4, 4), Metodos.parOrdInd(p(3,2), 4, 4)};
		for (int i=0; i<16; i++)
			assertEquals(i==junto[0] || i==junto[1], Puzzle3D.ciliDefs[i].isShowingBoundaries());
		naEDT(() -> AppletPuzzle.luzes[0].doClick());
		assertNotEquals(0xffff00, contorno(p(2,3)));
		assertFalse(Puzzle3D.ciliDefs[junto[0]].isShowingBoundaries());
	}

	@Test
	public void imagemMostraASolucao() throws Exception {
		// The solution button toggles BotSolucao's window, and BotSolucaoDir's window stays
		// hidden.
		naEDT(() -> AppletPuzzle.BotSol.Butt.doClick());
		assertTrue(BotSolucao.win.isShowing());
		assertFalse(BotSolucaoDir.win.isShowing());
		naEDT(() -> AppletPuzzle.BotSol.Butt.doClick());
		assertFalse(BotSolucao.win.isShowing());
	}

	@Test
	public void reiniciarVoltaAoInicio() throws Exception {
		// A 3x5 torus is set up first, so the reset must restore the 4x4 start layout, the
		// rectangle, an unglued m_aDef of 0, 16 faces and their textures.
		tamanho("3", "5");
		colada(AppletPuzzle.Tor);
		naEDT(() -> AppletPuzzle.reset[0].doClick());
		assertArrayEquals(Func.PlacasI(4, 4), Puzzle2D.Placas);
		assertTrue(AppletPuzzle.Rect[0].isSelected());
		assertEquals("rectângulo", Puzzle3D.nome);
		assertEquals(0.0, Puzzle3D.m_aDef.getValue(), 0);
		assertEquals(16, Puzzle3D.ciliDefs.length);
		assertNotNull(imagemNaFace(Puzzle2D.Placas[1]));
	}

	@Test
	public void ajuda() throws Exception {
		// The first help item prints "showDocument: " followed by an address, so System.out is
		// captured and always restored in finally.
		PrintStream out = System.out;
		ByteArrayOutputStream escrito = new ByteArrayOutputStream();
		System.setOut(new PrintStream(escrito, true, "UTF-8"));
		try {
			naEDT(() -> AppletPuzzle.help2[0].MenuItem1.doClick());
		} finally {
			System.setOut(out);
		}
		String url = escrito.toString("UTF-8").trim().replace("showDocument: ", "");
		assertTrue(url, url.endsWith("/puzzle/ajuda/descri/instrucoes.htm"));
		assertTrue(new java.net.URL(url).openStream().readAllBytes().length>0);
		naEDT(() -> AppletPuzzle.help2[0].MenuItem2.doClick());
		assertTrue(Ajuda.win.isShowing());
		// The window is hidden again so that later tests start without it.
		naEDT(() -> Ajuda.win.setVisible(false));
	}

	@Test
	public void teclasPoemOTabuleiroNaSolucao() throws Exception {
		naEDT(() -> {
			// Alt+Shift+% is given straight to the board's key listeners. Afterwards, a shuffle
			// followed by F5 must give the same PlacasII layout, with tile 1's image on face
			// (0,0).
			KeyEvent e = new KeyEvent(AppletPuzzle.puzzle_2[0], KeyEvent.KEY_PRESSED, 0,
					InputEvent.ALT_DOWN_MASK|InputEvent.SHIFT_DOWN_MASK, KeyEvent.VK_5, '%');
			for (KeyListener l : AppletPuzzle.puzzle_2[0].getKeyListeners())
				l.keyPressed(e);
		});
		assertArrayEquals(Func.PlacasII(4, 4), Puzzle2D.Placas);
		naEDT(() -> AppletPuzzle.Mbaralha1[0].getItem(0).doClick());
		resultado();
		assertArrayEquals(Func.PlacasII(4, 4), Puzzle2D.Placas);
		assertSame(AppletPuzzle.BImg[1], imagemNaFace(p(0,0)));
	}
}
