/*
 * Starts the program once, with two generated PNGs placed under puzzle/imagens beside the compiled
 * classes, and checks how tile images are made: the first three TodasImg items each give different
 * generated tiles, the two IMAGEDIR images are cut so each quadrant colour lands on the expected
 * tiles, an image that is too wide is narrowed to Dados.MaxW-6, and "sua imagem" goes through the
 * AWT file dialog. Every test starts after the reset inherited from Arranque, and the 3D face at a
 * tile's position must hold the same image object as the 2D tile.
 */
package puzzle.puzzleClasses;

import static org.junit.Assert.*;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** As imagens das placas: números, pontos e setas, as do IMAGEDIR e "sua imagem". */
public class ImagensTest extends Arranque {
	static File pasta;

	/** Uma imagem largura x 240 com os quatro quadrantes de cores diferentes. */
	static File imagem(File pasta, String nome, int largura) throws Exception {
		// The colour index q gives the column (q%2) and the row (q/2). For largura 240, q=3 fills
		// x 120..239 and y 120..239 with magenta, so the layout is red top-left, green top-right,
		// blue bottom-left and magenta bottom-right.
		BufferedImage img = new BufferedImage(largura, 240, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color[] cores = {Color.red, Color.green, Color.blue, Color.magenta};
		for (int q=0; q<4; q++) {
			g.setColor(cores[q]);
			g.fillRect(q%2*largura/2, q/2*120, largura/2, 120);
		}
		File f = new File(pasta, nome);
		ImageIO.write(img, "png", f);
		return f;
	}

	@BeforeClass
	public static void inicio() throws Exception {
		// The images are written into the folder the classes are loaded from, under
		// puzzle/imagens, which is where the IMAGEDIR=imagens argument points.
		File classes = new File(AppletPuzzle.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		pasta = new File(classes, "puzzle/imagens");
		pasta.mkdirs();
		imagem(pasta, "quadrantes.png", 240);
		imagem(pasta, "larga.png", 600);
		// With NIMAGES=2, the tests reach quadrantes.png as TodasImg item 3 and larga.png as item
		// 4, after the three generated kinds.
		arrancar("simples=true", "NIMAGES=2", "IMG0=quadrantes.png", "IMG1=larga.png", "IMAGEDIR=imagens", "OTHERDIR=otherdir");
	}

	/** A cor do centro da placa k, tal como o tabuleiro a desenha. */
	static int cor(int k) {
		BufferedImage placa = AppletPuzzle.BImg[k];
		// The mask drops the alpha byte so the value compares with plain RGB constants such as
		// 0xff0000.
		return placa.getRGB(placa.getWidth()/2, placa.getHeight()/2) & 0xffffff;
	}

	@Test
	public void numerosPontosESetasSaoGeradas() throws Exception {
		int[][] pixeis = new int[3][];
		for (int i=0; i<3; i++) {
			int item = i;
			naEDT(() -> AppletPuzzle.TodasImg[0][item].doClick());
			assertEquals(AppletPuzzle.numSize, Cria_BuffImgs.bi.getWidth());
			BufferedImage placa = AppletPuzzle.BImg[5];
			// Tile 5's pixels are kept for each kind, so the three kinds can be compared
			// afterwards.
			pixeis[i] = placa.getRGB(0, 0, placa.getWidth(), placa.getHeight(), null, 0, placa.getWidth());
			assertSame(AppletPuzzle.BImg[5], imagemNaFace(Puzzle2D.Placas[5]));
		}
		// Comparing each kind with the next, cyclically, covers all three pairs: 0-1, 1-2 and 2-0.
		for (int i=0; i<3; i++)
			assertFalse(java.util.Arrays.equals(pixeis[i], pixeis[(i+1)%3]));
	}

	/** As placas 1 e 4 estão nos quadrantes de cima; 15, a última, no de baixo à direita. */
	static void placasDosQuadrantes() {
		// On the 4x4 board a tile's centre falls inside a single quadrant. The asserts put tile 1
		// top-left, 4 top-right, 9 bottom-left and 15 bottom-right.
		assertEquals(0xff0000, cor(1));
		assertEquals(0x00ff00, cor(4));
		assertEquals(0x0000ff, cor(9));
		assertEquals(0xff00ff, cor(15));
	}

	@Test
	public void aImagemDoImagedirECortadaNasPlacas() throws Exception {
		naEDT(() -> AppletPuzzle.TodasImg[0][3].doClick());
		assertEquals("quadrantes.png", Dados.ImgName);
		placasDosQuadrantes();
		assertSame(AppletPuzzle.BImg[15], imagemNaFace(Puzzle2D.Placas[15]));

		naEDT(() -> AppletPuzzle.TodasImg[0][4].doClick());
		assertTrue("mais larga do que o máximo, é cortada", AppletPuzzle.TodasImg[0][4].isSelected());
		// larga.png is 600 wide, and the asserted width is the cut one. The quadrant checks that
		// follow show each tile still keeps its quadrant's colour.
		assertEquals(Dados.MaxW-6, Cria_BuffImgs.bi.getWidth());
		placasDosQuadrantes();
	}

	static Window janela(Predicate<Window> qual) throws Exception {
		Window[] achada = new Window[1];
		// Polls until a showing window passes the test. If several match, the last one found is
		// returned.
		esperar(() -> {
			for (Window w : Window.getWindows())
				if (w.isShowing() && qual.test(w))
					achada[0] = w;
			return achada[0]!=null;
		});
		return achada[0];
	}

	/** Escolhe "sua imagem" e, no diálogo de ficheiros, escreve o caminho de f e carrega em OK. */
	static void suaImagem(File f) throws Exception {
		int ultima = AppletPuzzle.FileList.length-1;
		// invokeLater rather than naEDT: the click opens the file dialog, which waits for input,
		// so an invokeAndWait would not return.
		SwingUtilities.invokeLater(() -> AppletPuzzle.TodasImg[0][ultima].doClick());
		FileDialog fd = (FileDialog) janela(w -> w instanceof FileDialog);
		assertEquals("abre na pasta das imagens", pasta.getPath()+"/", fd.getDirectory());
		SwingUtilities.invokeLater(() -> {
			TextField caminho = null;
			Button ok = null;
			// The AWT dialog is searched for its path TextField and for the OK Button inside a
			// Panel. Their listeners are then called directly instead of clicking.
			for (Component c : fd.getComponents())
				if (c instanceof TextField)
					caminho = (TextField) c;
				else if (c instanceof Panel)
					for (Component b : ((Panel) c).getComponents())
						if (b instanceof Button && ((Button) b).getLabel().equals("OK"))
							ok = (Button) b;
			caminho.setText(f.getPath());
			for (ActionListener l : ok.getActionListeners())
				l.actionPerformed(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, "OK"));
		});
	}

	@Test
	public void suaImagemECortadaEUmFicheiroQueNaoEImagemDaErro() throws Exception {
		// A temporary folder outside the images folder, so the dialog has to accept an arbitrary
		// path.
		File outra = Files.createTempDirectory("sua").toFile();
		suaImagem(imagem(outra, "minha.png", 240));
		esperar(() -> new File(outra, "minha.png").getPath().equals(AppletPuzzle.selected));
		acabar();
		// After the choice, no displayable Frame titled "File Name" may remain.
		for (Frame f : Frame.getFrames())
			assertFalse("a janela do diálogo é libertada", "File Name".equals(f.getTitle()) && f.isDisplayable());
		placasDosQuadrantes();
		assertTrue(AppletPuzzle.TodasImg[0][AppletPuzzle.FileList.length-1].isSelected());

		// Item 1 is selected first, so that after the failed load the selection is expected to
		// return to it.
		naEDT(() -> AppletPuzzle.TodasImg[0][1].doClick());
		File texto = new File(outra, "texto.txt");
		Files.writeString(texto.toPath(), "não sou uma imagem");
		suaImagem(texto);
		Dialog erro = (Dialog) janela(w -> w instanceof Dialog && "Erro".equals(((Dialog) w).getTitle()));
		erro.dispose();
		acabar();
		assertTrue("volta à imagem escolhida antes", AppletPuzzle.TodasImg[0][1].isSelected());
	}
}
