/*
 * Builds a help menu and an about window whose body is this component, and routes both menu items
 * to actionPerformed. One item shows the window; the other opens an instructions page through the
 * applet context. paintComponent draws a logo, the name, version and date text, and an underlined
 * web address. RectSite marks where that address sits, so mouseMoved switches to a hand cursor
 * over it and mouseReleased opens the site in a new browser window. The frame lives in the static
 * win, so every instance shows the frame made by the most recent constructor.
 */
package puzzle.puzzleClasses;

import java.applet.AppletContext;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.event.MouseInputListener;

public class Ajuda extends JComponent implements MouseInputListener,
		ActionListener, ItemListener {

	private static final long serialVersionUID = 1L;

	JMenuBar menuBar;

	JMenu menu;

	JMenuItem MenuItem1, MenuItem2;

	AppletContext appC;
	Class root;

	/**
	 * Static, so each construction replaces the frame that actionPerformed makes visible.
	 */
	static JFrame win;
	Dimension dim = new Dimension(300, 330);
	ImageIcon about;

	Font fontSite;
	Rectangle RectSite;
	URL NewUrl;

	public Ajuda(Class c, AppletContext cont) {
		win = new JFrame("acerca de");

		win.setContentPane(this);
		win.setSize(dim);
		win.setBounds(200, 200, dim.width, dim.height);
		win.setResizable(false);

		fontSite = new Font("", Font.PLAIN, 11);
		// Hit area for the underlined address drawn in paintComponent at baseline 250, with an
		// underline from x 180 to 265; moving that text means changing this rectangle too.
		RectSite = new Rectangle(180, 240, 85, 13);

		appC = cont;
		root = c;

		setOpaque(true);

		addMouseListener(this);
		addMouseMotionListener(this);

		menuBar = new JMenuBar();

		menuBar.setAlignmentY(CENTER_ALIGNMENT);
		
		menu = new JMenu("ajuda");
		menu.setOpaque(true);
		menu.setContentAreaFilled(true);
		menu.setAlignmentY(CENTER_ALIGNMENT);
		menu.setBackground(Dados.back_menu);
		// Opens the popup 50 pixels left of and 25 pixels below the menu's origin.
		menu.setMenuLocation(-50, 25);

		menuBar.add(menu);

		MenuItem1 = new JMenuItem("instruções");
		MenuItem1.addActionListener(this);
		MenuItem1.setBackground(Dados.back_menu);
		menu.add(MenuItem1);
		menu.addSeparator();
		MenuItem2 = new JMenuItem("acerca de");
		MenuItem2.addActionListener(this);
		MenuItem2.setBackground(Dados.back_menu);

		menu.add(MenuItem2);
	}

	protected void paintComponent(Graphics g) {
		g.setColor(new Color(1.0f, 1.0f, 1.0f));
		// The logo is loaded again on each repaint, using root and a relative path.
		about = Util.createAppletImageIcon(root, "./../../about.gif",
				"Logo do Editor");
		g.drawImage(about.getImage(), 0, 0, about.getImageObserver());

		g.drawString(Puzzle2D.Nome, 200, 150);

		g.drawString("versão: " + Puzzle2D.versao, 200, 180);
		g.drawString("(versão2D: " + Puzzle2D.versao2D + ")", 190, 200);
		g.drawString("data: " + Puzzle2D.Data, 180, 220);

		g.setFont(fontSite);
		g.drawString("www.puzzlesite.example", 180, 250);
		g.drawLine(180, 252, 265, 252);

	}

	public void mouseClicked(MouseEvent arg0) {
	}

	public void mousePressed(MouseEvent arg0) {
	}

	public void mouseReleased(MouseEvent e) {

		// Acts on release, not click, and only inside RectSite; "_blank" asks the applet context
		// for a new browser window.
		if (RectSite.contains(e.getPoint())) {

			try {
				NewUrl = new URL("http://www.puzzlesite.example/");
			} catch (MalformedURLException e1) {
			}
			appC.showDocument(NewUrl, "_blank");
		}

	}

	public void mouseEntered(MouseEvent arg0) {

	}

	public void mouseExited(MouseEvent arg0) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {

		if (RectSite.contains(e.getPoint())) {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		} else {
			this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}

	public void itemStateChanged(ItemEvent arg0) {

	}

	public void actionPerformed(ActionEvent e) {

		// The cast holds because only the two menu items register this listener.
		JMenuItem source = (JMenuItem) (e.getSource());
		if (source == MenuItem2) {
			// aparecer a janela com informação sobre o applet
			win.setVisible(true);

		} else if (source == MenuItem1) {
			// chamar a página html
			appC.showDocument(root.getResource("../ajuda/descri/instrucoes.htm"),
					"_blank");
		}
	}

}
