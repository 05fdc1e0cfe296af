package puzzle.puzzleClasses;

import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.function.BooleanSupplier;

import javax.swing.SwingUtilities;

import org.junit.Before;

/** Arranca o AppletPuzzle como o main o arranca, e age como o utilizador, na thread do Swing. */
abstract class Arranque {
	/**
	 * One board and one 3D view, with no images from IMAGEDIR: the arguments most test classes
	 * start with.
	 */
	static String[] simples = {"simples=true", "NIMAGES=0", "IMAGEDIR=imagens", "OTHERDIR=otherdir"};

	static void arrancar(String... args) throws Exception {
		AppletPuzzle.main(args);
		// main returns before the window is built; once the 3D view has M*N face images, the
		// boards and the view are ready.
		esperar(() -> AppletPuzzle.painelCentral!=null && Cria_BuffImgs.bis!=null && AppletPuzzle.puzzle3D.BImg!=null
				&& AppletPuzzle.puzzle3D.BImg.length==Dados.M*Dados.N);
	}

	/** Cada teste começa do início, como depois de "reiniciar". */
	@Before
	public void reiniciar() throws Exception {
		// Clicks the reset button on the event thread, so state left by the previous test is
		// cleared.
		naEDT(() -> AppletPuzzle.reset[0].doClick());
	}

	static void esperar(BooleanSupplier condicao) throws Exception {
		// Gives up after 20 seconds, so a start that hangs fails the test instead of blocking it.
		long fim = System.currentTimeMillis()+20000;
		while (!condicao.getAsBoolean()) {
			assertTrue("à espera há demasiado tempo", System.currentTimeMillis()<fim);
			Thread.sleep(50);
		}
		acabar();
	}

	/** Deixa correr o que já está na fila do Swing: as pinturas e o que elas pedem. */
	static void acabar() throws Exception {
		// Several empty runs, because a repaint can post more events; four rounds let those
		// chained requests finish too.
		for (int i=0; i<4; i++)
			SwingUtilities.invokeAndWait(() -> {});
	}

	static void naEDT(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
		acabar();
	}

	/** Um clique do rato no centro da posição pos do tabuleiro 2D. */
	static void clicar(int[] pos) throws Exception {
		clicar(pos, 0.5);
	}

	/** Um clique do rato na posição pos do tabuleiro 2D, à distância fx (de 0 a 1) da esquerda da placa. */
	static void clicar(int[] pos, double fx) throws Exception {
		Component c = AppletPuzzle.puzzle_2[0];
		// Example with Orig (10,10) and a 50x50 tile: pos (3,2) at fx 0.5 gives x = 10+150+25 =
		// 185 and y = 10+100+25 = 135.
		int x = Dados.Orig[0]+pos[0]*Dados.escalaW+(int)(fx*Dados.escalaW), y = Dados.Orig[1]+pos[1]*Dados.escalaH+Dados.escalaH/2;
		naEDT(() -> {
			// Sends a move before the release, so the board sees the pointer over the tile, as a
			// real click would.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false, MouseEvent.BUTTON1));
		});
	}

	/** A imagem que a face da posição pos mostra. */
	static Object imagemNaFace(int[] pos) {
		return Puzzle3D.ciliDefs[Metodos.parOrdInd(pos, Puzzle3D.valorM, Puzzle3D.valorN)].getTextureImage();
	}
}
