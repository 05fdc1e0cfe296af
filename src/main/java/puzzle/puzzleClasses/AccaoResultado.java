package puzzle.puzzleClasses;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** 
 *  Classe <code>AccaoResultado</code> é a acção "resultado" (tecla F5) do <code>Puzzle2D</code>:
 * põe as placas por ordem, como Alt+Shift+% em <code>AppletPuzzle.keyPressed</code>.
 */
public class AccaoResultado extends AbstractAction {
	private static final long serialVersionUID = 1L;

	public AccaoResultado(Puzzle2D puzzle) {
		super("resultado");
	}

	public void actionPerformed(ActionEvent e) {
		// Puts the tiles in solved order with no tile turned over, the same result as Alt+Shift+%
		// in keyPressed.
		Puzzle2D.Placas= Func.PlacasII(Dados.M, Dados.N);
		Puzzle2D.Flip= Func.FlipI(Dados.M, Dados.N);
		Puzzle2D.inicioApplet= true;
		// Repaints every 2D board, not only the one the key came from, so layouts with two boards
		// both show the new order.
		for (int j=0; j<AppletPuzzle.numPuzzles; j++)
			AppletPuzzle.puzzle_2[j].repaint();
	}
}
