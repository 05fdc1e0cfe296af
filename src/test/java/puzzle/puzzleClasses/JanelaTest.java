package puzzle.puzzleClasses;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import javax.swing.JMenuBar;

import jv.viewer.PvDisplay;

import org.junit.Test;

/** O programa arrancado pelo seu main, noutra JVM, em cada disposição, e fechado pela janela. */
public class JanelaTest {

	/** Arranca, escreve quantos tabuleiros, vistas 3D e barras de menu se vêem e se o tabuleiro começa dentro do seu lugar, e fecha a janela. */
	public static void main(String[] args) throws Exception {
		// Runs in a JVM of its own, because the program keeps its state in static fields and ends
		// the JVM when the window closes.
		Arranque.arrancar(args);
		int[] n = new int[3];
		contar(AppletPuzzle.m_frame, n);
		// dentro is true when the board's origin is not left of the board's place.
		System.out.println("tabuleiros=" + n[0] + " vistas=" + n[1] + " barras=" + n[2] + " dentro=" + (Dados.Orig[0] >= 0));
		// Closing through the event queue runs the frame's window listener, which ends the
		// process; correr checks for exit code 0.
		EventQueue.invokeLater(() -> AppletPuzzle.m_frame.dispatchEvent(
				new WindowEvent(AppletPuzzle.m_frame, WindowEvent.WINDOW_CLOSING)));
	}

	static void contar(Container c, int[] n) {
		for (Component f : c.getComponents())
			if (f.isShowing()) {
				n[0] += f instanceof Puzzle2D ? 1 : 0;
				n[1] += f instanceof PvDisplay ? 1 : 0;
				// A menu bar nested inside another menu bar is not counted again.
				n[2] += f instanceof JMenuBar && !(c instanceof JMenuBar) ? 1 : 0;
				if (f instanceof Container)
					contar((Container) f, n);
			}
	}

	/** Corre o programa na pasta dada; devolve o que escreveu, depois de ele acabar por si. */
	static String correr(File pasta, String disposicao) throws Exception {
		File saida = new File(pasta, "saida.txt");
		// Same java and class path as the test. The working directory is pasta, so the files the
		// program writes land there, and all output goes to saida.txt.
		Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), "-Dsun.awt.disableGtkFileDialogs=true",
				JanelaTest.class.getName(), disposicao + "=true", "NIMAGES=0", "IMAGEDIR=imagens", "OTHERDIR=otherdir")
				.directory(pasta).redirectErrorStream(true).redirectOutput(saida).start();
		// Waits at most 60 seconds; the child must close itself and exit with code 0.
		assertTrue("o programa não acabou", p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		return Files.readString(saida.toPath());
	}

	@Test
	public void cadaDisposicaoMostraOsSeusTabuleirosEVistas() throws Exception {
		File pasta = Files.createTempDirectory("janela").toFile();
		assertTrue(correr(pasta, "simples").contains("tabuleiros=1 vistas=1 barras=1 dentro=true"));
		for (String d : new String[] {"prismas", "ecranTodo", "ecranNaoTodo"})
			assertTrue(d, correr(pasta, d).contains("tabuleiros=2 vistas=2 barras=2 dentro=true"));
	}

	@Test
	public void fecharAJanelaEscreveADataDeUtilizacao() throws Exception {
		File pasta = Files.createTempDirectory("janela").toFile();
		// The program writes dataUtilizacao.txt under puzzle/otherdir of its working directory;
		// the folder is created first.
		File outra = new File(pasta, "puzzle/otherdir");
		outra.mkdirs();
		correr(pasta, "simples");
		String data = Files.readString(new File(outra, "dataUtilizacao.txt").toPath());
		assertTrue(data, data.trim().endsWith(String.valueOf(java.time.Year.now().getValue())));
	}
}
