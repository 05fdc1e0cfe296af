/*
 * Builds the "baralhar" menu with an even-permutation item and an odd-permutation item, both
 * handled by actionPerformed. A click sets the parity value, raises Puzzle2D.cria and clears
 * Puzzle2D.prim in Puzzle2D's static state, then calls the matching AppletPuzzle method.
 */
package puzzle.puzzleClasses;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

/** 
 * Classe <code>MenuBaralha</code> define o menu para baralhar o Puzzle
 * com uma permutação par ou ímpar.
 *
 */

public class MenuBaralha implements ActionListener{
    JMenu menu = new JMenu("baralhar");
    JMenuItem Bpar,Bimpar;
    public MenuBaralha() {
	menu.setBackground(Dados.back_menu);
	menu.setOpaque(true);

	Bpar = new JMenuItem("permutação par");
	Bpar.addActionListener(this);
	Bpar.setBackground(Dados.back_menu);

	Bimpar = new JMenuItem("permutação ímpar");
	Bimpar.addActionListener(this);
	Bimpar.setBackground(Dados.back_menu);

	menu.add(Bpar); menu.add(Bimpar);
    }
    
    
    /**
     * Any source other than Bpar takes the odd branch; Bpar and Bimpar are the only items
     * registered with this listener.
     */
    public void actionPerformed(ActionEvent evt) {
	JMenuItem QualItem = (JMenuItem) evt.getSource();
	if (QualItem == Bpar){
	    Puzzle2D.prim = false;	
	    // The value is twice the larger side, so it is always even, and the odd branch adds one;
	    // for M=4, N=3 this gives 8 or 9.
	    Puzzle2D.paridade = Math.max(Dados.M,Dados.N)*2;
	    Puzzle2D.cria = true;
	    AppletPuzzle.ButPar();
	}
	else  {
	    Puzzle2D.paridade = Math.max(Dados.M,Dados.N)*2+1;
	    Puzzle2D.cria = true;
	    Puzzle2D.prim = false;
	    AppletPuzzle.ButImpar();
	}
    }
}
