/*
 * Shows the puzzle's solution picture in its own frame and keeps it in step with the right-hand
 * twin BotSolucaoDir through one toggle button per window. paintComponent reads the current choice
 * from AppletPuzzle.TodasImg[0]. Indices 0 to 2 are drawn as images built by Cria_BuffImgs; other
 * indices come either from the user's file path via registroImg or from the bundled image named in
 * Dados. In every case the bottom-right cell is then painted over with the table background.
 * actionPerformed sizes, shows or disposes both frames and sets both buttons together. The frame,
 * size, transform and icon are static, so BotSolucaoDir can call registroImg.
 */
package puzzle.puzzleClasses;

import java.applet.AppletContext;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JToggleButton;

// janela com a imagem da solução e o botão que a mostra
public class BotSolucao extends JComponent implements ActionListener {

	private static final long serialVersionUID = 1L;

	JToggleButton Butt;

	Class root;

	AppletContext AppC;

	static ImageIcon IIcon;

	int selected;

	String ImgDir, ImgName;

	static JFrame win;
	static int[] Origem=new int[2];
	static Dimension dim = new Dimension(Dados.Dim[0], Dados.Dim[1]);

	BufferedImage solucao;
	/**
	 * Identity transform: images are drawn at the top-left corner without scaling.
	 */
	static AffineTransform Trans = new AffineTransform(1.0f, 0.0f, 0.0f, 1.0f,
			0.0f, 0.0f);

	public BotSolucao(Class c, AppletContext AppC) {
		win = new JFrame("imagem");

		win.setContentPane(this);
		win.setSize(BotSolucao.dim);
		win.setBounds(50, 80, BotSolucao.dim.width, BotSolucao.dim.height);
		win.setResizable(false);
		// In non-simple mode the frame ignores input and sits at AppletPuzzle's left-hand
		// position.
		if (!AppletPuzzle.simples) {
			win.setEnabled(false);
			win.setLocation(AppletPuzzle.localImgEsq[0],
					AppletPuzzle.localImgEsq[1]);
		}

		this.AppC = AppC;
		root = c;
		Butt = new JToggleButton("imagem");

		setOpaque(true);
		Butt.addActionListener(this);

		Butt.setBorder(Dados.ButtBordo);
		Butt.setBorderPainted(true);

		Butt.setMaximumSize(new Dimension(100, 24));
		Butt.setBackground(Dados.back_menu);

	}

	protected void paintComponent(Graphics g) {
		// The last entry of the first image group being selected means the user's own image was
		// chosen, so that branch draws from the stored path rather than the bundled file.
		if (AppletPuzzle.TodasImg[0][AppletPuzzle.TodasImg[0].length - 1]
				.isSelected()) {

			selected = Func.Get_Sel(AppletPuzzle.TodasImg[0]);
			ImgDir = Dados.ImgLocal;
			ImgName = Dados.ImgName;
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Dados.Back_Tab);
			g2.fillRect(0, 0, getWidth(), getHeight());
			if ((selected != 0) && (selected != 1) && (selected != 2)) {
				registroImg(g2);
			} else {
				solucao = Cria_BuffImgs.Cria_Buff_Img(selected, Dados.M,
						Dados.N, Dados.DimNum);
				g2.drawImage(solucao, Trans, null);
				g2.setColor(Dados.Back_Tab);
				// Cell size uses integer division: with DimNum width 300 and M 3 the cell is 100
				// wide and the fill starts at x 200, covering the last column; with width 301 the
				// rightmost pixel stays uncovered.
				g2.fillRect((Dados.M - 1) * (Dados.DimNum[0] / Dados.M),
						(Dados.N - 1) * (Dados.DimNum[1] / Dados.N),
						(Dados.DimNum[0] / Dados.M), (Dados.DimNum[1] / Dados.N));
			}
		} else {
			selected = Func.Get_Sel(AppletPuzzle.TodasImg[0]);
			ImgDir = Dados.ImgLocal;
			ImgName = Dados.ImgName;
			Graphics2D g2 = (Graphics2D) g;
			g2.setColor(Dados.Back_Tab);
			g2.fillRect(0, 0, getWidth(), getHeight());
			if ((selected != 0) && (selected != 1) && (selected != 2)) {
				try {
					IIcon = Util.createAppletImageIcon(root, ImgDir + ImgName,
							ImgName);
					g2.drawImage(IIcon.getImage(), Trans, null);
					g2.setColor(Dados.Back_Tab);
					g2.fillRect((Dados.M - 1) * (Dados.Dim[0] / Dados.M),
							(Dados.N - 1) * (Dados.Dim[1] / Dados.N),
							(Dados.Dim[0] / Dados.M), (Dados.Dim[1] / Dados.N));
				} catch (Exception e) {
				}
			} else {
				solucao = Cria_BuffImgs.Cria_Buff_Img(selected, Dados.M,
						Dados.N, Dados.DimNum);
				g2.drawImage(solucao, Trans, null);
				g2.setColor(Dados.Back_Tab);
				g2.fillRect((Dados.M - 1) * (Dados.DimNum[0] / Dados.M),
						(Dados.N - 1) * (Dados.DimNum[1] / Dados.N),
						(Dados.DimNum[0] / Dados.M), (Dados.DimNum[1] / Dados.N));
			}
		}
	}

	/**
	 * Método static auxiliar que pinta o selected
	 * 
	 * @param g2
	 *            Graphics2D
	 */
	public static void registroImg(Graphics2D g2) {
		try {
			// AppletPuzzle.selected holds the file path of the user's image; any failure to load
			// or draw is swallowed, leaving only the background.
			IIcon = imgIcon(IIcon, AppletPuzzle.selected);

			g2.drawImage(IIcon.getImage(), Trans, null);
			g2.setColor(Dados.Back_Tab);
			g2.fillRect((Dados.M - 1) * (Dados.Dim[0] / Dados.M),
					(Dados.N - 1) * (Dados.Dim[1] / Dados.N),
					(Dados.Dim[0] / Dados.M), (Dados.Dim[1] / Dados.N));
		} catch (Exception e) {
		}
	}

	/**
	 * Método que cria um ImageIcon a partir de um path. Permitindo verificar o
	 * tamanho máximo da imagem.
	 * 
	 * @param IIcon
	 *            javax.swing.ImageIcon.
	 * @param path
	 *            String.
	 * @return javax.swing.ImageIcon.
	 */
	public static ImageIcon imgIcon(ImageIcon IIcon, String path) {
		IIcon = new ImageIcon();
		try {
			IIcon = new ImageIcon(path);

			// Verificar o tamnho máximo da imagem e se for necessário fazer
			// crop
			if ((IIcon.getIconWidth() > Dados.MaxW)
					|| (IIcon.getIconHeight() > Dados.MaxH)) {
				// Height is fitted first, then width, each keeping the aspect ratio, against
				// limits 6 and 50 pixels below MaxW and MaxH. If those limits are 400 and 300, an
				// 800x600 image becomes 400x300 at the height step, and the width step leaves it
				// alone.
				double WI = IIcon.getIconWidth();
				double HI = IIcon.getIconHeight();
				double W = Dados.MaxW - 6;
				double H = Dados.MaxH - 50;
				if (HI > H) {
					IIcon = Cria_BuffImgs
							.cropIconB(IIcon, (int) (H * WI / HI), (int) H);
				}
				// Re-read the size because the height step may have replaced the icon.
				WI = IIcon.getIconWidth();
				HI = IIcon.getIconHeight();
				if (WI > W) {
					IIcon = Cria_BuffImgs
							.cropIconB(IIcon, (int) W, (int) (W * HI / WI));
				}
			}
		} catch (Exception e) {
			// Mensagem se não se pode abrir o ficheiro
			System.out.println("Insira uma imagem que no máximo tenha o tamanho de "
					+ (Dados.MaxW - 6) + "x" + (Dados.MaxH - 50));
		}
		return IIcon;
	}

	public void actionPerformed(ActionEvent e) {

		if (Butt.isSelected()) {
			// Adds 5 and 55 pixels so the frame's borders and title bar do not cover the picture;
			// the same size is given to both frames.
			BotSolucao.dim = new Dimension(Dados.Dim[0] + 5, Dados.Dim[1] + 55);
			// No referencial (0,0) na baixo por causa da barra da janela
			
			win.setSize(dim);
			win.setSize(dim);
			BotSolucaoDir.win.setSize(dim);
			win.setVisible(true);

			// setSelected does not fire an action event, so marking both buttons here keeps them
			// in step without re-entering either handler.
			AppletPuzzle.BotSol.Butt.setSelected(true);
			AppletPuzzle.BotSolDir.Butt.setSelected(true);
			
			win.setVisible(true);

			if (!AppletPuzzle.simples) {
				BotSolucaoDir.win.setVisible(true);
				win.setLocation(AppletPuzzle.localImgEsq[0],
						AppletPuzzle.localImgEsq[1]);
				BotSolucaoDir.win.setLocation(AppletPuzzle.localImgDir[0],
						AppletPuzzle.localImgDir[1]);
			}
		} else {
			// Unselecting either button closes both frames and clears both buttons.
			win.dispose();
			win.dispose();
			BotSolucaoDir.win.dispose();
			AppletPuzzle.BotSol.Butt.setSelected(false);
			AppletPuzzle.BotSolDir.Butt.setSelected(false);
		}

	}

}
