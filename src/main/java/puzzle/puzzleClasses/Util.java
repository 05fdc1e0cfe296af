package puzzle.puzzleClasses;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.net.URL;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/** 
 *  Classe <code>Util</code> reúne funções auxiliares usadas pelas outras classes.
 */
public class Util {

/** <code>IntToString</code> escreve um inteiro em texto. */
    public static String IntToString(int n) {
	return Integer.toString(n);
    }

/** <code>Permuta</code> troca os elementos i e j da lista. */
    public static void Permuta(int[] lis, int i, int j) {
	int aux = lis[i];
	lis[i] = lis[j];
	lis[j] = aux;
    }

/** <code>Permuta</code> troca as posições i e j. */
    public static void Permuta(int[][] pos, int i, int j) {
	int[] aux = pos[i];
	pos[i] = pos[j];
	pos[j] = aux;
    }

/** <code>createAppletImageIcon</code> lê a imagem que está em <code>c.getResource(path)</code>.
 * @return a imagem, ou null se não a encontrar
 */
    public static ImageIcon createAppletImageIcon(Class c, String path, String description) {
	URL imgURL = c.getResource(path);
	if (imgURL == null) {
	    System.out.println("Não encontro o ficheiro: " + path);
	    return null;
	}
	return new ImageIcon(imgURL, description);
    }

/** <code>criaRadioButtonMenu</code> cria um menu com as opções num só grupo. */
    public static JMenu criaRadioButtonMenu(String titulo, JRadioButtonMenuItem[] itens, Color fundo) {
	JMenu menu = new JMenu(titulo);
	menu.setOpaque(true);
	menu.setBackground(fundo);
	ButtonGroup grupo = new ButtonGroup();
	for (int i=0;i<itens.length;i++) {
	    itens[i].setBackground(fundo);
	    grupo.add(itens[i]);
	    menu.add(itens[i]);
	}
	return menu;
    }

/** <code>setaOr</code> desenha uma seta para cima, centrada em (x,y).
 * @param raio distância do centro à ponta da seta
 * @param grossura largura das linhas
 */
    public static void setaOr(Graphics2D g2, double x, double y, double raio, float grossura) {
	g2.setStroke(new BasicStroke(grossura));
	g2.draw(new Line2D.Double(x, y+raio, x, y-raio));
	g2.draw(new Line2D.Double(x, y-raio, x-raio/2, y-raio/2));
	g2.draw(new Line2D.Double(x, y-raio, x+raio/2, y-raio/2));
    }
}
